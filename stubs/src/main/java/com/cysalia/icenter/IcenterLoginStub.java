package com.cysalia.icenter;

import com.alibaba.fastjson.JSON;
import com.cysalia.common.security.pojo.BaseUser;
import com.cysalia.redis.constant.RedisKeyConstants;
import com.cysalia.redis.constant.RedisTimeoutConstants;

import io.lettuce.core.RedisClient;
import io.lettuce.core.api.StatefulRedisConnection;

/**
 * Stand-in for the identity centre (icenter), a sign-in service outside this project: it stores
 * a token's log-in as BaseUser JSON under RedisKeyConstants.getLoginTokenKey(token), as the
 * identity centre does, for SystemHelper to read. Usage: IcenterLoginStub TOKEN USER_ID
 * (Redis at localhost:6379).
 */
public class IcenterLoginStub {

    public static void main(String[] args) {
        BaseUser user = new BaseUser();
        user.setId(Integer.valueOf(args[1]));
        RedisClient client = RedisClient.create("redis://localhost:6379");
        try (StatefulRedisConnection<String, String> connection = client.connect()) {
            connection.sync().setex(RedisKeyConstants.getLoginTokenKey(args[0]), RedisTimeoutConstants.EXRP_HOUR,
                    JSON.toJSONString(user));
        } finally {
            client.shutdown();
        }
    }
}
