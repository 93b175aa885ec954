/*
 * Sends the activity image requests to the REST service. addActImage, deleteActImage, getActImages
 * and getSessions each build a URL from the configured base URL plus an "images" path, attach the
 * contact header inherited from ActBaseHttpDao, and make one blocking ClientResource call; any
 * ResourceException reaches the caller unchanged. Image upload goes through ContentService_Upload
 * instead. The File overload fills a ContentServiceUploadEntity from the upload session held in
 * ActGlobalVariable, fetching one through ActUserHttpDao when none is held, then hands it to the
 * entity overload.
 */
package com.nd.sdf.activity.dao.http.images.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.common.constant.ActivityConst;
import com.nd.sdf.activity.common.util.ActParamUtils;
import com.nd.sdf.activity.common.variable.ActGlobalVariable;
import com.nd.sdf.activity.dao.http.ActBaseHttpDao;
import com.nd.sdf.activity.dao.http.images.IActImagesHttpDao;
import com.nd.sdf.activity.dao.http.user.ActUserHttpDao;
import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activity.module.images.ActParamGetActImages;
import com.nd.sdf.activity.module.user.ActCSession;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 活动图片相关接口
 */
public class ActImagesHttpDao extends ActBaseHttpDao implements IActImagesHttpDao {

	/**
	 * Boolean.FALSE unboxes to false, so constructing the DAO never prints anything; the branch
	 * only keeps a reference to Hack.
	 */
	public ActImagesHttpDao() {
		// 保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 保存活动配图
	 * @param resultClazz
	 * @param actImages
	 * @return
	 * @throws ResourceException
	 */
	@Override
	public <T> T addActImage(Class<T> resultClazz , ActActivityImageModule actImages) throws ResourceException {
		T value = null;
		StringBuffer sbUri = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		sbUri.append("images");
		ClientResource cr = new ClientResource(sbUri.toString());
		addContactHeader(cr);
		// The request body carries three fields, image_id, activity_id and uid, read from
		// actImages, which must not be null. post converts the response into resultClazz.
		Map<String, Object> map = new HashMap<String ,Object>();
		map.put("image_id" ,actImages.getImage_id());
		map.put("activity_id" ,actImages.getActivity_id());
		map.put("uid" , actImages.getUid());
		value = cr.post(map, resultClazz);
		sbUri.setLength(0);
		return value;
	}
	/**
	 * 删除配图
	 * @param image_id
	 * @return
	 * @throws ResourceException
	 */
	@Override
	public boolean deleteActImage(String image_id) throws ResourceException {
		boolean flag = true;
		StringBuffer sbUri = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		sbUri.append("images");
		sbUri.append("/").append(image_id);
		ClientResource cr = new ClientResource(sbUri.toString());
		addContactHeader(cr);
		// The method returns true whenever delete returns. A failed request shows up only as the
		// ResourceException thrown from here, never as false.
		cr.delete();
		return flag;
	}

	/**
	 * 获取图片列表
	 * @param resultClazz
	 * @param param
	 * @return
	 * @throws ResourceException
	 */
	@Override
	public <T> T getActImages(Class<T> resultClazz , 
			ActParamGetActImages param) throws ResourceException {
		T value = null;
		StringBuffer sb = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		sb.append("images");
		sb.append("/").append("activity");
		sb.append("/").append(param.activityId);
		
		// A null orderby is replaced with DESC on the caller's own param object, so the caller
		// sees the default after the call.
		if(null == param.orderby){
			param.orderby = ActivityConst.ORDERBY.DESC;
		}
		StringBuffer sbParam = new StringBuffer();
		sbParam.append("created_at").append(" ").append(param.orderby.getStrValue());

		// Sorting is always on created_at. For activity "a1" the URL becomes baseUrl +
		// "images/activity/a1?", then $orderby with "created_at " plus the direction string,
		// passed through Uri.encode so the space is escaped. The first parameter is built with
		// toParamWithoutAnd and the $offset and $limit parameters with toParam.
		sb.append("?").append(ActParamUtils.toParamWithoutAnd("$orderby", Uri.encode(sbParam.toString(), "UTF-8")));
		sb.append(ActParamUtils.toParam("$offset", param.offset));
		sb.append(ActParamUtils.toParam("$limit", param.limit));
        // The full request URL is written to the log at error level on every call.
        Logger.e("getActImages","getActImages url = " + sb.toString());
		ClientResource cr = new ClientResource(sb.toString());
		addContactHeader(cr);
		value = cr.get(resultClazz);
		
		return value;
	}
	/**
	 * 获取session，图片上传时需要使用
	 * @param resultClazz
	 * @return
	 * @throws ResourceException
	 */
	@Override
	public <T> T getSessions(Class<T> resultClazz) throws ResourceException {
		T session = null;
		StringBuffer sb = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		sb.append("images");
		sb.append("/").append("sessions");
		ClientResource cr = new ClientResource(sb.toString());
		addContactHeader(cr);
		session = cr.get(resultClazz);
		sb.setLength(0);
		return session;
	}

	@Override
	/**
	 * 上传图片
	 */
	public void upLoadImages (Context context , ContentServiceUploadEntity csuEntityParam , ContentServiceTransmitListener callback) throws ResourceException{
		// When context or the entity is null, the method returns without starting an upload or
		// invoking callback.
		if(null != context && csuEntityParam != null){//参数有效
			new ContentService_Upload().doUpload(context, csuEntityParam, callback);	
		}
		
	}

	/**
	 * 上传图片
	 * @param context
	 */
	@Override
	public void upLoadImages(Context context, File file, ContentServiceTransmitListener callback) throws ResourceException {
		if(null != context) {
			ActCSession actCSession = ActGlobalVariable.getInstance().getCSession();
			// A missing session object and an empty session string both trigger a fresh fetch
			// through ActUserHttpDao before the upload.
			if (null == actCSession || TextUtils.isEmpty(actCSession.getSession())) {
                ActUserHttpDao userHttpDao = new ActUserHttpDao();
                ActCSession session = userHttpDao.getSession();
                actCSession = session;
			}
			ContentServiceUploadEntity csuEntity = new ContentServiceUploadEntity();
			csuEntity.session = actCSession.getSession();
			csuEntity.path = actCSession.getPath();
			csuEntity.file = file;
			// file must be non-null here, because its name is read to fill fileName.
			csuEntity.fileName = file.getName();
			csuEntity.isNeedFlashSend = false;
			upLoadImages(context, csuEntity, callback);
		}
	}
}
