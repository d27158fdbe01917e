/*
 * Emptiness test: "  " and any non-text object count as non-empty.
 */
package com.cysalia.common.core.utiles;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null 或空字符串为空
     */
    public static boolean isEmpty(Object obj) {
        return obj == null || (obj instanceof CharSequence && ((CharSequence) obj).length() == 0);
    }
}
