package com.cysalia.common.core.utiles.jwt;

/**
 * JWT 中携带的用户信息
 */
public interface IJWTInfo {
    /**
     * 用户名
     */
    String getName();

    /**
     * 用户ID
     */
    String getId();

    /**
     * 真实姓名
     */
    String getUniqueName();
}
