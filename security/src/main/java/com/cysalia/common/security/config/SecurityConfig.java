/*
 * Sets up Spring Security: logins load users through the injected UserDetailsService and check
 * passwords with the shared encoder, and when security.enabled is true the HTTP chain adds token
 * filters, logout, a one-session limit and JSON 401/403 responses. isUploadResource detects files
 * stored directly in the upload directory, which both opens them to anonymous GET/HEAD and lets
 * fileFrameHeaderWriter allow them in frames. A factory bean makes child threads inherit the
 * caller's security context.
 */
package com.cysalia.common.security.config;

import com.cysalia.common.security.filter.TokenBasicAuthenticationFilter;
import com.cysalia.common.security.filter.TokenUsernamePasswordAuthenticationFilter;
import com.cysalia.common.security.handler.TokenLogoutHandler;
import com.cysalia.redis.RedisService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.MethodInvokingFactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.HttpMethod;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.annotation.web.configurers.ExpressionUrlAuthorizationConfigurer;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.header.HeaderWriter;
import org.springframework.security.web.header.writers.frameoptions.XFrameOptionsHeaderWriter;
import org.springframework.security.web.session.SimpleRedirectSessionInformationExpiredStrategy;
import org.springframework.security.web.util.matcher.RequestMatcher;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;
import org.springframework.web.util.UrlPathHelper;

/**
 * 配置用户登陆
 */
@Configuration
@EnableWebSecurity
//对@secured和@prepost 注解生效 @secured 对某特权单独验证
@EnableGlobalMethodSecurity(securedEnabled = true, prePostEnabled = true)
public class SecurityConfig extends WebSecurityConfigurerAdapter {

    private static final Logger log = LoggerFactory.getLogger(SecurityConfig.class);

    /**
     * Taken from system_file.path, then FILE_UPLOAD_DIR, then ./uploads; a missing directory makes
     * every file check fail.
     */
    @Value("${system_file.path:${FILE_UPLOAD_DIR:./uploads}}")
    private String uploadPath;

    /**
     * Written verbatim after frame-ancestors; the default keeps its quotes, giving frame-ancestors
     * 'self';.
     */
    @Value("${FILE_FRAME_ANCESTORS:'self'}")
    private String fileFrameAncestors;

    @Autowired
    @Lazy
    private RequestMappingHandlerMapping requestMappingHandlerMapping;

    /**
     * Form used as the permitAll request matcher: the path is checked as it stands, so only
     * top-level names such as /a.png qualify.
     */
    private boolean isUploadResource(HttpServletRequest request) {
        return isUploadResource(request, false);
    }

    /**
     * 判断 GET/HEAD 请求是否指向上传目录下直接存在的文件，且没有对应的控制器映射
     */
    private boolean isUploadResource(HttpServletRequest request, boolean stripFilePrefix) {
        if (!"GET".equals(request.getMethod()) && !"HEAD".equals(request.getMethod())) {
            return false;
        }
        try {
            String path = new UrlPathHelper().getPathWithinApplication(request);
            // Only the header writer strips the prefix: /file/a.png becomes /a.png, so files
            // served under /file/ get the same framing rule.
            if (stripFilePrefix && path.startsWith("/file/")) {
                path = path.substring("/file".length());
            }
            // One segment only: /a.png passes; /, /dir/a.png and backslashes fail before the disk
            // is touched.
            if (!path.startsWith("/") || path.length() <= 1 || path.indexOf('/', 1) >= 0 || path.indexOf('\\') >= 0) {
                return false;
            }
            // A name that a controller handles is left to normal security even if a file of that
            // name exists.
            if (requestMappingHandlerMapping.getHandler(request) != null) {
                return false;
            }
            Path root = Paths.get(uploadPath).toRealPath();
            // toRealPath follows links and throws for a missing file; the parent check rejects
            // escapes, e.g. /.. resolves above the root and fails.
            Path file = root.resolve(path.substring(1)).toRealPath();
            return root.equals(file.getParent()) && Files.isRegularFile(file);
        } catch (Exception e) {
            // Any failure counts as not an upload file, so the authenticated rule applies.
            return false;
        }
    }

    /**
     * Upload files may be framed by the configured ancestors; everything else gets X-Frame-Options
     * from one shared writer, which defaults to DENY.
     */
    private HeaderWriter fileFrameHeaderWriter() {
        XFrameOptionsHeaderWriter denyFrames = new XFrameOptionsHeaderWriter();
        return (request, response) -> {
            if (isUploadResource(request, true)) {
                response.addHeader("Content-Security-Policy", "frame-ancestors " + fileFrameAncestors + ";");
            } else {
                denyFrames.writeHeaders(request, response);
            }
        };
    }


    /**
     * Exposed as a bean so other components can inject the AuthenticationManager this adapter
     * builds.
     */
    @Override
    @Bean
    public AuthenticationManager authenticationManagerBean() throws Exception {
        System.out.println("注入>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>authenticationManagerBean");
        log.info("注入AuthenticationManager");
        return super.authenticationManagerBean();

    }


