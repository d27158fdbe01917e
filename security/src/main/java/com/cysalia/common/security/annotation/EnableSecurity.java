package com.cysalia.common.security.annotation;

import com.cysalia.common.security.config.SecurityConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 核心配置启动注解
 * 导入了 {@link SecurityConfig}
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import({SecurityConfig.class})
public @interface EnableSecurity {
}
