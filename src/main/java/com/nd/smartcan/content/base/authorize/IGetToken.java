package com.nd.smartcan.content.base.authorize;

/**
 * 由业务方提供的内容服务授权token获取接口
 */
public interface IGetToken {

    /**
     * token的用途
     */
    enum TokenType {
        /** 普通上传 */
        UPLOAD_NORMAL,
        /** 直传到存储平台 */
        UPLOAD_DIRECT,
        /** 查询分块上传状态 */
        STATUS,
        /** 秒传 */
        QUICK,
        /** 上传后确认目录项有效 */
        VALID,
        /** 按id读取目录项 */
        READ_ID,
        /** 按路径读取目录项 */
        READ_PATH,
        /** 按id下载 */
        DOWNLOAD_ID,
        /** 按路径下载 */
        DOWNLOAD_PATH
    }

    /**
     * @param type         token的用途
     * @param path         操作的远程路径，可为null
     * @param rootDentryId 操作的目录项id，可为null
     * @param params       请求的参数串，token对它签名
     * @return token信息
     */
    TokenInfo getToken(TokenType type, String path, String rootDentryId, String params) throws Exception;
}
