/*
 * Client for the flower endpoints: sending flowers, reading received and valid counts, saving and
 * reading a user's ask and thank messages, and fetching recommended recipients. Every call runs
 * synchronously through the inherited get, post and put, and any DaoException they throw reaches
 * the caller. URLs start from the environment base URL. Path and query values are either
 * concatenated in directly or written as ${name} placeholders, paired with keys of the same name
 * in a params map. Methods that build or parse JSON themselves log a JSONException and return -1
 * or the exception message instead of throwing.
 */
package com.nd.android.backpacksystem.sdk.dao;

import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.bean.flower.SendTargetUsers;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowerDao extends LoggableRestDao<Item> {
	private static final String TAG = "FlowerDao";

	@Override
	protected String getResourceUri() {
		// Base for the send and recommendation URLs; the count and message methods build their
		// URLs from the environment URL directly.
		return BackpackSdkConfig.getEnvironmentUrl()+"/c/flower";
	}

    //发送鲜花 *********************************************************************
	/**
	 * send flower
	 * @deprecated use {@link FlowerDao#send2(int, long, int)} instead
	 * @param itemTypeId
	 * @param uid
	 * @param amount
	 * @return the "type" value of the result, -1 on a JSON error
	 */
	@Deprecated
	public int send(int itemTypeId, long uid, int amount) throws DaoException {
		String url = getResourceUri()+"/send";
		String retJson = "-1";
		// -1 is what callers get when the body cannot be built or the reply has no integer "type".
		int type = -1;
		JSONObject jo = new JSONObject();
		try{
			jo.put("dest_uid", uid);
			jo.put("item_type_id", itemTypeId);
			jo.put("amount", amount);
			retJson = post(url, jo.toString(), null, String.class);
			JSONObject rjo = new JSONObject(retJson);
			type = rjo.getInt("type");
		}catch (JSONException e) {
			Logger.e(TAG, e.getMessage());
		}
		return type;
	}

	/**
	 * send flower
	 *
	 * @param itemTypeId
	 * @param uid
	 * @param amount
	 * @return string format result
	 */
	public String send2(int itemTypeId, long uid, int amount) throws DaoException {
		// No body is sent. All three values go into the path through the placeholders named by the
		// params keys, and the raw reply is returned.
		String url = getResourceUri()+"/send/${item_type_id}/to/${dest_uid}/${amount}";

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("dest_uid", uid);
		params.put("item_type_id", itemTypeId);
		params.put("amount", amount);

		return post(url, null, params, String.class);
	}

	/**
	 * send flower
	 *
	 * @param itemTypeId
	 * @param uid
	 * @param amount
	 * @param addition sent as "addition" when not empty
	 * @param award sent as "award" when not empty
	 * @return result format object
	 */
	public FlowerSendResult send2NoGami(int itemTypeId, long uid, int amount, String addition, String award) throws DaoException {
		String url = getResourceUri()+"/send/nogami/${item_type_id}/to/${dest_uid}/${amount}"; // /c/flower/send/nogami/{item_type_id}/to/{dest_uid}/{amount}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("dest_uid", uid);
		params.put("item_type_id", itemTypeId);
		params.put("amount", amount);

		String language;
		JSONObject postData = new JSONObject();
		try {
			// Uses the app's chosen language and falls back to the device locale's language code,
			// for example "en", when the app reports none or "default".
			language = AppFactory.instance().getAppLanguageType();
			if(TextUtils.isEmpty(language) || language.equals("default")){
				language = AppFactory.instance().getApplicationContext().getResources().getConfiguration().locale.getLanguage();
			}
			postData.put("accept_language",language);
			postData.put("platform","android");
			// addition and award are sent only when non-empty, so both null and "" leave the key
			// out of the body.
			if(!TextUtils.isEmpty(addition)) {
				postData.put("addition", addition);
			}
			if(!TextUtils.isEmpty(award)) {
				postData.put("award", award);
			}
		} catch (JSONException e) {
			Logger.e(TAG, e.getMessage());
		}
		// If building the body stopped at a JSONException, the keys added before it are still
		// posted.
		return post(url, postData.toString(), params, FlowerSendResult.class);
	}

	/**
	 * 获取魔法植物收到的数量
	 *
	 * @param itemTypeId
	 * @param uid
	 * @return amount -1 出现异常
	 */
	public int getAmount(int itemTypeId, long uid) throws DaoException {
		// The query fills target_uid from the ${uid} placeholder, so the map key is "uid", not
		// "target_uid".
		String url = BackpackSdkConfig.getEnvironmentUrl()+"/c/flower/${item_type_id}/receivedCount?target_uid=${uid}";

		Map<String, Object> params = new HashMap<String, Object>(4);
        params.put("uid", uid);
        params.put("item_type_id", itemTypeId);

        // Stays -1 when the reply has no integer "amount" or is not a JSON object; network
        // failures still throw DaoException.
        int amount = -1;
		String retJson = get(url, params, String.class);
		try {
			JSONObject rjo = new JSONObject(retJson);
            amount = rjo.getInt("amount");
		} catch (JSONException e) {
			Logger.e(TAG, e.getMessage());
		}
		return amount;
	}

	/**
	 * @param itemTypeId
	 * @param uid
	 * @return flower valid count information
	 */
	public FlowerValidCountInfo getFlowerValidCount(int itemTypeId, long uid) throws DaoException {

		String url = BackpackSdkConfig.getEnvironmentUrl()+"/c/flower/${item_type_id}/validCount?target_uid=${target_uid}";

		// ConcurrentHashMap rejects null values, but both values here are boxed primitives and so
		// are never null.
		Map<String, Object> params = new ConcurrentHashMap<>();
		params.put("item_type_id", itemTypeId);
		params.put("target_uid", uid);

		return get(url, params, FlowerValidCountInfo.class);
	}

    //留言 *************************************************************************
    /**
     *
     * @param itemTypeId
     * @return
     * @throws DaoException
     */
    public String setAskMessage(int itemTypeId, String message, String voiceDentryId) throws DaoException {
    	String url = BackpackSdkConfig.getEnvironmentUrl()+"/c/user_setting/receive_message";
    	JSONObject jo;
    	String result;
    	try{
    		jo = new JSONObject();
    		jo.put("item_type_id", itemTypeId);
    		jo.put("message", message);
    		// org.json removes a key whose value is null, so a null message or voiceDentryId
    		// leaves that key out of the body.
    		jo.put("voice_message", voiceDentryId);
    		result = put(url, jo.toString(), null, String.class);
    	}catch (JSONException e) {
			Logger.e(TAG, e.getMessage());
			// The exception message is returned in place of the server reply, so callers get a
			// string in either case.
			result = e.getMessage();
		}
    	return result;
    }
    /**
     *
     * @param itemTypeId
     * @param uid
     * @return
     * @throws DaoException
     */
    public String getAskMessage(int itemTypeId, long uid) throws DaoException {
    	// Both values are numbers, so concatenating them into the query needs no encoding.
    	String url = BackpackSdkConfig.getEnvironmentUrl()+"/c/user_setting/receive_message?item_type_id="+itemTypeId+"&uid="+uid;
    	return get(url, null, String.class);
    }
    //留言结束 *********************************************************************

    //回赠 *************************************************************************
    /**
     *
     * @param itemTypeId
     * @return
     * @throws DaoException
     */
    public String setThanksMessage(int itemTypeId, String message, String voiceDentryId) throws DaoException {
    	// Same body and error handling as setAskMessage, sent to the thank_message setting
    	// instead.
    	String url = BackpackSdkConfig.getEnvironmentUrl()+"/c/user_setting/thank_message";
    	String result;
    	JSONObject jo;
    	try{
    		jo = new JSONObject();
    		jo.put("item_type_id", itemTypeId);
    		jo.put("message", message);
    		jo.put("voice_message", voiceDentryId);
    		result = put(url, jo.toString(), null, String.class);
    	}catch (JSONException e) {
			Logger.e(TAG, e.getMessage());
			result = e.getMessage();
		}
    	return result;
    }
    /**
     *
     * @param itemTypeId
     * @return
     * @throws DaoException
     */
    public String getThanksMessage(int itemTypeId) throws DaoException {
    	// Only the item type selects the message; no uid is passed to this endpoint.
    	String url = BackpackSdkConfig.getEnvironmentUrl()+"/c/user_setting/thank_message?item_type_id="+itemTypeId;
    	return get(url, null, String.class);
    }
    //回赠结束 *********************************************************************

	
	/**
	 * 获取社会关系推荐人
	 * @return SendTargetUsers
	 * @throws DaoException
	 */
	public SendTargetUsers getRecommendationList(int itemTypeId, int limit) throws DaoException{
		//{envUrl}/c/flower/recommendation/{item_type_id}?$limit={limit}
		 String url = getResourceUri()+"/recommendation/"+itemTypeId+"?$limit="+limit;
		 // The "$limit" in this URL is plain query text. Both values were concatenated in, so no
		 // params map is passed.
		 return get(url, null, SendTargetUsers.class);
	}
}
