/*
 * Builds the Redis key of a logged-in user and its lifetime: user id "1" gives "user_token:1",
 * kept for 30 minutes.
 */
package com.cysalia.common.core.constant;

import java.util.concurrent.TimeUnit;

/**
 * 缓存常量
 */
public class CacheConstants {
    /**
     * 登录用户的 Redis key 前缀
     */
    public static final String USER_TOKEN_KEY = "user_token:";
    /**
     * 登录用户 key 的有效期, 每次请求延长
     */
    public static final long TOKEN_KEY_EXPIRE_TIME = 30;
    public static final TimeUnit TOKEN_KEY_EXPIRE_TIME_UNIT = TimeUnit.MINUTES;

    public static String getUserTokenKey(String userId) {
        return USER_TOKEN_KEY + userId;
    }
}
