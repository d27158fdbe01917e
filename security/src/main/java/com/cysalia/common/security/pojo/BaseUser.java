package com.cysalia.common.security.pojo;

import lombok.Data;

/**
 * 用户中心(icenter)登录时存入 Redis 的用户
 */
@Data
public class BaseUser {
    private Integer id;
}
