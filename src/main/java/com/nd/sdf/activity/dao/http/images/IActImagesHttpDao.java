package com.nd.sdf.activity.dao.http.images;

import android.content.Context;

import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activity.module.images.ActParamGetActImages;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;

/**
 * Contract for the activity image endpoints. Result types are chosen by the caller through
 * resultClazz, so one method can serve several response shapes.
 */
public interface IActImagesHttpDao {

	/**
	 * 保存活动配图
	 * @param resultClazz
	 * @param actImages
	 * @return
	 * @throws ResourceException
	 */
	public <T> T addActImage(Class<T> resultClazz , ActActivityImageModule actImages) throws ResourceException ;
	
	/**
	 * 删除配图
	 * @param imageId
	 * @return
	 * @throws ResourceException
	 */
	public boolean deleteActImage(String imageId) throws ResourceException ;

	/**
	 * 获取图片列表
	 * @param resultClazz
	 * @param param
	 * @return
	 * @throws ResourceException
	 */
	public <T> T getActImages(Class<T> resultClazz ,
								  ActParamGetActImages param) throws ResourceException;
	/**
	 * 获取图片上传的凭证
	 * @param resultClazz
	 * @return
	 */
	public <T> T getSessions(Class<T> resultClazz) throws ResourceException;
	/**
	 * 上传图片
	 */	
	public void upLoadImages( Context context , ContentServiceUploadEntity csuEntity ,ContentServiceTransmitListener callback) throws ResourceException;

	/**
	 * 上传图片
	 */
	public void upLoadImages( Context context , File file , ContentServiceTransmitListener callback) throws ResourceException;
}
