/*
 * Supplies the installed emotion groups as OrderedGroup objects and forwards update broadcasts to
 * one listener. getEmotionDBData reads JSON rows from InstalledEmotionDao; the deprecated
 * getEmotionProviderData reads the same columns from a content provider. One shared instance takes
 * its content resolver from EmotionGlobalParams when it is constructed, so setContext must run
 * before getInstance is first called. addEmotionMallObserver registers a receiver for two actions;
 * removeEmotionMallObserver unregisters it and drops the listener.
 */
package com.nd.android.sdp.im.common.emotion.library.utils;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.nd.android.sdp.im.common.emotion.library.bean.OrderedGroup;
import com.nd.module_emotion.smiley.sdk.manager.db.dao.InstalledEmotionDao;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取已安装的表情数据，并监听表情、收藏更新的广播
 */
public class ContactSDKUtils {

	public static final Uri CONTENT_URI = Uri.parse("content://sdp.nd.im.emotion.smiley.sdk.provider/t_Installed_emotion");
	/**
	 * Column and JSON key names shared by the cursor reader and the JSON reader.
	 */
	public static final String COLOMN_PKGID = "pkg_id";
	public static final String COLOMN_PATH = "path";
	public static final String COLOMN_POSITION = "position";
	public static final String COLOMN_UID = "_uid";
	public static final String COLOMN_ENV = "_env";
	public static final String COLOMN_CREATETIME = "_create_time";

	/**
	 * The two actions the receiver listens for; the action received is the string passed to the
	 * listener's onChange.
	 */
	public static final String BROADCAST_INTENTFILTER_EMOTIONUPDATE = "com.nd.social.emotionmall.updated";
	public static final String BROADCAST_INTENTFILTER_COLLECTUPDATE = "com.nd.social.emotion.collect.updated";

    private static ContactSDKUtils mInstance;

    private ContentResolver mContentResolver;

	private EmotionProviderObserver mEmotionProviderObserver;
	private EmotionUpdateBroadCastReceiver mEmotionUpdateBroadCastReceiver;

	private EmotionMallChangedListener mEmotionMallChangedListener;
	
