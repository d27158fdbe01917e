/*
 * Boots the example service, scanning all of com.cysalia so that components in the other modules,
 * such as RedisService and the login filter, are found.
 */
package com.cysalia.example;

import com.cysalia.common.security.annotation.EnableSecurity;
import com.cysalia.druid.EnableDruidStat;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例服务: 使用安全库与druid监控
 */
@EnableSecurity
@EnableDruidStat
@SpringBootApplication(scanBasePackages = "com.cysalia")
public class ExampleApplication {
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
