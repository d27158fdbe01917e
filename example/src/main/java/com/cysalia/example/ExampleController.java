/*
 * Sample endpoints used by the tests: the caller's name read on a worker thread, two role-guarded
 * methods, and the user-centre lookup.
 */
package com.cysalia.example;

import com.cysalia.common.security.util.SystemHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ExampleController {

    /**
     * 当前用户名, 在请求中新开的线程里读取(SecurityConfig 设置了可继承的上下文)
     */
    @GetMapping("/user/name")
    public String name() throws Exception {
        // The lambda reads the context on the new thread; with no Authentication there, getName
        // fails and task.get rethrows that wrapped in ExecutionException.
        FutureTask<String> task = new FutureTask<>(() -> SecurityContextHolder.getContext().getAuthentication().getName());
        new Thread(task).start();
        return task.get();
    }

    /**
     * hasRole adds the ROLE_ prefix, and the sample users hold only the authority 普通用户, so they
     * are refused here.
     */
    @PreAuthorize("hasRole('NOBODY')")
    @GetMapping("/user/guarded")
    public String guarded() {
        return "guarded";
    }

    @PreAuthorize("hasAuthority('普通用户')")
    @GetMapping("/user/role")
    public String role() {
        return "普通用户";
    }

    /**
     * 用户中心登录的当前用户(WebSecurity 忽略的路径)
     */
    @GetMapping("/sys/common/user")
    public Map<String, Object> currentUser() {
        Map<String, Object> result = new HashMap<>();
        result.put("id", SystemHelper.currUserId());
        result.put("user", SystemHelper.currUser());
        return result;
    }
}
