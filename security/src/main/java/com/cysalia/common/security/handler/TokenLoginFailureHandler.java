/*
 * Turns a failed login into a JSON response. The response code is chosen by comparing the
 * exception message with fixed text: an expired account, a locked account, or, for everything
 * else, a password error. It does not call the superclass, so no redirect or forward takes place.
 */
package com.cysalia.common.security.handler;

import com.cysalia.common.core.resultvo.ResponseEnum;
import com.cysalia.common.core.resultvo.ResponseVO;
import com.cysalia.common.core.utiles.ServletUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.SimpleUrlAuthenticationFailureHandler;
import org.springframework.stereotype.Component;

@Component
public class TokenLoginFailureHandler extends SimpleUrlAuthenticationFailureHandler {

    @Override
    public void onAuthenticationFailure(HttpServletRequest request, HttpServletResponse response, AuthenticationException exception) {
        // The messages must match exactly, and any other wording, including a translated message,
        // falls through to the password error.
        if("User account has expired".equals(exception.getMessage())){
            ServletUtils.writer(response, ResponseVO.enumMessage(ResponseEnum.EXPIRED,exception.getMessage()));
        }else if("User account is locked".equals(exception.getMessage())){
            ServletUtils.writer(response, ResponseVO.enumMessage(ResponseEnum.LOCKED,exception.getMessage()));
        }else{
            ServletUtils.writer(response, ResponseVO.enumMessage(ResponseEnum.PASSWORDERROR,exception.getMessage()));
        }


    }
}
