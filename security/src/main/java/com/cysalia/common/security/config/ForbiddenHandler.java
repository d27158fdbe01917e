/*
 * Answers requests refused by Spring Security's access-denied handling by writing a FORBIDDEN
 * result through ServletUtils, in place of the default error response; SecurityConfig builds one
 * instance and registers it.
 */
package com.cysalia.common.security.config;

import com.cysalia.common.core.resultvo.ResponseEnum;
import com.cysalia.common.core.resultvo.ResponseVO;
import com.cysalia.common.core.utiles.ServletUtils;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.web.access.AccessDeniedHandler;

/**
 * 权限错误
 */
public class ForbiddenHandler implements AccessDeniedHandler {

    @Override
    public void handle(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, AccessDeniedException e)
            throws IOException, ServletException {
        // The message is fixed and the exception's own text is dropped, so every denial looks the
        // same to the client.
        ServletUtils.writer(httpServletResponse,
                ResponseVO.enumMessage(ResponseEnum.FORBIDDEN,"对于目标资源没有权限"));

    }
}
