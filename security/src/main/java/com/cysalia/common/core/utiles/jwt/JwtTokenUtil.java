/*
 * Signs and reads HS256 tokens that carry a user's name as subject, id as token id, uniqueName and
 * roleId claims, and an expiry. The key lives only in this process's memory, so every instance
 * shares it, while tokens issued before a restart no longer verify.
 */
package com.cysalia.common.core.utiles.jwt;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.security.Key;
import java.util.Date;

/**
 * JWT 签发与解析
 */
public class JwtTokenUtil {
    /**
     * 签名密钥, 进程启动时生成, 所有实例共用
     */
    private static final Key KEY = Keys.secretKeyFor(SignatureAlgorithm.HS256);
    /**
     * 令牌有效期, 12小时
     */
    private static final long EXPIRE_MILLIS = 12 * 60 * 60 * 1000L;

    public String generateToken(JWTInfo jwtInfo) {
        return Jwts.builder()
                .setSubject(jwtInfo.getName())
                .setId(jwtInfo.getId())
                .claim("uniqueName", jwtInfo.getUniqueName())
                .claim("roleId", jwtInfo.getRoleId())
                .setExpiration(new Date(System.currentTimeMillis() + EXPIRE_MILLIS))
                .signWith(KEY)
                .compact();
    }

    /**
     * 过期抛出 ExpiredJwtException, 格式或签名错误抛出其他 JwtException/IllegalArgumentException
     */
    public IJWTInfo getInfoFromToken(String token) {
        // parseClaimsJws demands a signature made with KEY, so unsigned tokens are refused as well
        // as ones signed with another key.
        Claims claims = Jwts.parserBuilder().setSigningKey(KEY).build().parseClaimsJws(token).getBody();
        return new JWTInfo(claims.getSubject(), claims.getId(), claims.get("uniqueName", String.class),
                claims.get("roleId", String.class));
    }
}
