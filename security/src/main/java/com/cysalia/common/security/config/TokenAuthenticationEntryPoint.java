/*
 * Answers requests that reach a protected resource without accepted authentication by writing an
 * UNAUTHORIZED result through ServletUtils; SecurityConfig installs it as the entry point and also
 * passes it to TokenBasicAuthenticationFilter.
 */
package com.cysalia.common.security.config;

import com.cysalia.common.core.resultvo.ResponseEnum;
import com.cysalia.common.core.resultvo.ResponseVO;
import com.cysalia.common.core.utiles.ServletUtils;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;

/**
 * token错误
 */
public class TokenAuthenticationEntryPoint implements AuthenticationEntryPoint {

    @Override
    public void commence(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, AuthenticationException e)
            throws IOException, ServletException {
        // Unlike ForbiddenHandler, the exception message is passed through, so the client sees why
        // authentication failed.
        ServletUtils.writer(httpServletResponse, ResponseVO.enumMessage(ResponseEnum.UNAUTHORIZED, e.getMessage()));

    }
}
