/*
 * Handles form login: the parent filter authenticates through the given AuthenticationManager, and
 * on success this subclass stores the user as JSON under the CacheConstants key with a 30-minute
 * lifetime before the parent records the login and calls the success handler. Failures skip the
 * Redis write and go to the failure handler. The cast in successfulAuthentication requires the
 * UserDetailsService to return SystemUserDetails.
 */
package com.cysalia.common.security.filter;

import com.alibaba.fastjson.JSON;
import com.cysalia.common.core.constant.CacheConstants;
import com.cysalia.common.security.handler.TokenLoginFailureHandler;
import com.cysalia.common.security.handler.TokenLoginSuccessHandler;
import com.cysalia.common.security.pojo.SystemUserDetails;
import com.cysalia.redis.RedisService;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.stereotype.Component;

/**
 * 表单登录(POST /login): 成功后把登录用户以 JSON 存入 Redis, 再由 TokenLoginSuccessHandler 返回令牌
 */
@Component
public class TokenUsernamePasswordAuthenticationFilter extends UsernamePasswordAuthenticationFilter {
    private final RedisService redisService;

    public TokenUsernamePasswordAuthenticationFilter(AuthenticationManager authenticationManager, RedisService redisService,
            TokenLoginSuccessHandler successHandler, TokenLoginFailureHandler failureHandler) {
        super(authenticationManager);
        this.redisService = redisService;
        setAuthenticationSuccessHandler(successHandler);
        setAuthenticationFailureHandler(failureHandler);
    }

    @Override
    protected void successfulAuthentication(HttpServletRequest request, HttpServletResponse response, FilterChain chain,
            Authentication authResult) throws IOException, ServletException {
        SystemUserDetails userDetails = (SystemUserDetails) authResult.getPrincipal();
        redisService.setCacheObject(CacheConstants.getUserTokenKey(userDetails.getUserId()), JSON.toJSONString(userDetails),
                CacheConstants.TOKEN_KEY_EXPIRE_TIME, CacheConstants.TOKEN_KEY_EXPIRE_TIME_UNIT);
        // Writing to Redis before calling the parent makes the key exist before the success
        // handler hands out a token; if the write throws, no token is sent.
        super.successfulAuthentication(request, response, chain, authResult);
    }
}
