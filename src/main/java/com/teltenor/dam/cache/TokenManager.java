/*
 * Supplies the device's pair of ad-platform identifiers, creating them when the store has none.
 */
package com.teltenor.dam.cache;

import com.teltenor.models.store.Token;

import java.util.UUID;

/**
 * 设备在广告平台的标识
 */
public class TokenManager {
    /**
     * 本地存储中的 token；没有时在设备上生成一个并保存
     */
    public static synchronized Token getToken() {
        Token token = LocalStore.getInstance().getToken();
        // Only when the store holds no token are two random UUIDs made and saved. Because the
        // method is synchronized, two callers here cannot both make a pair.
        if (token == null) {
            token = new Token();
            token.damid = UUID.randomUUID().toString();
            token.tokenid = UUID.randomUUID().toString();
            LocalStore.getInstance().saveToken(token);
        }
        return token;
    }
}
