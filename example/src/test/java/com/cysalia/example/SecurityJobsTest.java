/*
 * Drives the running example over HTTP against a live Redis: form login, token checks, key
 * renewal, logout, role guards, open paths, served upload files, the user-centre lookup and the
 * Druid console. Tokens go raw in the Authorization header. The tests share the Redis key of user
 * 1, so each logs in afresh rather than relying on another test's state.
 */
package com.cysalia.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.cysalia.common.core.constant.CacheConstants;
import com.cysalia.common.core.utiles.jwt.JwtTokenUtil;
import com.cysalia.druid.DuridConstant;
import com.cysalia.icenter.IcenterLoginStub;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Key;
import java.time.Duration;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Uploads are served from target/test-uploads, the directory uploads() fills before any test runs.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "system_file.path=target/test-uploads")
class SecurityJobsTest {
    /**
     * admin is the first sample user, so its id is "1" and its key is "user_token:1".
     */
    private static final String USER_KEY = CacheConstants.getUserTokenKey("1");

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private StringRedisTemplate redis;
    @Autowired
    private PasswordEncoder passwordEncoder;

    @BeforeAll
    static void uploads() throws Exception {
        Path dir = Files.createDirectories(Paths.get("target/test-uploads/sub"));
        // resolveSibling puts a.txt directly in target/test-uploads, next to sub, while b.txt goes
        // inside sub.
        Files.write(dir.resolveSibling("a.txt"), "hello".getBytes());
        Files.write(dir.resolve("b.txt"), "sub".getBytes());
    }

