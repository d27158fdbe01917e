/*
 * Round-trips a fully set user through fastjson and compares it using the @Data-generated equals.
 */
package com.cysalia.common.security.pojo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.alibaba.fastjson.JSON;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class SystemUserDetailsTest {

    /** The filter reads back, from Redis, the JSON that the log-in stored. */
    @Test
    void survivesFastjsonRoundTrip() {
        SystemUserDetails user = new SystemUserDetails();
        user.setUserId("9");
        user.setUsername("admin");
        user.setRealName("管理员");
        user.setUserRole(Collections.singletonList(new Role("管理员", 1L)));
        // A non-default flag checks that booleans are read back too, not just left at their
        // default of true.
        user.setAccountNonLocked(false);
        String json = JSON.toJSONString(user);
        // The authorities derived from roles must stay out of the JSON.
        assertFalse(json.contains("authorities"));
        assertEquals(user, JSON.parseObject(json, SystemUserDetails.class));
    }
}