    @Value("${security.enabled}")
    private boolean securityEnabled;

    @Autowired
    private UserDetailsService userDetailsServiceImpl;
    @Autowired
    private RedisService redisService;
    @Autowired
    private PasswordEncoder passwordEncoder;
    private ForbiddenHandler forbiddenHandler = new ForbiddenHandler();
    @Autowired
    private TokenLogoutHandler tokenLogoutHandler;
    @Autowired
    @Lazy
    private TokenUsernamePasswordAuthenticationFilter tokenUsernamePasswordAuthenticationFilter;


    /**
     * 认证用户信息，加入使用的是 UserDetailsService 的实现就用下面的方法
     * 在这里指定了userDetailsServiceImpl
     */
    @Override
    protected void configure(AuthenticationManagerBuilder auth) throws Exception {
        // Login attempts load the user through userDetailsServiceImpl and compare passwords with
        // the injected PasswordEncoder.
        auth.userDetailsService(userDetailsServiceImpl).passwordEncoder(passwordEncoder);

    }

    /**
     * 这里用了一个注入工厂,通过SecurityContextHolder.setStrategyName()方法传递security上下文
     *
     */
    @Bean
    public MethodInvokingFactoryBean methodInvokingFactoryBean() {
        // Calls SecurityContextHolder.setStrategyName(MODE_INHERITABLETHREADLOCAL) once at bean
        // creation, so threads started afterwards copy their creator's security context.
        MethodInvokingFactoryBean methodInvokingFactoryBean = new MethodInvokingFactoryBean();
        methodInvokingFactoryBean.setTargetClass(
                SecurityContextHolder.class);
        methodInvokingFactoryBean.setTargetMethod(
                "setStrategyName");
        methodInvokingFactoryBean.setArguments(new String[]{
                SecurityContextHolder.MODE_INHERITABLETHREADLOCAL});
        return methodInvokingFactoryBean;

    }

    /**
     * 路径访问授权
     */
    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // Built-in frame options are off so the custom writer alone decides framing headers, in
        // both branches below.
        http.headers().frameOptions().disable().addHeaderWriter(fileFrameHeaderWriter());
        // Rules match in order, so the permitAll entries must precede
        // anyRequest().authenticated(); OPTIONS stays open for preflight requests. Each user keeps
        // one session: a new login expires the old one, which is redirected to /.
        if (securityEnabled) {
            http
                    .formLogin()//开启了认证功能
                    .and()
                    .logout()//开启注销
                    .logoutUrl("/logout")//路径
                    .addLogoutHandler(tokenLogoutHandler)
                    .deleteCookies("JSESSIONID")
                    .invalidateHttpSession(true)
                    .and()
                    .authorizeRequests()
                    .antMatchers("/dologin/**", "/actuator/**", "/instance", "/user/tlogin", "/code/**",
                            "/file/**", "/sys/sse/**")
                    .permitAll()
                    .requestMatchers(this::isUploadResource)
                    .permitAll()
                    .antMatchers(HttpMethod.OPTIONS).permitAll()
                    .anyRequest()
                    .authenticated()
                    .and()
                    .exceptionHandling()
                    .accessDeniedHandler(forbiddenHandler)
                    .authenticationEntryPoint(tokenAuthenticationEntryPoint)
                    .and()
                    .csrf()
                    .disable()
                    .addFilter(new TokenBasicAuthenticationFilter(authenticationManager(), tokenAuthenticationEntryPoint, redisService))
                    .addFilter(tokenUsernamePasswordAuthenticationFilter)
                    .sessionManagement()
                    .sessionCreationPolicy(SessionCreationPolicy.IF_REQUIRED)
                    .maximumSessions(1)
                    .maxSessionsPreventsLogin(false)
                    .expiredSessionStrategy(new SimpleRedirectSessionInformationExpiredStrategy("/"));
        } else {
            // With security disabled every path is open and no token filters, handlers or session
            // rules are installed.
            http.
                    authorizeRequests().antMatchers("/**").permitAll();
        }
    }

    @Override
    public void configure(WebSecurity web) throws Exception {
        // Ignored paths skip the security filter chain entirely, unlike permitAll, so no filters
        // or custom headers run for them.
        web.ignoring().antMatchers().antMatchers("/druid/**", "/doc.html/**",
                "/swagger-resources/**", "/v2/api-docs/**", "/dologin/**",
                "/favicon.ico/**", "/webjars/**", "/sys/code/**", "/sys/ic/getCode", "/sys/common/**",
                "/monitoring/**");

    }

    public ForbiddenHandler getForbiddenHandler() {
        return forbiddenHandler;
    }

    /**
     * Set when the instance is constructed, before Spring calls configure(HttpSecurity), so it is
     * ready despite being declared last.
     */
    private TokenAuthenticationEntryPoint tokenAuthenticationEntryPoint = new TokenAuthenticationEntryPoint();

}
