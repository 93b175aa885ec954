package com.nd.smartcan.content.base.authorize;

import java.util.UUID;

/**
 * 由业务方提供的内容服务session获取接口
 */
public interface IGetSession {

    UUID getSession();
}
