/*
 * Keeps server-side media records in step with calls. It creates a record when this user places a
 * call and updates the record's status as the call ends. It can also pull records from the server
 * and replay a recent one as an incoming call. Requests use the inherited BaseDao get, post and
 * put against BASE_FILE_URL, so setEvnBaseUrl must run before any of them.
 * createMediarecord4doCall stores the returned record_id in the TeleLinkParameter, and
 * modifyMediaRecord4P2P later reads it to address the same record.
 */
package com.nd.android.syncdoc.sdk.forces;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.utils.ConfHttpUtils;
import com.nd.android.video.call.sdk.state.TeleLinkParameter;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallReq;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallRsp;
import com.nd.android.video.call.sdk.state.bean.TeleUser;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;
import com.nd.common.base.BaseDao;
import com.nd.common.utils.DebugUtils;
import com.nd.common.utils.TimeUtils;
import com.nd.conference.activity.CalleeActivity;
import com.nd.conference.bean.MediaExtro;
import com.nd.conference.bean.MediaRecordRsp;
import com.nd.conference.bean.MediaRecordsState;
import com.nd.conference.bean.Mediarecords;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ForceManager extends BaseDao<Object>
{
    /**
     * The record type values; doCall and sendBusyMessage switch on them, and
     * createMediarecord4doCall writes them.
     */
    public static final int TYPE_VIDEO = 0; // 视频类型
    public static final int TYPE_AUDIO = 1; // 语音类型
    public static final int TYPE_CONF  = 2; // 会议类型

    /**
     * Written as from_device on every record this client creates.
     */
    public static final int DEVICE_TYPE = 1;

    private static ForceManager mManager;
	public String TAG = "ForceManager";
    private static String BASE_FILE_URL;

    private ForceManager(){}
    
    /**
     * Double-checked creation, so only the first caller constructs the instance.
     */
    public static ForceManager getInstance()
    {
    	if(mManager == null)
    	{
	        synchronized (ForceManager.class)
	        {
	            if(mManager == null)
	            {
	            	mManager = new ForceManager();
	            }
	        }
    	}
        return mManager;
    }
    
    /**
     * Appends "/api/" to the given base: a base X yields X/api/. Until this is called,
     * BASE_FILE_URL is null and request URLs start with the text "null".
     */
    public static void setEvnBaseUrl(String evnBaseUrl)
    {
    	BASE_FILE_URL = evnBaseUrl+"/api/";
    }
    
    /**
     * POSTs one record. On success the listener gets OK with the raw response body. A DaoException
     * is logged and becomes ERROR carrying the exception message and no body.
     */
    public void createMediarecord(final Mediarecords.Mediarecord mediaRecord, final ConfHttpListener listener)
    {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>()
        {
            @Override
            public ConfHttpResponse<String> doAction()
            {
            	ConfHttpResponse<String> confHttpResponse = null;
                try
                {
                    String response = (String)post(BASE_FILE_URL + "/mediarecords", mediaRecord, null, String.class);
                    confHttpResponse = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, response);
                }catch (DaoException e)
                {
                    DebugUtils.loges(getClass().getSimpleName(), e);
                    confHttpResponse = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
				return confHttpResponse;
            }
        }, listener);
    }
    
    /**
     * Same flow as createMediarecord, but posts the whole collection to the batch endpoint.
     */
    public void createMediarecords(final Mediarecords mediaRecords, final ConfHttpListener listener)
    {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>()
        {
            @Override
            public ConfHttpResponse<String> doAction()
            {
            	ConfHttpResponse<String> confHttpResponse = null;
                try
                {
                	new TypeToken<ArrayList<MediaRecordsState>>() {}.getType();
                    String response = (String)post(BASE_FILE_URL + "/mediarecords/batch", mediaRecords, null, String.class);
                    confHttpResponse = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, response);
                }catch (DaoException e)
                {
                    DebugUtils.loges(getClass().getSimpleName(), e);
                    confHttpResponse = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
				return confHttpResponse;
            }
        }, listener);
    }
    
    /**
     * PUTs {"new_status": record} to the record's own URL. The public status mappers below funnel
     * into this one request.
     */
    private void modifyMediarecord(final int record_id, final int record, final ConfHttpListener listener)
    {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>()
        {
            @Override
            public ConfHttpResponse<String> doAction()
            {
            	ConfHttpResponse<String> confHttpResponse = null;
                try
                {
                	Map<String, Object> param = new HashMap<String,Object>();
        			param.put("new_status", record);
                    String response = (String)put(BASE_FILE_URL + "/mediarecords/" + record_id, param, null, String.class);
                    DebugUtils.logd(TAG, "modifyMediarecord:"+response+"   "+record);
                    confHttpResponse = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, response);
                }catch (DaoException e)
                {
                    DebugUtils.loges(getClass().getSimpleName(), e);
                    confHttpResponse = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
				return confHttpResponse;
            }
        }, listener);
    }
    
    /**
     * 将所有给定记录的状态修改为 4
     * @param mediaRecordsStates
     */
    public void modifyMediarecords(HashMap<String, MediaRecordsState> mediaRecordsStates)
    {
    	if(mediaRecordsStates != null)
    	{
    		// Map keys are ignored; each value's record_id gets its own request with no listener,
    		// so results are not observed.
    		Iterator<Map.Entry<String, MediaRecordsState>> it = mediaRecordsStates.entrySet().iterator();
            while(it.hasNext())
            {
                Map.Entry<String, MediaRecordsState> entry = it.next();
                modifyMediarecord(entry.getValue().getRecord_id(), 4, null);
            }
    	}
    }
    
    /**
     * 拉取服务器上的通话记录：第一个未超时的来电被接起，其余的回复忙
     */
    public void doNetMediarecords(final Context context)
    {
        // Runs the GET on the RxJava io scheduler. The subscriber's callbacks are empty, so both
        // the result and any routed error are discarded.
        Observable.create(new Observable.OnSubscribe<Boolean>()
        {
            @Override
            public void call(Subscriber<? super Boolean> subscriber)
            {
                try
                {
                	Gson gson = null;
                    String response = (String)get(BASE_FILE_URL + "/mediarecords", null, String.class);
                    DebugUtils.logd(TAG, response);
                    gson = new Gson();
                    MediaRecordRsp model = gson.fromJson(response, MediaRecordRsp.class);   
                    
                    if(model != null)
                    {
                    	// Record ages are measured against the server's cur_time, not the device
                    	// clock, so a skewed phone clock does not change which calls count as
                    	// recent.
                    	long serverTime = TimeUtils.getMillis(model.cur_time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                        if(model != null && model.items != null && model.items.size() != 0) 
                        {
                        	gson = new Gson();
                        	Boolean doCall = true;
                        	for(int i = 0 ; i < model.items.size() ; i++)
                        	{
                        		Mediarecords.Mediarecord mediarecord = model.items.get(i);
                        		if(mediarecord != null)
                        		{
                        			MediaExtro mExtro = gson.fromJson(mediarecord.getExt_info(), MediaExtro.class);
                        			// Records without ext_info or with an empty sessionid are
                        			// skipped entirely: neither answered nor sent a busy reply.
                        			if(mExtro != null && !StringUtils.isEmpty(mExtro.sessionid))
                        			{
                    					long localTime = TimeUtils.getMillis(mediarecord.getCall_time(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                    					// A call more than 60000 ms old is declined. For example,
                    					// cur_time 12:00:30 and call_time 11:59:20 give 70000 >
                    					// 60000, so it is busy. A call_time of 11:59:40 gives
                    					// 50000, so the call is eligible.
                    					if(serverTime - localTime > 60000)
                    					{
                    						sendBusyMessage(mediarecord.getType(), mediarecord.getFrom_user(), mExtro.sessionid, mExtro.conference_id);
                    					}else 
                    					{
                    						// Only the first eligible record, in server order, is
                    						// turned into a call; every later eligible one gets a
                    						// busy reply.
                    						if(doCall)
                							{
                    							doCall(context, mediarecord.getType(), mediarecord.getFrom_user(), mediarecord.getFrom_device(), 
                    								mediarecord.getTo_user(), mExtro);
                    							doCall = false;
                							}else 
                							{
                								sendBusyMessage(mediarecord.getType(), mediarecord.getFrom_user(), mExtro.sessionid, mExtro.conference_id);
                							}
                    					}
                        			}
                        		}
                        	}
                        }
                        // Reached only when the response parsed to a non-null model. A null model
                        // ends the job with neither onNext nor onCompleted.
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                }catch (DaoException e)
                {
                    subscriber.onError(e);
                }catch(ParseException e)
                {
                	subscriber.onError(e);
                }catch(NullPointerException e)
                {
                	subscriber.onError(e);
                }
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Boolean>()
        {
			@Override
			public void onCompleted() {
				
			}
			@Override
			public void onError(Throwable e) {
				
			}
			@Override
			public void onNext(Boolean modifyUserList) {
				
			}
        });
    }

	/**
	 * Video and audio records are replayed through forgeryMsg with videoType 2 and 1. This is the
	 * reverse of createMediarecord4doCall, where callType 2 becomes TYPE_VIDEO. A conference
	 * record opens CalleeActivity only when conference_id is nonzero; unknown types do nothing.
	 */
	private void doCall(final Context context, int type, final String from_user, int from_device, String to_user, final MediaExtro mExtro)
	{
		switch(type)
		{
			case TYPE_VIDEO:
				forgeryMsg(to_user, from_user, from_device, mExtro.sessionid, 2);
				break;
			case TYPE_AUDIO:
				forgeryMsg(to_user, from_user, from_device, mExtro.sessionid, 1);
				break;
			case TYPE_CONF:
				if(mExtro.conference_id != 0)
				{
					CalleeActivity.startCalleeActivity(context, from_user, mExtro.name, mExtro.conference_id, mExtro.sessionid);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * P2P types reply with a call response carrying code 2 through the telecom link. A conference
	 * invite is answered through the conference link with result 3 and a busy text, but only when
	 * conference_id is nonzero.
	 */
	private void sendBusyMessage(int type, String from_user, String sessionid, int conference_id)
	{
		switch(type)
		{
			case TYPE_VIDEO:
			case TYPE_AUDIO:
				TeleP2PCallRsp rsp = TelecomMsgFactory.createCallRsp(new TeleUser(from_user), sessionid, 2);
				_SyncDocManager.instance.getTelecomLink().sendMsg(rsp);
				break;
			case TYPE_CONF:
				if(conference_id != 0)
				{
					_SyncDocManager.instance.getConferenceLink().
						doInviteResult(from_user, sessionid, 3, "用户忙", String.valueOf(conference_id));
				}
				break;
			default:
				break;
		}
	}
    
    /**
     * Maps the call outcome to a record status. CALLEE_NO_RSP, CALL_NONE and CALLEE_CANCEL all
     * give 5, and any unlisted value keeps 0, the same as CALL_CMP. The update uses whatever
     * record id linkParameter holds at call time, so it depends on createMediarecord4doCall's
     * response having arrived.
     */
    public void modifyMediaRecord4P2P(TeleLinkParameter linkParameter, TelecomLink.VideoTYPE videoType)
    {
    	int status = 0;
    	switch (videoType)
		{
			case CALLEE_REFUSE :
				status = 1;
				break;
			case CALLEE_NO_RSP :
				status = 5;
				break;
			case CALL_NO_CONNECT :
				status = 6;
				break;
			case CALL_CMP :
				status = 0;
				break;
			case CALL_NONE :
				status = 5;
				break;
			case CALLEE_CANCEL:
				status = 5;
				break;
			case CALLER_CANCEL:
				status = 4;
				break;
			default :
				break;
		}
    	modifyMediarecord(linkParameter.getRecord_id(), status, new ConfHttpListener()
		{
			@Override
			public void onResponse(ConfHttpResponse response)
			{
				// The response body is read but not used; the update is fire-and-forget.
				String resp = (String) response.getResp();
			}
		});
    }
    
    public void createMediarecord4doCall(TeleLinkParameter linkParameter, int callType)
    {
    	if(linkParameter != null)
    	{
    		DebugUtils.logd(getClass().getSimpleName(), "createMediarecord4doCall:");
    		Mediarecords.Mediarecord mediarecord = new Mediarecords.Mediarecord();
    		mediarecord.setFrom_user(_SyncDocManager.instance.getTelecomLink().getCurrentUid());
    		mediarecord.setFrom_device(DEVICE_TYPE);
    		mediarecord.setTo_user(linkParameter.getPeerUser().getUid());
    		
    		// Only callType 2 marks the record as video; any other value is stored as audio.
    		if(2 == callType)
    		{
    			mediarecord.setType(TYPE_VIDEO);
    		}else 
    		{
    			mediarecord.setType(TYPE_AUDIO);
    		}
    		
    		try
            {
                // ext_info holds {"sessionid": ...}, the field doNetMediarecords reads back into
                // MediaExtro.sessionid. If the JSON cannot be built, the record is still posted
                // without ext_info.
                JSONObject Jobject = new JSONObject();
                Jobject.put("sessionid", linkParameter.getSessionid());
                mediarecord.setExt_info(Jobject.toString());
            }catch(JSONException e)
            {
                e.printStackTrace();
            }
    		
    		createMediarecord(mediarecord, new ConfHttpListener()
            {
                @Override
                public void onResponse(ConfHttpResponse response)
                {
                    try
                    {
                    	String resp = (String) response.getResp();
                        DebugUtils.logd(getClass().getSimpleName(), "createMediarecord:" + resp);
                        // A null body, as on an ERROR response, leaves the record id on
                        // linkParameter unchanged.
                        if(resp == null)
                        {
                            return;
                        }
                        JSONObject mJson = new JSONObject(resp);
                        // Storing the server's record_id lets later status updates for this call
                        // target the record just created.
                        linkParameter.setRecord_id(mJson.getInt("record_id"));
                    }catch(JSONException e){
                        DebugUtils.loges(getClass().getSimpleName(), e);
                    }
                }
            });
    	}
    }

    /**
     * Codes -1 and 0 to 3 map to statuses 6 and 0 to 3, and 99 or any other code becomes 7. For
     * example, code 5 gives status 7, and code -1 gives status 6.
     */
    public void modifyMediaRecord(int id, int code)
    {
    	int status = 0;
    	switch (code)
		{
			case -1 :
				status = 6;
				break;
			case 0 :
				status = 0;
				break;
			case 1 :
				status = 1;
				break;
			case 2 :
				status = 2;
				break;
			case 3:
				status = 3;
				break;
			case 99:
				status = 7;
				break;
			default :
				status = 7;
				break;
		}
    	
    	modifyMediarecord(id, status, new ConfHttpListener()
		{
			@Override
			public void onResponse(ConfHttpResponse response)
			{
				DebugUtils.logd(TAG, "sendBoxMessage modifyMediarecord");
			}
		});
    }

	/**
	 * Builds a call request addressed to toUser, overwrites its sender with the original caller's
	 * uid and device type, and serialises it with Gson. It then passes the JSON to the telecom
	 * link's onReceiveMsg as a "TELE_P2P_CALL_REQ", so the local link handles it as a received
	 * call request.
	 */
	private void forgeryMsg(String toUser, String fromUser, int fromDevice, String sessionid, int videoType)
	{
		TeleP2PCallReq req = TelecomMsgFactory.createCallReq(videoType, toUser, sessionid);
		req.getFrom().setUid(fromUser);
		req.getFrom().setType(fromDevice);

		String msg = new Gson().toJson(req);
		_SyncDocManager.instance.getTelecomLink().onReceiveMsg("TELE_P2P_CALL_REQ", msg);
	}
    
}
