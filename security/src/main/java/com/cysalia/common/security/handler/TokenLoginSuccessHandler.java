/*
 * On a successful login, builds a JWT from the principal's user id, username, real name and one
 * role id, and writes it to the body of an OK response. The claims come only from the principal
 * object, and the method neither reads nor writes the session or the cache.
 */
package com.cysalia.common.security.handler;

import com.cysalia.common.core.resultvo.ResponseEnum;
import com.cysalia.common.core.resultvo.ResponseVO;
import com.cysalia.common.core.utiles.ServletUtils;
import com.cysalia.common.core.utiles.jwt.JWTInfo;
import com.cysalia.common.core.utiles.jwt.JwtTokenUtil;
import com.cysalia.common.security.pojo.Role;
import com.cysalia.common.security.pojo.SystemUserDetails;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;
import org.springframework.stereotype.Component;

@Component
public class TokenLoginSuccessHandler implements AuthenticationSuccessHandler {
    private static final Logger log= LoggerFactory.getLogger(TokenLoginSuccessHandler.class);

    JwtTokenUtil jwtTokenUtil=new JwtTokenUtil();

    @Override
    public void onAuthenticationSuccess(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Authentication authentication) throws IOException, ServletException {
        // The principal must be a SystemUserDetails; any other type fails here with a
        // ClassCastException.
        SystemUserDetails userDetails=(SystemUserDetails)authentication.getPrincipal();
        String userId = userDetails.getUserId();
        String username = userDetails.getUsername();
        String realName = userDetails.getRealName();
        //未设置角色时默认为普通用户
        List<Role> roles = Optional.ofNullable(userDetails.getUserRole()).filter(r -> !r.isEmpty()).orElse(Arrays.asList(new Role("普通用户",4L)));
        // Only the first role's id goes into the token, so for a user with several roles, the
        // order of the list decides which one is carried.
        Long roleId = roles.get(0).getRoleId();
        // userId must be non-null, because calling toString on it would otherwise throw.
        JWTInfo jwtInfo = new JWTInfo(username, userId.toString(), realName, roleId.toString());
        String token=jwtTokenUtil.generateToken(jwtInfo);

        ServletUtils.writer(httpServletResponse,ResponseVO.enumMessage(ResponseEnum.OK,token));
    }
}
