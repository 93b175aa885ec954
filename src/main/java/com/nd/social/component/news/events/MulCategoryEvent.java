/*
 * Parses mJson, an object holding an "items" array, into a list of CategoryInfo that includes each
 * item's parent_category_id. Call setJson before parse. mActivity is only stored and returned
 * through its accessors; parse never reads it. Empty mJson returns null.
 */
package com.nd.social.component.news.events;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.newssdk.bean.CategoryInfo;
import com.nd.social.nnv.library.event.IEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MulCategoryEvent implements IEvent {

	private String mJson;
	private Activity mActivity;

	private static final String PARAM_CATEGORY_ID = "id";
	private static final String PARAM_CATEGORY_CREATE_TIME = "create_time";
	private static final String PARAM_CATEGORY_UPDATE_TIME = "update_time";
	private static final String PARAM_CATEGORY_NAME = "name";
	private static final String PARAM_CATEGORY_DESC = "desc";
	private static final String PARAM_CATEGORY_SORT = "sort";
	private static final String PARAM_CATEGORY_URL = "url";
	private static final String PARAM_CATEGORY_COVER_IMG = "cover_img";
	private static final String PARAM_CATEGORY_SCOPE_ID = "scope_id";
	private static final String PARAM_CATEGORY_SCOPE_TYPE = "scope_type";
	private static final String PARAM_CATEGORY_PARENT_ID = "parent_category_id";

	public MulCategoryEvent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 设置栏目数据
	 */
	public void setJson(String json) {
		// parse reads mJson on every call, so setting new JSON and calling parse again builds a
		// fresh list.
		mJson = json;
	}

	/**
	 * 获取当前栏目标签页的Activity
	 */
	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * 设置当前栏目标签页的Activity
	 */
	public void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	@Override
	public Object parse() {
		List<CategoryInfo> categoryInfos = null;
		if (!TextUtils.isEmpty(mJson)) {
			try {
				JSONObject jsonObject = new JSONObject(mJson);
				// getJSONArray throws when "items" is missing. That happens before the list
				// exists, so this case returns null.
				JSONArray jsonArray = jsonObject.getJSONArray("items");
				categoryInfos = new ArrayList<CategoryInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					// An element that is not an object throws here, but the list already exists,
					// so entries read before it are returned. For example, [obj, 5, obj] yields
					// one entry.
					JSONObject item = jsonArray.getJSONObject(i);
					CategoryInfo categoryInfo = new CategoryInfo();
					categoryInfo.setId(item.optString(PARAM_CATEGORY_ID));
					categoryInfo.setCreateTime(item
							.optLong(PARAM_CATEGORY_CREATE_TIME));
					categoryInfo.setUpdateTime(item
							.optLong(PARAM_CATEGORY_UPDATE_TIME));
					categoryInfo.setName(item.optString(PARAM_CATEGORY_NAME));
					categoryInfo.setDesc(item.optString(PARAM_CATEGORY_DESC));
					// optInt and optLong give 0 when sort or the timestamps are absent.
					categoryInfo.setSort(item.optInt(PARAM_CATEGORY_SORT));
					categoryInfo.setUrl(item.optString(PARAM_CATEGORY_URL));
					categoryInfo.setCoverImg(item
							.optString(PARAM_CATEGORY_COVER_IMG));
					categoryInfo.setScopeId(item
							.optString(PARAM_CATEGORY_SCOPE_ID));
					categoryInfo.setScopeType(item
							.optString(PARAM_CATEGORY_SCOPE_TYPE));
					categoryInfo.setParentCategoryId(item
							.optString(PARAM_CATEGORY_PARENT_ID));
					categoryInfos.add(categoryInfo);
				}
			} catch (JSONException e) {
				Logger.e("MulCategoryEvent", e.getMessage());
			}
		}
		return categoryInfos;
	}

}
