/*
 * Resolves collected-emotion image addresses: a bracketed group and id are pulled from the file
 * name, SmileyManager returns a JSON description for them, and extType picks the full or thumbnail
 * address. Any failure along the way yields an empty string rather than null.
 */
package com.nd.android.sdp.im.common.emotion.library.stragedy.files;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏文件路径策略，从文件名中解析分组和id，通过SmileyManager获取收藏表情的地址
 */
public class CollectionFileStrategy implements IFileStragedy,Serializable {

	public static final String GROUPID_COLLECTION = "u";
	public static final String JSON_KEY_EMOTION = "smiley";
	public static final String JSON_KEY_EMOTION_THUMB = "thumbnail";

	public CollectionFileStrategy() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getImagePath(String pGroupName, String pFileName, String pExt) {
		// Defaults to the thumbnail variant (extType 0).
		return getImagePath(pGroupName, pFileName, pExt, 0);
	}

	@Override
	public String getImagePath(String pGroupName, String pFileName, String pExt, int extType) {

		// Starts empty, so an unmatched name, a null JSON, an extType other than 0 or 1, or a
		// missing key all return "" instead of null.
		String url = "";
		JSONObject jsonObject = getImageUrl(pFileName);
		if (jsonObject != null){
			if (1 == extType && jsonObject.has(JSON_KEY_EMOTION)) {
				url = jsonObject.optString(JSON_KEY_EMOTION);
			}else if(0 == extType && jsonObject.has(JSON_KEY_EMOTION_THUMB) ){
				url = jsonObject.optString(JSON_KEY_EMOTION_THUMB);
			}
		}
		return url;
	}

	@Override
	public String getIconPath(String pGroupName, String pFileName, String pExt) {
		return "drawable://" + R.drawable.emotion_view_tab_collections;//收藏表情和默认图标
	}

	@Override
	public long getFileSize(Context pContext, String pGroupName, String pFileName, String pExt) {
		return 0;
	}

	private JSONObject getImageUrl(String pFilename){
		// Takes the first bracketed pair anywhere in the name, e.g. "x[g1:f2]" gives group "g1"
		// and id "f2". Either part may be empty, and a name without brackets returns null.
		String regEx = "\\[(\\w*):(\\w*)\\]";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(pFilename);
		JSONObject resultJson = null;
		if (matcher.find())
		{
			String groupName = matcher.group(1);
			String fileName = matcher.group(2);
			resultJson = getEmotionUrlFromSDK(groupName, fileName);
		}

		return resultJson;
	}

	private JSONObject getEmotionUrlFromSDK(String group,String fileName)
	{
		SmileyManager manager = SmileyManager.getInstance();
		String result = manager.findSmileyResourcePath(EmotionGlobalParams.getContext(), group, fileName, EmotionGlobalParams.getCurrentUid(), EmotionGlobalParams.getAppEnvironment());
		JSONObject json = null;
		// A parse failure is only logged and leaves json null, which getImagePath turns into an
		// empty address.
		try {
			json = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}


}
