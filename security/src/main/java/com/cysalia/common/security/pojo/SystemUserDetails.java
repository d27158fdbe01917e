/*
 * Logged-in user checked by Spring Security and stored in Redis as fastjson JSON. Authorities are
 * derived from userRole on each call and kept out of the JSON, so a user read back rebuilds them
 * from its roles.
 */
package com.cysalia.common.security.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * 登录用户, 登录后以 JSON 存入 Redis
 */
@Data
public class SystemUserDetails implements UserDetails {
    private String userId;
    private String username;
    private String password;
    private String realName;
    private List<Role> userRole;
    private boolean accountNonExpired = true;
    private boolean accountNonLocked = true;
    private boolean credentialsNonExpired = true;
    private boolean enabled = true;

    @Override
    @JSONField(serialize = false)
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // Each role name becomes the authority string as is, with no ROLE_ prefix; null roles give
        // no authorities.
        return userRole == null ? Collections.emptyList()
                : userRole.stream().map(role -> new SimpleGrantedAuthority(role.getRoleName())).collect(Collectors.toList());
    }
}