    private JSONObject login(String username, String password) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("username", username);
        form.add("password", password);
        // postForObject sends the MultiValueMap as a form-encoded body, which the login filter
        // reads username and password from.
        return JSONObject.parseObject(rest.postForObject("/login", form, String.class));
    }

    private ResponseEntity<String> get(String path, String token) {
        HttpHeaders headers = new HttpHeaders();
        if (token != null) {
            // A null token sends no Authorization header at all.
            headers.set("Authorization", token);
        }
        return rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), String.class);
    }

    private int code(ResponseEntity<String> response) {
        // Refusals are checked through the code field of the JSON body rather than the HTTP
        // status.
        return JSONObject.parseObject(response.getBody()).getIntValue("code");
    }

    @Test
    void loginAnswersTokenAndKeepsUserInRedis() {
        JSONObject answer = login("admin", "123456");
        assertEquals(200, answer.getIntValue("code"));
        assertEquals(3, answer.getString("data").split("\\.").length);
        JSONObject user = JSONObject.parseObject(redis.opsForValue().get(USER_KEY));
        assertEquals("admin", user.getString("username"));
        assertTrue(passwordEncoder.encode("123456").startsWith("$2a$"));
    }

    @Test
    void failedLoginsAnswerTheirOwnCode() {
        // A wrong password and an unknown name both give 1003, so the answer does not tell which
        // one failed.
        assertEquals(1003, login("admin", "wrong").getIntValue("code"));
        assertEquals(1003, login("nobody", "123456").getIntValue("code"));
        assertEquals(1002, login("locked", "123456").getIntValue("code"));
        assertEquals(1001, login("expired", "123456").getIntValue("code"));
    }

    /** The endpoint reads the user on a thread it starts, so this also needs the inherited context. */
    @Test
    void tokenRunsRequestAsUserAndRenewsKey() {
        String token = login("admin", "123456").getString("data");
        // The lifetime is first cut to 100 seconds, so a later value above 100 shows the request
        // renewed it, to 30 minutes (1800 seconds).
        redis.expire(USER_KEY, Duration.ofSeconds(100));
        ResponseEntity<String> answer = get("/user/name", token);
        assertEquals("admin", answer.getBody());
        assertEquals("DENY", answer.getHeaders().getFirst("X-Frame-Options"));
        assertTrue(redis.getExpire(USER_KEY) > 100);
    }

    @Test
    void refusedTokensAnswerUnauthorized() {
        String token = login("admin", "123456").getString("data");
        assertEquals(401, code(get("/user/name", null)));
        assertEquals(401, code(get("/user/name", "abc")));
        // Signed with a fresh random key, this token fails the signature check.
        assertEquals(401, code(get("/user/name", Jwts.builder().setId("1").signWith(Keys.secretKeyFor(SignatureAlgorithm.HS256)).compact())));
        // Reflection reads the process's signing key, so the expired token below passes the
        // signature check and is refused only for its expiry, with its own message.
        Key key = (Key) ReflectionTestUtils.getField(JwtTokenUtil.class, "KEY");
        String expired = Jwts.builder().setId("1").setExpiration(new Date(System.currentTimeMillis() - 1000)).signWith(key).compact();
        JSONObject answer = JSONObject.parseObject(get("/user/name", expired).getBody());
        assertEquals(401, answer.getIntValue("code"));
        assertEquals("令牌已过期,请重新登录获取令牌", answer.getString("data"));
        // With the Redis key gone, a valid unexpired token is refused too: the login must still be
        // in Redis.
        redis.delete(USER_KEY);
        assertEquals(401, code(get("/user/name", token)));
    }

    @Test
    void logoutDeletesKeyAndRefusesToken() {
        String token = login("admin", "123456").getString("data");
        assertEquals(200, code(get("/logout", token)));
        assertNull(redis.opsForValue().get(USER_KEY));
        assertEquals(401, code(get("/user/name", token)));
    }

    @Test
    void rolesGuardMethods() {
        String token = login("admin", "123456").getString("data");
        // admin lacks ROLE_NOBODY, so the guarded method answers code 403, while the authority
        // 普通用户 it does hold opens /user/role.
        assertEquals(403, code(get("/user/guarded", token)));
        assertEquals("普通用户", get("/user/role", token).getBody());
    }

    @Test
    void uploadedFilesPassWithoutToken() {
        ResponseEntity<String> file = get("/a.txt", null);
        assertEquals("hello", file.getBody());
        // Only files in the upload root are expected to pass without a token; a file in a
        // subdirectory and a missing file both give 401.
        assertEquals(401, code(get("/sub/b.txt", null)));
        assertEquals(401, code(get("/none.txt", null)));
        assertEquals("frame-ancestors 'self';", get("/file/a.txt", null).getHeaders().getFirst("Content-Security-Policy"));
    }

    @Test
    void openPathsPassWithoutToken() {
        // A 404 rather than 401 shows the path got past security and simply found no handler.
        assertEquals(404, get("/code/x", null).getStatusCodeValue());
        assertEquals(200, rest.exchange("/user/name", HttpMethod.OPTIONS, null, String.class).getStatusCodeValue());
    }

    @Test
    void systemHelperReadsIdentityCentreLogin() {
        // IcenterLoginStub writes a BaseUser with id 7 under that token's icenter login key in
        // Redis at localhost:6379, which must be the Redis the application reads.
        IcenterLoginStub.main(new String[]{"icenter-test-token", "7"});
        JSONObject known = JSONObject.parseObject(get("/sys/common/user", "icenter-test-token").getBody());
        assertEquals(7, known.getIntValue("id"));
        assertEquals(7, known.getJSONObject("user").getIntValue("id"));
        JSONObject unknown = JSONObject.parseObject(get("/sys/common/user", "unknown-token").getBody());
        // A token with no stored login, like no token at all, gives id 0 and no user.
        assertEquals(0, unknown.getIntValue("id"));
        assertNull(unknown.get("user"));
        assertEquals(0, JSONObject.parseObject(get("/sys/common/user", null).getBody()).getIntValue("id"));
    }

    @Test
    void druidConsoleNeedsLoginAndCountsWebRequests() {
        get("/user/name", null);
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("loginUsername", DuridConstant.LOGIN_USERNAME);
        form.add("loginPassword", "wrong");
        assertEquals("error", rest.postForObject("/druid/submitLogin", form, String.class));
        form.set("loginPassword", DuridConstant.LOGIN_PASSWORD);
        ResponseEntity<String> login = rest.postForEntity("/druid/submitLogin", form, String.class);
        assertEquals("success", login.getBody());
        HttpHeaders headers = new HttpHeaders();
        // Keeps only the name=value part of the cookie set by the console login.
        headers.set("Cookie", login.getHeaders().getFirst("Set-Cookie").split(";")[0]);
        String uris = rest.exchange("/druid/weburi.json", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody();
        assertTrue(uris.contains("\"URI\":\"/user/name\""));
    }
}
