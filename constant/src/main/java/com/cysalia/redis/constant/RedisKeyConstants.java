/*
 * Holds Redis key prefixes and a request header name as string constants, and builds the login
 * token key from the prefixes.
 */
package com.cysalia.redis.constant;

/**
 * Redis Key 规则常量
 */
public class RedisKeyConstants {
    /**
     * 请求头中token
     */
    public static final String AUTHORIZATION = "Authorization";
    /**
     * 项目名称
     */
    public static final String ICENTER_TOKEN_KEY = "icenter:";
    /**
     * 用户登录
     */
    public static final String LOGIN = "login:";

    /**
     * Concatenates the prefixes before the token, so "abc" gives "icenter:login:abc"; a null token
     * becomes "icenter:login:null".
     */
    public static String getLoginTokenKey(String token) {
        return ICENTER_TOKEN_KEY + LOGIN + token;
    }

    /**
     * 用户Session Id
     */
    public static final String CAPTCHA_SESSIONID_KEY = "captcha:sessionid:";
    /**
     * 用户验证码
     */
    public static final String CAPTCHA_CODE_KEY = "captcha:code:";
    /**
     * 用户登录过程中同一用户登陆过程，用户长度记录
     */
    public static final String USER_LENGTH = "LENGTH:TEMP:";

}
