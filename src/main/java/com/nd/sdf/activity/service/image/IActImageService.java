package com.nd.sdf.activity.service.image;

import android.content.Context;

import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activity.module.images.ActParamGetActImages;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;

/**
 * 活动图片：列表、添加、删除与上传到内容服务
 */
public interface IActImageService {

    <T> T getActivityImages(Class<T> resultClazz, ActParamGetActImages param) throws ResourceException;

    <T> T addActImage(Class<T> resultClazz, ActActivityImageModule image) throws ResourceException;

    /**
     * True when the image was deleted. Request errors come as ResourceException.
     */
    boolean deleteImage(String imageId) throws ResourceException;

    /**
     * Uploads one file; the outcome reaches callback, since nothing is returned.
     */
    void upLoadImages(Context context, File file, ContentServiceTransmitListener callback) throws ResourceException;

    /**
     * The same, for an upload entity prepared by the caller.
     */
    void upLoadImages(Context context, ContentServiceUploadEntity entity, ContentServiceTransmitListener callback) throws ResourceException;
}
