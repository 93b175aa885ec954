package com.nd.smartcan.content.s3.upload;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * S3兼容存储的上传接口。headers 中的 Url、Host、Date、Authorization 来自内容服务签发的上传token。
 */
public interface IUpLoader {

    /**
     * 申请token时带上的参数，说明要签名的请求
     *
     * @param type 0 整个文件上传，1 初始化分块上传
     */
    String getTokenParams(int type);

    /**
     * 整个文件上传
     *
     * @return "success" 成功，其他为失败信息
     */
    String putObject(Map<String, Object> headers, File file) throws Exception;

    /**
     * 初始化分块上传
     *
     * @return uploadId，失败为null
     */
    String initiateMultipartUpload(Map<String, Object> headers) throws Exception;

    /**
     * 上传一个分块
     *
     * @return 分块的ETag，失败为null
     */
    String multipartUploadPartByFile(Map<String, Object> headers, String uploadId, File partFile) throws Exception;

    /**
     * 按顺序合并已上传的分块
     */
    String completeMultipartUpload(Map<String, Object> headers, String uploadId, ArrayList<String> etags) throws Exception;
}
