/*
 * Authenticates each request from a JWT in the Authorization header, backed by a cached user
 * record keyed by user id. doFilterInternal calls getAuthenticationToken, which parses the token,
 * reads the cached user details, renews their expiry and builds an authenticated token that is
 * stored in the security context. An expired token or any other failure on that path is answered
 * through the entry point, and the request goes no further. A missing header, missing id or
 * missing cache entry leaves the request unauthenticated but lets it continue down the chain.
 */
package com.cysalia.common.security.filter;

import com.alibaba.fastjson.JSONObject;
import com.cysalia.common.core.constant.CacheConstants;
import com.cysalia.common.core.utiles.StringUtils;
import com.cysalia.common.core.utiles.jwt.IJWTInfo;
import com.cysalia.common.core.utiles.jwt.JwtTokenUtil;
import com.cysalia.common.security.config.TokenAuthenticationEntryPoint;
import com.cysalia.common.security.pojo.SystemUserDetails;
import com.cysalia.redis.RedisService;

import io.jsonwebtoken.ExpiredJwtException;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.www.BasicAuthenticationFilter;
import org.springframework.security.web.authentication.www.NonceExpiredException;

public class TokenBasicAuthenticationFilter extends BasicAuthenticationFilter {
    private static final Logger log= LoggerFactory.getLogger(TokenBasicAuthenticationFilter.class);
    private RedisService redisService;
    private TokenAuthenticationEntryPoint tokenAuthenticationEntryPoint;
    private AuthenticationManager authenticationManager;
    /**
     * Each filter instance creates its own parser rather than having one injected.
     */
    JwtTokenUtil jwtTokenUtil=new JwtTokenUtil();

    public TokenBasicAuthenticationFilter(AuthenticationManager authenticationManager, TokenAuthenticationEntryPoint tokenAuthenticationEntryPoint, RedisService redisService) {
        super(authenticationManager,tokenAuthenticationEntryPoint);
        this.redisService = redisService;
        // The superclass also receives this manager; this copy is kept in a field of its own.
        this.authenticationManager = authenticationManager;
        this.tokenAuthenticationEntryPoint = tokenAuthenticationEntryPoint;
    }

    /**
     * 验证token
     * @param request
     * @param response
     * @param chain
     * @throws IOException
     * @throws ServletException
     */
    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws IOException, ServletException {
        try{
            UsernamePasswordAuthenticationToken authenticationToken=this.getAuthenticationToken(request,response);
            // A null result means there was no header, no user id or no cached entry, so the
            // request continues without authentication and later authorization rules decide
            // whether it is allowed.
            if(!StringUtils.isEmpty(authenticationToken)){
                SecurityContextHolder.getContext().setAuthentication(authenticationToken);
            }
        }catch(ExpiredJwtException ex){
            if(log.isDebugEnabled()){
                ex.printStackTrace();
            }
            log.error(ex.getMessage());
            tokenAuthenticationEntryPoint.commence(request, response, new NonceExpiredException("令牌已过期,请重新登录获取令牌"));
            return;
        }catch(Exception e){
            if(log.isDebugEnabled()){
                e.printStackTrace();
            }
            log.error(e.getMessage());
            tokenAuthenticationEntryPoint.commence(request, response, new BadCredentialsException(e.getMessage()));
            return;
        }
        // Only token errors are answered through the entry point; errors further down the chain
        // pass on unchanged.
        chain.doFilter(request,response);
    }

    private UsernamePasswordAuthenticationToken getAuthenticationToken(HttpServletRequest httpServletRequest, HttpServletResponse response) throws IOException, ServletException{
        String token = httpServletRequest.getHeader("Authorization");
        if (StringUtils.isEmpty(token)) {
            return null;
        }
        // The header value is passed to the parser exactly as received, with no prefix removed,
        // and an expired token throws from here into the catch in doFilterInternal.
        IJWTInfo infoFromToken = jwtTokenUtil.getInfoFromToken(token);
        String userId = infoFromToken.getId();
        if (!StringUtils.isEmpty(userId)) {
            //判断token是否存在
            String userDetailsString = redisService.getCacheKey(CacheConstants.getUserTokenKey(userId));
            if(StringUtils.isEmpty(userDetailsString)){
                return null;
            }

            SystemUserDetails userDetails = JSONObject.parseObject(userDetailsString, SystemUserDetails.class);
            //token 时间延长
            redisService.expire(CacheConstants.getUserTokenKey(userId),CacheConstants.TOKEN_KEY_EXPIRE_TIME,CacheConstants.TOKEN_KEY_EXPIRE_TIME_UNIT);
            // The three-argument constructor marks the token authenticated, with the user's roles
            // as authorities.
            return new UsernamePasswordAuthenticationToken(userDetails, null, userDetails.getAuthorities());
        }
        // A token that parses but carries no id is treated the same as having no token.
        return null;

    }
}
