/*
 * Wraps StringRedisTemplate for string keys and string values: set with a lifetime, read, renew
 * the lifetime, delete; each call goes straight to Redis.
 */
package com.cysalia.redis;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Redis 操作, 值为 JSON 字符串
 */
@Component
public class RedisService {
    @Autowired
    private StringRedisTemplate redisTemplate;

    public void setCacheObject(String key, String value, long timeout, TimeUnit unit) {
        redisTemplate.opsForValue().set(key, value, timeout, unit);
    }

    public String getCacheKey(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    public boolean expire(String key, long timeout, TimeUnit unit) {
        // Boolean.TRUE.equals turns a null reply into false, so true means Redis confirmed the key
        // existed and got the new lifetime.
        return Boolean.TRUE.equals(redisTemplate.expire(key, timeout, unit));
    }

    public boolean deleteObject(String key) {
        return Boolean.TRUE.equals(redisTemplate.delete(key));
    }
}
