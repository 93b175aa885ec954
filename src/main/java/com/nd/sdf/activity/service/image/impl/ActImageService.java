package com.nd.sdf.activity.service.image.impl;

import android.content.Context;

import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdf.activity.dao.ActDaoFactory;
import com.nd.sdf.activity.dao.http.images.IActImagesHttpDao;
import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activity.module.images.ActParamGetActImages;
import com.nd.sdf.activity.service.image.IActImageService;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;

/**
 * 活动图片：经图片 DAO 访问服务端与内容服务
 */
public class ActImageService implements IActImageService {

    /**
     * Looked up from the factory on every call instead of being kept, so each call uses the DAO
     * the factory holds at that moment.
     */
    private IActImagesHttpDao dao() {
        return ActDaoFactory.getInstance().getActImagesHttpDao();
    }

    @Override
    public <T> T getActivityImages(Class<T> resultClazz, ActParamGetActImages param) throws ResourceException {
        // Results and ResourceException pass through unchanged; the response is read as
        // resultClazz.
        return dao().getActImages(resultClazz, param);
    }

    @Override
    public <T> T addActImage(Class<T> resultClazz, ActActivityImageModule image) throws ResourceException {
        return dao().addActImage(resultClazz, image);
    }

    @Override
    public boolean deleteImage(String imageId) throws ResourceException {
        return dao().deleteActImage(imageId);
    }

    @Override
    public void upLoadImages(Context context, File file, ContentServiceTransmitListener callback) throws ResourceException {
        // Nothing is returned, so the outcome of the upload reaches the caller only through
        // callback.
        dao().upLoadImages(context, file, callback);
    }

    @Override
    public void upLoadImages(Context context, ContentServiceUploadEntity entity, ContentServiceTransmitListener callback)
            throws ResourceException {
        dao().upLoadImages(context, entity, callback);
    }
}
