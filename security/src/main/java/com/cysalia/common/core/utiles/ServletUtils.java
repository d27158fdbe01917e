/*
 * Writes a result object as a JSON body and commits the response.
 */
package com.cysalia.common.core.utiles;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.servlet.http.HttpServletResponse;

/**
 * 客户端工具类
 */
public class ServletUtils {

    /**
     * 以UTF-8 JSON写出结果并提交响应
     */
    public static void writer(HttpServletResponse response, Object result) {
        // The content type with its charset must be set before getWriter is called, or the writer
        // will not encode in UTF-8.
        response.setContentType("application/json;charset=UTF-8");
        try {
            response.getWriter().write(JSON.toJSONString(result));
            response.flushBuffer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
