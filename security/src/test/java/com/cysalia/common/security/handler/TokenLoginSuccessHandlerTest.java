/*
 * Calls the login success handler directly, without a Spring context or Redis, and decodes the
 * token it writes into the JSON body.
 */
package com.cysalia.common.security.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.cysalia.common.core.utiles.jwt.JWTInfo;
import com.cysalia.common.core.utiles.jwt.JwtTokenUtil;
import com.cysalia.common.security.pojo.SystemUserDetails;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;

class TokenLoginSuccessHandlerTest {

    /** An empty role list gets the default role, as a missing one does. */
    @Test
    void emptyRolesGetDefaultRole() throws Exception {
        SystemUserDetails user = new SystemUserDetails();
        user.setUserId("9");
        user.setUserRole(Collections.emptyList());
        MockHttpServletResponse response = new MockHttpServletResponse();
        new TokenLoginSuccessHandler().onAuthenticationSuccess(new MockHttpServletRequest(), response, new UsernamePasswordAuthenticationToken(user, null));
        JSONObject answer = JSONObject.parseObject(response.getContentAsString());
        assertEquals(200, answer.getIntValue("code"));
        // A fresh JwtTokenUtil can verify the token because the signing key is static and shared
        // by all instances in the process; the test expects roleId "4".
        assertEquals("4", ((JWTInfo) new JwtTokenUtil().getInfoFromToken(answer.getString("data"))).getRoleId());
    }
}
