/*
 * Name and id of a role; SystemUserDetails turns the name into an authority.
 */
package com.cysalia.common.security.pojo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Role {
    private String roleName;
    private Long roleId;
}
