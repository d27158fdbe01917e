/*
 * In-memory UserDetailsService for the sample accounts: a name's position in the fixed list gives
 * its id, and the name alone decides whether the account is locked or expired. All accounts share
 * one password hash, computed once in the constructor with the injected encoder.
 */
package com.cysalia.example;

import com.cysalia.common.security.pojo.Role;
import com.cysalia.common.security.pojo.SystemUserDetails;

import java.util.Arrays;
import java.util.Collections;

import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

/**
 * 内存中的示例用户, 密码均为 123456: admin 正常, locked 已锁定, expired 已过期
 */
@Service
public class ExampleUserDetailsService implements UserDetailsService {
    private final String encodedPassword;

    public ExampleUserDetailsService(PasswordEncoder passwordEncoder) {
        this.encodedPassword = passwordEncoder.encode("123456");
    }

    @Override
    public SystemUserDetails loadUserByUsername(String username) {
        // indexOf gives admin 0, locked 1 and expired 2, and -1 for any other name, null included;
        // the ids are therefore "1", "2" and "3".
        int index = Arrays.asList("admin", "locked", "expired").indexOf(username);
        if (index < 0) {
            throw new UsernameNotFoundException(username);
        }
        SystemUserDetails user = new SystemUserDetails();
        user.setUserId(String.valueOf(index + 1));
        user.setUsername(username);
        user.setPassword(encodedPassword);
        user.setRealName("示例用户" + username);
        user.setUserRole(Collections.singletonList(new Role("普通用户", 4L)));
        user.setAccountNonLocked(!"locked".equals(username));
        user.setAccountNonExpired(!"expired".equals(username));
        return user;
    }
}
