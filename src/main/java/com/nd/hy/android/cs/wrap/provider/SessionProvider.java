package com.nd.hy.android.cs.wrap.provider;

import java.util.UUID;

/**
 * 获取基于会话 ID 的接口
 */
public interface SessionProvider {

    /**
     * 获取会话
     * @return UUID 值
     */
    UUID getSession();
}
