/*
 * Static helpers that take the current request from RequestContextHolder and report the caller's
 * token, login state and cached user. Login state and user data come from a cache entry keyed by
 * the raw token, which is a different key from the user-id key the filter reads. The RedisService
 * is fetched from the Spring context on each call. Callers must run on a thread bound to a
 * request, because with null attributes the getRequest call throws a NullPointerException.
 */
package com.cysalia.common.security.util;

import cn.hutool.extra.spring.SpringUtil;

import com.alibaba.fastjson.JSONObject;
import com.cysalia.common.security.pojo.BaseUser;
import com.cysalia.redis.RedisService;
import com.cysalia.redis.constant.RedisKeyConstants;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Component
public class SystemHelper {
    private static final Logger log = LoggerFactory.getLogger(SystemHelper.class);
    /**
     * 当前用户Id
     *
     * @return
     */
    public static Integer currUserId() {
        BaseUser user = currUser();
        if (ObjectUtils.isEmpty(user)) {
            // Zero stands for "not logged in", so callers cannot tell an anonymous caller from a
            // user whose id is 0.
            return NumberUtils.INTEGER_ZERO;
        }
        return user.getId();
    }

    /**
     * 获取当前Request请求的Token
     *
     * @return
     */
    public static String getToken() {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        return request.getHeader("Authorization");
    }


    /**
     * 判断当前用户是否已登录
     *
     * @return
     */
    public static boolean isLogin() {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();

        String token = request.getHeader("Authorization");
        // The token itself is never logged, only whether one was present.
        log.info("isLogin方法入参token:{}",StringUtils.isEmpty(token) ? "" : "******");
        if(StringUtils.isEmpty(token)){
            return false;
        }
        RedisService redisService=SpringUtil.getBean(RedisService.class);

        // The lookup key is built from the whole header value, so the same token with a different
        // prefix or different spacing counts as logged out.
        Object json = redisService.getCacheKey(RedisKeyConstants.getLoginTokenKey(token));
        if (ObjectUtils.isEmpty(json)) {
            return false;
        }
        return true;
    }
    
    /**
     * 当前登录用户
     *
     * @return
     */
    public static BaseUser currUser() {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();

        //未登录用户为空
        if (isLogin()) {
            log.info("用户已登录");
        } else {
            return null;
        }
        String token = request.getHeader("Authorization");
        RedisService redisService=SpringUtil.getBean(RedisService.class);
        String jsonData = redisService.getCacheKey(RedisKeyConstants.getLoginTokenKey(token));
        return JSONObject.parseObject(jsonData, BaseUser.class);
    }
}
