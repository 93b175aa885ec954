/*
 * Models a link shared into a microblog and moves it to and from the JSON kept in the post's
 * addition string, under the share key. toJSONObject and getValueByJson write and read the same
 * six keys. The static helpers inspect a MicroblogInfoExt's addition. isShareLink tests whether a
 * share object is present. getInputContent reads the user's text and fills in a default line when
 * that text is empty.
 */
package com.nd.android.weiboui.bean;

import android.text.TextUtils;

import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.MicroblogUtils;
import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedLinkInfo extends MicroblogBaseType {
	
	
	/**
	 * Neither toJSONObject nor getValueByJson uses this field, so it lives only in memory.
	 */
	public String originSharedContent;
	
	public String webUrl;
	public String sharedContent;
	public String shareFrom;
	public String imageDentryId;
	public String componentUrl;
	public String inputContent;
    
	public final static String PARAM_SHARE = "share";
	
	public final static String PARAM_CONTENT = "content";
	public final static String PARAM_WEB_URL = "url";
	public final static String PARAM_FROM = "from";
	public final static String PARAM_ICON = "icon";
	public final static String PARAM_CMP_URL = "cmp_url";
	public final static String PARAM_INPUT_CONTENT = "input_content";


	public SharedLinkInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Uses the parameter, not the inputContent field, for input_content. JSONObject.put removes a
	 * key whose value is null, so unset fields are left out of the result.
	 */
	public JSONObject toJSONObject(String inputContent) {
		JSONObject jsonObject = null;
		
		try {
			jsonObject = new JSONObject();
			jsonObject.put(PARAM_WEB_URL, webUrl);
			jsonObject.put(PARAM_CONTENT, sharedContent);
			jsonObject.put(PARAM_FROM, shareFrom);
			jsonObject.put(PARAM_ICON, imageDentryId);
			jsonObject.put(PARAM_CMP_URL, componentUrl);
			jsonObject.put(PARAM_INPUT_CONTENT, inputContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}

	/**
	 * optString returns an empty string for a missing key, so an absent key overwrites its field
	 * with an empty string rather than null. A null obj leaves every field as it was.
	 */
	public void getValueByJson(JSONObject obj) {
		if(obj != null){
			sharedContent = obj.optString(PARAM_CONTENT);
			webUrl = obj.optString(PARAM_WEB_URL);
			shareFrom = obj.optString(PARAM_FROM);
			imageDentryId = obj.optString(PARAM_ICON);
			inputContent = obj.optString(PARAM_INPUT_CONTENT);
			componentUrl = obj.optString(PARAM_CMP_URL);
		}
	}
	
	/**
	 * Parses the post's addition and reads share.input_content. When that is empty, it writes the
	 * localized weibo_just_share_link text followed by "~" back into the addition, so later reads
	 * see the default. Expects the addition to hold a share object, as isShareLink checks.
	 * Otherwise optJSONObject yields null and the next call throws a NullPointerException, which
	 * the JSONException catch does not handle. Returns an empty string when the addition is not
	 * valid JSON.
	 */
	public static String getInputContent(MicroblogInfoExt microblogInfo) {
		String inputContent = "";
		try {
			JSONObject jsonObject = new JSONObject(microblogInfo.getAddition());
			JSONObject shareJsonObject = jsonObject
					.optJSONObject(SharedLinkInfo.PARAM_SHARE);
			inputContent = shareJsonObject
					.optString(SharedLinkInfo.PARAM_INPUT_CONTENT);
			if (TextUtils.isEmpty(inputContent)) {
				shareJsonObject.put(SharedLinkInfo.PARAM_INPUT_CONTENT, AppFactory.instance()
						.getApplicationContext().getString(R.string.weibo_just_share_link)
						+ "~");
				microblogInfo.setAddition(jsonObject.toString());
			}
			// Read again so that the result is the default text just stored when the first read
			// was empty.
			inputContent = shareJsonObject
					.optString(SharedLinkInfo.PARAM_INPUT_CONTENT);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return inputContent;
	}
	
	/**
	 * True only when MicroblogUtils.isNormalState accepts the post and its addition is non-empty,
	 * parses as JSON and contains a share object. A parse error is printed and yields false.
	 */
	public static boolean isShareLink(MicroblogInfoExt microblog) {
		boolean bool = false;
		if (MicroblogUtils.isNormalState(microblog)) {
			if (!TextUtils.isEmpty(microblog.getAddition())) {
				try {
					JSONObject jsonObject = new JSONObject(
							microblog.getAddition());
					JSONObject shareJsonObject = jsonObject
							.optJSONObject(SharedLinkInfo.PARAM_SHARE);
					if (shareJsonObject != null) {
						bool = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return bool;
	}
	
}
