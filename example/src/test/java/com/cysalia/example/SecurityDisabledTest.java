/*
 * Boots the example with security.enabled=false and expects a request with no token to reach
 * /user/name and see Spring Security's anonymous principal name, anonymousUser.
 */
package com.cysalia.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "security.enabled=false")
class SecurityDisabledTest {
    @Autowired
    private TestRestTemplate rest;

    @Test
    void everyRequestPassesWithoutToken() {
        assertEquals("anonymousUser", rest.getForObject("/user/name", String.class));
    }
}
