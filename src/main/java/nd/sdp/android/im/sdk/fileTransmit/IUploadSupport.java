package nd.sdp.android.im.sdk.fileTransmit;

import android.support.annotation.NonNull;

import com.nd.contentService.ContentServiceUploadEntity;

import java.io.Serializable;

/**
 * 上传对外支持类
 *
 */
public interface IUploadSupport extends Serializable {
    /**
     * 获取ContentServiceUploadEntity
     *
     * @return ContentServiceUploadEntity
     */
    ContentServiceUploadEntity getUploadEntity();

    /**
     * 获取原始的文件地址，通过该字段控制上传队列，从而达到控制同一文件不被上传两次且保障队列完整性的条件
     *
     * @return original file path
     */
    String getOriginalPath();

    /**
     * 重置上传的Session
     *
     * @param uploadEntity {@link ContentServiceUploadEntity}
     */
    void resetSession(@NonNull ContentServiceUploadEntity uploadEntity);
}
