package nd.sdp.android.im.sdk.fileTransmit;

import com.nd.smartcan.content.model.Dentry;

/**
 * 文件上传结果回调接口
 */
public interface ICSFileUploadListener {
    /**
     * 上传成功
     * @param dentry    dentry
     * @param path file path
     */
    void onSuccess(Dentry dentry, String path);

    /**
     * 上传失败
     *
     * @param path file path
     * @param ex 异常
     */
    void onFail(String path, Exception ex);

    /**
     * 文件上传进度
     *
     * @param path file path
     * @param now 已上传字节数
     * @param total 总字节数
     */
    void onProgress(String path, long now, long total);
}
