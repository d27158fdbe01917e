/*
 * Logs out by reading the user id from the JWT in the Authorization header, deleting that user's
 * cached entry and writing an OK response. The filter rejects any token whose cached entry is
 * missing, so the deletion invalidates the user's tokens before they expire.
 */
package com.cysalia.common.security.handler;

import com.cysalia.common.core.constant.CacheConstants;
import com.cysalia.common.core.resultvo.ResponseEnum;
import com.cysalia.common.core.resultvo.ResponseVO;
import com.cysalia.common.core.utiles.ServletUtils;
import com.cysalia.common.core.utiles.jwt.IJWTInfo;
import com.cysalia.common.core.utiles.jwt.JwtTokenUtil;
import com.cysalia.redis.RedisService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.logout.LogoutHandler;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class TokenLogoutHandler implements LogoutHandler {
    @Autowired
    private RedisService redisService;

    JwtTokenUtil jwtTokenUtil=new JwtTokenUtil();

    @Override
    public void logout(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Authentication authentication) {
        String token = httpServletRequest.getHeader("Authorization");
        // Unlike the filter, no empty check comes before parsing, so a missing or expired token
        // reaches the parser directly, and nothing here catches what it throws.
        IJWTInfo infoFromToken = jwtTokenUtil.getInfoFromToken(token);
        String userId = infoFromToken.getId();

        // This uses Spring's StringUtils rather than the project's own class; a token without an
        // id skips deletion but still gets OK.
        if (!StringUtils.isEmpty(userId)) {
            redisService.deleteObject(CacheConstants.getUserTokenKey(userId));
        }

        ServletUtils.writer(httpServletResponse, ResponseVO.enumMessage(ResponseEnum.OK));

    }
}
