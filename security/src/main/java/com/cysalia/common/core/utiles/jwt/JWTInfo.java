/*
 * Token claims holder; the constructor takes name, id, uniqueName and roleId in that order.
 */
package com.cysalia.common.core.utiles.jwt;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class JWTInfo implements IJWTInfo {
    private String name;
    private String id;
    private String uniqueName;
    private String roleId;
}
