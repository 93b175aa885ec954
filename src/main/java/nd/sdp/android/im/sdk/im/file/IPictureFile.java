package nd.sdp.android.im.sdk.im.file;

/**
 * 类ISDPPictrueFile 图片文件
 */
public interface IPictureFile extends ISDPFile {
    /**
     * 获取原图高度
     * @return 高度/px
     */
    int getHeight();

    /**
     * 获取原图宽度
     * @return 宽度/px
     */
    int getWidth();

    /**
     * 获取图片源文件
     * @return 是否是原图
     */
    boolean isFullImage();

}
