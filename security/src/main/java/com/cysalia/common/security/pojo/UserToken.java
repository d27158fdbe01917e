/*
 * Holds a pair of token strings; Lombok's @Data generates the accessors, equals, hashCode and
 * toString.
 */
package com.cysalia.common.security.pojo;

import lombok.Data;

@Data
public class UserToken {
    private String iCenterToken;
    private String userToken;
}
