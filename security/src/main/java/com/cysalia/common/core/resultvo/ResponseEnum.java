/*
 * Answer codes written into the JSON body: 200, 401 and 403 follow the HTTP meanings, while 1001
 * to 1003 tell apart expired, locked and bad-credential logins.
 */
package com.cysalia.common.core.resultvo;

/**
 * 返回码枚举
 */
public enum ResponseEnum {
    OK(200, "成功"),
    UNAUTHORIZED(401, "未认证"),
    FORBIDDEN(403, "没有权限"),
    EXPIRED(1001, "账户已过期"),
    LOCKED(1002, "账户已锁定"),
    PASSWORDERROR(1003, "用户名或密码错误");

    private final int code;
    private final String message;

    ResponseEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
