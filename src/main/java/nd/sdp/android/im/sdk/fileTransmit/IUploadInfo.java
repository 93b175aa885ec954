package nd.sdp.android.im.sdk.fileTransmit;

/**
 * <p>
 *     上传信息类，在UI展示时通过该接口获取必要的信息进行展示
 * </p>
 *
 * <p>
 *      由于需要暴露给外界使用，因此该接口不进行混淆保护
 * </p>
 */
public interface IUploadInfo {
    /**
     * 获取当前上传文件的md5，为Base64
     *
     * @return MD5 Base64
     */
    String getMD5();
    /**
     * 获取当前上传文件的路径
     *
     * @return path
     */
    String getPath();

    /**
     * 获取当前已上传的字节大小
     *
     * @return length
     */
    long getNow();

    /**
     * 获取当前上传文件的总大小
     *
     * @return length
     */
    long getTotal();

    /**
     * 获取当前上传文件的dentryId
     *
     * @return dentryId
     */
    String getDentryId();

    /**
     * 判断当前文件是否上传成功
     *
     * @return boolean
     */
    boolean isUploadSuccess();
}
