package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

/**
 * PictureMsg Model class
 */
public interface IPictureMessage extends ISDPMessage {
    /**
     * 获取原始图片
     *
     * @return ISDPPictrueFile 原始图片文件元数据
     */
    IPictureFile getOriPicture();

}
