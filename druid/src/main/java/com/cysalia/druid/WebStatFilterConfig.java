/*
 * Registers Druid's console servlet on DuridConstant.URLPATTERN, guarded by the console login, an
 * optional allow list and a reset switch, and a WebStatFilter on every path that records per-URI
 * request statistics for that console. The two beans are independent: the filter gathers the
 * numbers and the servlet shows them.
 */
package com.cysalia.druid;

import com.alibaba.druid.support.http.StatViewServlet;
import com.alibaba.druid.support.http.WebStatFilter;

import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * druid监控台与web请求统计
 */
@Configuration
public class WebStatFilterConfig {

    @Bean
    public ServletRegistrationBean<StatViewServlet> statViewServlet() {
        ServletRegistrationBean<StatViewServlet> bean = new ServletRegistrationBean<>(new StatViewServlet(), DuridConstant.URLPATTERN);
        bean.addInitParameter(StatViewServlet.PARAM_NAME_USERNAME, DuridConstant.LOGIN_USERNAME);
        bean.addInitParameter(StatViewServlet.PARAM_NAME_PASSWORD, DuridConstant.LOGIN_PASSWORD);
        // When ALLOW is null the parameter is left out entirely rather than set to null.
        if (DuridConstant.ALLOW != null) {
            bean.addInitParameter(StatViewServlet.PARAM_NAME_ALLOW, DuridConstant.ALLOW);
        }
        bean.addInitParameter(StatViewServlet.PARAM_NAME_RESET_ENABLE, DuridConstant.RESETENABLE);
        return bean;
    }

    @Bean
    public FilterRegistrationBean<WebStatFilter> webStatFilter() {
        FilterRegistrationBean<WebStatFilter> bean = new FilterRegistrationBean<>(new WebStatFilter());
        bean.addUrlPatterns("/*");
        // Requests matching EXCLUSIONS pass through without being counted.
        bean.addInitParameter(WebStatFilter.PARAM_NAME_EXCLUSIONS, DuridConstant.EXCLUSIONS);
        return bean;
    }
}
