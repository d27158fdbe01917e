package com.cysalia.common.core.utiles.jwt;

/**
 * JWT 中携带的用户信息
 */
public interface IJWTInfo {
    /**
     * 用户ID
     */
    String getId();
}
