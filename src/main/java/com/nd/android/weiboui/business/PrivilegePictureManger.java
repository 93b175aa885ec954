/*
 * Parses the bundled multi-picture layout JSON into a static list of templates and looks templates
 * up by id or by image count. It also keeps the photo picker activity reference on the enum's
 * single instance. readPrivilegeLayoutPicJson has to run before any lookup, and it uses
 * PrivilegeManager.IsMultiPicLayoutGenerated as its loaded-once flag.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.weiboui.activity.MicroblogPhotoPickerActivity;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.WeiboLogger;
import com.nd.android.weiboui.TimeFormatter;
import com.nd.android.weiboui.utils.common.JsonUtils;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图功能布局解析
 */
public enum PrivilegePictureManger {
	INSTANCE;
	/** 多图布局json配置文件路径*/
	private static final String MULTI_PIC_JSON_PATH = "weibo_res/pictureLayout.json";
	
	/** 多图功能布局的TAG **/
	private static final String TAG = PrivilegePictureManger.class.getName();
	
	/**是否显示用户权限特权提醒对话框*/
	public static boolean SHOW_USER_PRIVILEGE_PERMISSION_HINT = true;
	
	/**是否显示用户多图特权template提醒对话框*/
	public static boolean SHOW_USER_PRIVILEGE_TEMPLATE_HINT = true;

	/** 贵族权限最多可以发布多少张图片 **/
	public static int MAX_PRIVILEGE_PIC_NUM = 16;
	
	/**多图布局模板*/
	public static List<LayoutBean> multiPicLayoutes;
	/**
	 * 加载assets文件夹中的json配置文件
	 */
	public static void readPrivilegeLayoutPicJson() {
		// Skipped only after a parse has produced at least one template.
		if(PrivilegeManager.IsMultiPicLayoutGenerated) {
			return;
		}
		
		String resultJson = TimeFormatter.readAssetFile(MULTI_PIC_JSON_PATH);			
		// A blank asset leaves multiPicLayoutes as it was, possibly null. A parse that yields null
		// or no items is replaced by an empty list and logged, and the flag stays false, so a
		// later call parses again.
		if (!TextUtils.isEmpty(resultJson.trim())) {
			multiPicLayoutes = JsonUtils.fromJson(resultJson,  new TypeReference<List<LayoutBean>>(){});
			if(multiPicLayoutes != null && multiPicLayoutes.size() > 0) {
				PrivilegeManager.IsMultiPicLayoutGenerated = true;
			} else {
				multiPicLayoutes = new ArrayList<LayoutBean>();
				WeiboLogger.error(TAG, "!!!!--Multi picture layout generate failed");
			}
		}
	}
	    
	/**
	 * 根据ID查找bean
	 * @param layoutId ID
	 * @return LayoutBean
	 */
	public static LayoutBean getLayoutBeanUsingId(String layoutId) {
		// Returns null for an empty id or when no templates are loaded; otherwise it returns the
		// first template whose id matches, or null if none does.
		if(TextUtils.isEmpty(layoutId) || multiPicLayoutes == null || multiPicLayoutes.size() == 0) {
			return null;
		}
		
		LayoutBean layoutBean = null;
		for (LayoutBean bean : multiPicLayoutes ) {
			if(layoutId.equals(bean.getId())){
				layoutBean = bean;
				break;
			}
		}
		return layoutBean;
	}
	
	/**
	 * 返回子集配置LayoutBean列表
	 * @param count 当前图片数量
	 * @return list
	 */
	public List<LayoutBean> getLayoutBeanConfigByCount(int count) {
		// Reads multiPicLayoutes directly, so it must be loaded and non-null first. Example: a
		// count of 3 returns every template declaring three images, or an empty list if there is
		// none.
		List<LayoutBean> layoutes = new ArrayList<LayoutBean>();
		for (LayoutBean bean : multiPicLayoutes) {
			if (bean.getImageCount() == count) {
				layoutes.add(bean);
			}
		}
		return layoutes;
	}
	
	/**是否支持多图产生布局的权限*/
	public static boolean isPrivilegeMultiPicEnable() {
		return WeiboComponent.PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE;
	}

	/**
	 * 多图布局引用的Activity
	*/
	private MicroblogPhotoPickerActivity mPhotoPickerActivityReference;
	
	public MicroblogPhotoPickerActivity getPhotoPickerActivityReference() {
		return mPhotoPickerActivityReference;
	}

	/**
	 * Stored on the enum's single instance, so the activity stays referenced until it is replaced
	 * or set to null.
	 */
	public void setPhotoPickerActivityReference(MicroblogPhotoPickerActivity mPhotoPickerActivityReference) {
		this.mPhotoPickerActivityReference = mPhotoPickerActivityReference;
	}

}
