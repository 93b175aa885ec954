package nd.sdp.android.im.sdk.im.message;

/**
 * 类流文件消息。文件从外部流导入，上传至OSS.
 */
public interface IStreamMessage extends ISDPMessage {
    /** 文件类型标志：文件 */
    public static final int TYPE_FILE   = 0;
    /** 文件类型标志：文件夹 */
    public static final int TYPE_FOLDER = 1;

    /**
     * 获取流文件MD5编码。通常用于去重和完整性校验。
     * 
     * @return 流文件MD5编码
     */
    public String getMd5();
    
    /**
     * 获取流文件名称
     * @return 流文件名称
     */
    public String getFileName();
    
    /**
     * 获取流文件类型。
     * <p>参考:
     * @link {@link IStreamMessage#TYPE_FILE}
     * @link {@link IStreamMessage#TYPE_FOLDER}
     * @return 流文件类型。
     */
    public int getType();
}
