/*
 * Reports a server upload or conversion result: status (0 success, -1 failure), error code, error
 * description and file name.
 */
package nd.sdp.android.im.sdk.im.message;

public interface IControlMessage_UploadToServerResponse {
    /**
     * 获取转码或者转格式结果
     * 0 成功  -1失败
     */
    int getUploadStatus();

    /**
     * 获取错误码
     */
    int getErrorCode();

    /**
     * 获取错误描述
     */
    String getErrorDesc();

    /**
     * 获取文件名
     */
    String getFileName();
}
