package com.cysalia.druid;

/**
 * druid常量类
 */
public class DuridConstant {
    //用户登陆username
    public static final String LOGIN_USERNAME = "admin";
    //用户登陆password
    public static final String LOGIN_PASSWORD = "<DRUID_LOGIN_PASSWORD>";

    //放行以下请求
    public static final String EXCLUSIONS = "*.js,*.gif,*.jpg,*.png,*.css,*.ico,/druid/*,/doc.html/*,/swagger-resources/*,/v2/api-docs/*,/favicon.ico/*,/webjars/*";

    //druid的拦截路径
    public static final String URLPATTERN = "/druid/*";

    //白名单列表（如果为空或者没有配置 任何人访问）
    public static final String ALLOW = null;

    //重置按钮是否可用 “false”表示不可用
    public static final String RESETENABLE = "false";

}
