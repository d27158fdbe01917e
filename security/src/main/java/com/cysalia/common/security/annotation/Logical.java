/*
 * Two constants, AND and OR, that callers pick as a combining rule.
 */
package com.cysalia.common.security.annotation;

/**
 * 验证注解权限逻辑,可以忽略
 */
public enum Logical {
    AND,
    OR
}
