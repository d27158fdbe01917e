/*
 * Registers a BCrypt PasswordEncoder bean, which SecurityConfig injects and hands to the
 * authentication manager for checking login passwords.
 */
package com.cysalia.common.security.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

/**
 *密码加解密算法,与 SecurityConfig的configure(AuthenticationManagerBuilder auth)方法配合
 */
@Configuration
public class PasswordEncodeConfig {
    @Bean
    public PasswordEncoder passwordEncoder() {
        // Each encode call salts the hash, so the same password gives a different stored value
        // each time.
        return new BCryptPasswordEncoder();
    }

}