	public ContactSDKUtils(){
        mContentResolver = EmotionGlobalParams.getContext().getContentResolver();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Created lazily on the first call and kept afterwards; later calls return the same instance.
     */
    public static ContactSDKUtils getInstance(){
        if(null == mInstance){
            mInstance = new ContactSDKUtils();
        }
        return mInstance;
    }

    public void addEmotionMallObserver(EmotionMallChangedListener pEmotionMallChangedListener){
    	// Only one listener is kept; a later call replaces the earlier one.
    	mEmotionMallChangedListener = pEmotionMallChangedListener;
    	if (mEmotionUpdateBroadCastReceiver == null) {
    		mEmotionUpdateBroadCastReceiver = new EmotionUpdateBroadCastReceiver();
    	}
    	IntentFilter filter = new IntentFilter();
    	filter.addAction(BROADCAST_INTENTFILTER_EMOTIONUPDATE);
    	filter.addAction(BROADCAST_INTENTFILTER_COLLECTUPDATE);
    	// Registered on the stored application context, so it is not tied to any one screen. It
    	// stays active until removeEmotionMallObserver is called.
    	EmotionGlobalParams.getContext().registerReceiver(mEmotionUpdateBroadCastReceiver, filter);
    }
    
    public void removeEmotionMallObserver(){
    	if (mEmotionUpdateBroadCastReceiver != null) {
    		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
    		// registered. That exception is only logged, so the fields below are still cleared.
    		try {
				EmotionGlobalParams.getContext().unregisterReceiver(mEmotionUpdateBroadCastReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
    		mEmotionUpdateBroadCastReceiver = null;
		}
    	
    	if (mEmotionMallChangedListener != null) {
    		mEmotionMallChangedListener = null;
		}
    }

    /**
     * 该方法已作废
     * @return
     */
    @Deprecated
    public ArrayList<OrderedGroup> getEmotionProviderData(){
        ArrayList<OrderedGroup> groupList = new ArrayList<OrderedGroup>();
        // Queries every column of every row; a null cursor just yields an empty list.
        Cursor cursor = mContentResolver.query(CONTENT_URI,null,null,null,null);
        if(null != cursor && cursor.moveToFirst()){
            //需要cursor先移到首行 不然循环为false第一行还未读取
            do {
                OrderedGroup group = getOrderedGroupFromCursor(cursor);
                if (group != null) {
                    groupList.add(group);
				}
            }while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        if (groupList != null && groupList.size() > 0) {
		}

        return groupList;
    }
    
    public ArrayList<OrderedGroup> getEmotionDBData(){
    	ArrayList<OrderedGroup> groupList = new ArrayList<OrderedGroup>();
        // A null or empty result gives an empty list, never null. Each JSON object becomes exactly
        // one group, because the converter never returns null.
        List<JSONObject> infos = InstalledEmotionDao.getAllInstalledEmotion(EmotionGlobalParams.getContext());
        if (infos != null && infos.size() > 0) {
			for(JSONObject tJsonObj:infos){
				OrderedGroup group = getOrderedGroupFromJson(tJsonObj);
				groupList.add(group);
			}
		}
        if (groupList != null && groupList.size() > 0) {
		}

        return groupList;
    }

    private OrderedGroup getOrderedGroupFromCursor(Cursor cursor){
        OrderedGroup group = null;
        if (cursor != null) {
            group = new OrderedGroup(null);
            // getColumnIndex returns -1 for a missing column, so each field is set only when its
            // column exists and otherwise keeps the OrderedGroup default.
            if (cursor.getColumnIndex(COLOMN_PKGID) >= 0) {
            	group.setId(cursor.getString(cursor.getColumnIndex(COLOMN_PKGID)));
            }
            if (cursor.getColumnIndex(COLOMN_POSITION) >= 0) {
            	group.setOrder(cursor.getInt(cursor.getColumnIndex(COLOMN_POSITION)));
            }
            if (cursor.getColumnIndex(COLOMN_PATH) >= 0) {
                group.setFilePath(cursor.getString(cursor.getColumnIndex(COLOMN_PATH)));
            }
            if (cursor.getColumnIndex(COLOMN_UID) >= 0) {
                // The uid column is read as an int and turned into text, e.g. 1234 becomes "1234".
                group.setUid(String.valueOf(cursor.getInt(cursor.getColumnIndex(COLOMN_UID))));
            }
            if (cursor.getColumnIndex(COLOMN_ENV) >= 0) {
                group.setEnv(cursor.getString(cursor.getColumnIndex(COLOMN_ENV)));
            }

        }
        return group;
    }
    
    private OrderedGroup getOrderedGroupFromJson(JSONObject tJsonObj){
    	OrderedGroup group = new OrderedGroup(null);
    	// Keys are read in this order, and a JSONException (e.g. a non-numeric position) stops at
    	// that key. Later fields stay unset, but the partly filled group is still returned.
    	try {
			if (tJsonObj.has(COLOMN_PKGID)) {
				group.setId(tJsonObj.getString(COLOMN_PKGID));
			}
			if (tJsonObj.has(COLOMN_POSITION)) {
				group.setOrder(tJsonObj.getInt(COLOMN_POSITION));
			}
			if (tJsonObj.has(COLOMN_PATH)) {
				group.setFilePath(tJsonObj.getString(COLOMN_PATH));
			}
			if (tJsonObj.has(COLOMN_UID)) {
				group.setUid(tJsonObj.getString(COLOMN_UID));
			}
			if (tJsonObj.has(COLOMN_ENV)) {
				group.setEnv(tJsonObj.getString(COLOMN_ENV));
			}
			if (tJsonObj.has(COLOMN_CREATETIME)) {
				group.setCreateTime(tJsonObj.getLong(COLOMN_CREATETIME));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return group;
    }

	/**
	 * 该类已作废，改用广播接收更新
	 */
	@Deprecated
	private class EmotionProviderObserver extends ContentObserver{

		public EmotionProviderObserver(Handler handler) {
			super(handler);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onChange(boolean selfChange) {
			getEmotionProviderData();
			if (mEmotionMallChangedListener != null) {
				mEmotionMallChangedListener.onChange(null);
			}
		}
	}

	/**
	 * Receives the action of the broadcast that triggered it.
	 */
	public interface EmotionMallChangedListener{
		public void onChange(String pAction);
	}
	
	/**
	 * 接收表情、收藏更新的广播
	 *
	 */
	public class EmotionUpdateBroadCastReceiver extends BroadcastReceiver{

		public EmotionUpdateBroadCastReceiver() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onReceive(Context pContext, Intent pIntent) {
			Log.i("EmotionLibrary", "Received broadcast");
			String action = pIntent.getAction();
			// Reads the outer listener at delivery time. A replaced listener therefore gets later
			// events, and no listener is called after removal.
			if (mEmotionMallChangedListener != null) {
				mEmotionMallChangedListener.onChange(action);
			}
		}
	}

}
