/*
 * Pins the icenter login key format and the hour and week lifetimes in seconds: 3600 = 60 × 60 and
 * 604800 = 7 × 86400.
 */
package com.cysalia.redis.constant;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RedisConstantsTest {

    @Test
    void keysAndTimeoutsFollowTheirRules() {
        assertEquals("icenter:login:abc", RedisKeyConstants.getLoginTokenKey("abc"));
        assertEquals(3600, RedisTimeoutConstants.EXRP_HOUR);
        assertEquals(604800, RedisTimeoutConstants.EXRP_WEEK);
    }
}
