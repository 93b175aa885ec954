/*
 * Enum singleton that builds three links, SyncDocLink, TelecomLink and ConferenceLink, and routes
 * incoming message strings to them on one shared worker thread. init must run first, because most
 * methods dereference the links it creates. Incoming messages are either queued to the worker or,
 * after cacheSyncDocMsg, held in cacheMsgList until processCacheSyncDocMsg submits them in arrival
 * order. On the worker each message is parsed into a SimpleCmd. ConferenceLink gets first claim on
 * it, and an unclaimed message goes to TelecomLink or SyncDocLink according to the method that
 * received it.
 */
package com.nd.android.syncdoc.sdk;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nd.android.conf.sdk.comm.ConferenceLink;
import com.nd.android.conf.sdk.comm.ICnfInviteListener;
import com.nd.android.syncdoc.sdk.comm.SyncDocLink;
import com.nd.android.syncdoc.sdk.confer.ConferenceManager;
import com.nd.android.syncdoc.sdk.msgbean.AddOrDelFilesNotify;
import com.nd.android.syncdoc.sdk.msgbean.CnfMemberCallNotify;
import com.nd.android.syncdoc.sdk.msgbean.SimpleCmd;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.observer.IInitSyncDocObserver;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.Conference;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.VideoCompHelp;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public enum _SyncDocManager {

	instance;
	private static final String TAG = "_SyncDocManager";
	private SyncDocLink syncDocLink;
	private TelecomLink telecomLink;
	private ConferenceLink conferenceLink;
	private ConferenceManager conferenceManager = new ConferenceManager();
	/**
	 * While true, incoming messages are held in cacheMsgList instead of run.
	 * processCacheSyncDocMsg and logout set it back to false.
	 */
	private AtomicBoolean cacheMsgFlag = new AtomicBoolean(false);

	private ArrayList<MsgRunnable> cacheMsgList = new ArrayList<MsgRunnable>();
	
	/**
	 * A static single-thread executor, so every message, replayed cache entry, execute task and
	 * Comm callback runs one at a time in the order it was submitted.
	 */
	private static ExecutorService workerThreadPool = Executors.newSingleThreadExecutor();
	
	_SyncDocManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * A null observer is rejected with InvalidParameterException, and a null listener is passed on
	 * as is. Calling this again builds three new links in place of the old ones.
	 */
	public void init(Context context,IInitSyncDocObserver observer,ICnfInviteListener listener){
		if(observer==null){
			throw new InvalidParameterException();
		}
		
		syncDocLink = new SyncDocLink(context, observer);
		telecomLink = new TelecomLink(context);
		conferenceLink = new ConferenceLink(context,listener);

	}

	public SyncDocLink getSyncDocLink(){
		return syncDocLink;
	}
	
	public TelecomLink getTelecomLink() {
        return telecomLink;
    }
	
	/**
	 * All three links get the same id, SyncDocLink as a long and the others as its decimal string,
	 * so 1001 becomes "1001".
	 */
	public void setCurrentUid(long currentUid){
		syncDocLink.setCurrentUid(currentUid);
		telecomLink.setCurrentUid(currentUid + "");
		conferenceLink.setCurUid(currentUid + "");
		
	}
	
	public void onReceiveMsg(String message){
		
		// The flag is checked once without the lock and again under it. A message that arrives
		// while processCacheSyncDocMsg holds the lock waits, then finds the flag false and goes to
		// the worker behind the flushed entries, so arrival order is kept.
		if(cacheMsgFlag.get()){
		    synchronized (cacheMsgList) {
		        if(cacheMsgFlag.get()){
		            cacheMsgList.add(new MsgRunnable(message, false));
		            return;
		        }
            }
			
		}
		
		//需要放在线程池中执行
		workerThreadPool.execute(new MsgRunnable(message, false));
		
	}

	/**
	 * Same caching rule as onReceiveMsg. Cached messages are replayed later as P2P messages,
	 * so they go to telecomLink.
	 */
	public void onP2PReceiveMsg(String message){
		
		// Held entries keep isP2PMsg true, so on replay ConferenceLink still sees them first and
		// TelecomLink gets them only if ConferenceLink does not take them.
		if(cacheMsgFlag.get()){
		    synchronized (cacheMsgList) {
		        if(cacheMsgFlag.get()){
		            cacheMsgList.add(new MsgRunnable(message, true));
		            return;
		        }
            }
			
		}
		
		//需要放在线程池中执行
		workerThreadPool.execute(new MsgRunnable(message, true));
		
	}
	
	/**
	 * Carries one raw message and the path it came in by. run does the parsing on the worker
	 * thread, not on the caller's thread.
	 */
	class MsgRunnable implements Runnable{

		private String msg;
		private boolean isP2PMsg;
		
		public MsgRunnable(String message,boolean isP2PMsg) {
			msg = message;
			this.isP2PMsg = isP2PMsg;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			
			try {
				// 将消息串回传 上层业务，进行协议处理
				Gson gson = new Gson();
				// Only the cmd field is read here for routing. Each link receives the full raw
				// string, not the parsed object.
				SimpleCmd simpleCmd =gson.fromJson(msg, new TypeToken<SimpleCmd>(){
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}
				}.getType());
				// Gson returns null instead of throwing for null or empty input, so such messages
				// are logged and dropped.
				if(simpleCmd ==null){
					DebugUtils.loges(TAG, "onReceiveMsg 解析消息失败simpleCmd is null:"+msg);
					return;
				}
				
	           // Every message goes to ConferenceLink first, and only a false return passes it on.
	           // For example, a P2P message that ConferenceLink does not take reaches telecomLink,
	           // and a non-P2P one reaches syncDocLink.
	           if(!conferenceLink.onReceiveMsg(simpleCmd.getCmd(), msg)){
	               
	               if (isP2PMsg) {
	                   telecomLink.onReceiveMsg(simpleCmd.getCmd(), msg);
                } else {
                    syncDocLink.onReceiveMsg(simpleCmd.getCmd(), msg);
                }
	               
	           }
				
			} catch (JsonSyntaxException e) {
				// Malformed JSON is logged and dropped. Other runtime exceptions are not caught
				// here and end this task on the worker.
				DebugUtils.loges(TAG, e);
				return;
			}
		}
		
	}
	
	
	/**
	 * Lets callers run work on the same worker, ordered with message handling. A null runnable is
	 * ignored.
	 */
	public void execute(Runnable runnable){
		if (runnable != null) {
            workerThreadPool.execute(runnable);
        }
	}
	
	public void cacheSyncDocMsg(){
		cacheMsgFlag.set(true);
	}

	/**
	 * Clears each link and the conference info, discards held messages without running them, and
	 * turns caching off so later messages run at once.
	 */
	public void logout() {
	    
	    syncDocLink.clearLinkInfo();
	    conferenceManager.clearConferenceInfo();
	    cacheMsgList.clear();
	    cacheMsgFlag.set(false);
	    telecomLink.clearLinkInfo(true);
	    conferenceLink.clearLinkInfo(true);
		
	}
	
	/**
	 * Under the list lock, queues the held messages in arrival order, then empties the list and
	 * turns caching off before releasing the lock. Queued entries run on the worker ahead of
	 * anything submitted after the lock is released.
	 */
	public void processCacheSyncDocMsg(){
	    
	    synchronized (cacheMsgList) {
	        
	        for(MsgRunnable runnable:cacheMsgList){
	            workerThreadPool.execute(runnable);
	        }
	        
	        cacheMsgList.clear();
	        cacheMsgFlag.set(false);
        }
	    
	}
	
	
	
	/**
	 * Returns null while SyncDocLink has no LinkParameter, and otherwise an iterator over a
	 * snapshot of the user statuses.
	 */
	public Iterator getAllUserStatus(){
	    LinkParameter linkParameter = syncDocLink.getLinkParameter();
	    return linkParameter == null ? null : linkParameter.getAllUserStatus();
	}
	
	public ConferenceManager getConferenceManager(){
		return conferenceManager;
	}
	
	public ConferenceLink getConferenceLink(){
		return conferenceLink;
	}
	
/*------------------------------------------------------------------------------------------------------
 * 对外API
 ------------------------------------------------------------------------------------------------------*/
	/**
	 * 注册同步协作回调接口实现类，用于监听同步协作相关消息。
	 */
	public void addSyncDocObserver(ISyncDocObserver observer) {
		syncDocLink.addSyncDocObserver(observer);
	}

	public void removeSyncDocObserver(ISyncDocObserver observer) {
		syncDocLink.removeSyncDocObserver(observer);
	}

	//会议中-查看文档时，入会
	public void joinSyncDoc(StartSyncDocReq startSyncDocReq) {
		syncDocLink.joinSyncDoc(startSyncDocReq);
	}
	
	//会议中-查看文档时，请求新的会议同步文件
	public void requestSyncDoc(StartSyncDocReq startSyncDocReq) {
		syncDocLink.sendStartSyncDocQeq(startSyncDocReq);
	}
	
	//会议中-查看文档时，确认可以会议同步
	public void acceptSyncDoc(String filename,String dentryId, String md5,String sid) {
		syncDocLink.sendAcceptSyncDocNtf(filename, dentryId, md5,sid);
	}
	
	public void sendCnfMenberCallNtf(String src_uri,String dst_uri,String calltype) {
	
		 // The notice is built from the current uid, the link parameter and the current
		 // conference, and is sent to the group id the factory stored in it.
		 CnfMemberCallNotify msg = SyncDocMsgFactory.cnfMemberCallNotify(
			        syncDocLink.getCurrentUid(), 
					syncDocLink.getLinkParameter(), src_uri, dst_uri, calltype,
					conferenceManager.getCurConference());
				
		     syncDocLink.sendMsg(msg, msg.getGid());
	}
		public void sendAddOrDelFilesNtf(AddOrDelFilesNotify msg) {
			Conference conference = conferenceManager.getCurConference();
			// Without a current conference there is no group id to send to, so the notice is
			// logged and dropped.
			if (conference == null) {
				Log.e(TAG, "sendAddOrDelFilesNtf conference is null");
				return;
			}
		     syncDocLink.sendMsg(msg, conference.getGid());
			}
		
		public void sendCnfSyncChange(String filename,String dentry_id, String md5) {
		     syncDocLink.sendCnfSyncChange(filename, dentry_id, md5);
			}
	
	//会议中-查看文档时，确认退出同步协作
	public void closeSyncDoc() {
		syncDocLink.sendCloseSyncDocQeq();
	}
	
	//会议中-查看文档时，通知退出同步协作后，再通过该接口来退出
	public void exitSyncDoc() {
		syncDocLink.sendExitSyncDocNtf();
	}

	//会议中-查看文档时，翻页。
	public void syncSyncDoc(int page) {
		LinkParameter lp = syncDocLink.getLinkParameter();
		// A page change is sent only once a LinkParameter exists, tagged with the dentry id of its
		// current file. Otherwise the call does nothing.
		if (lp != null) {
			syncDocLink.sendPageSyncQeq(page, lp.getFileDentryId());
		}
	}
	

	public void cnfMemberCallNotify(String src_uri,String dst_uri,String type){
		
		// All three values must be non-empty. After that the call goes ahead only when the current
		// user is the caller or the callee and a conference is active.
		if (StringUtils.isEmpty(src_uri) || StringUtils.isEmpty(dst_uri) || StringUtils.isEmpty(type)) {
			Log.e(TAG, "cnfMemberCallNotify parameter error");
			return;
		}
		if (!dst_uri.equals(syncDocLink.getCurrentUid()) && !src_uri.equals(syncDocLink.getCurrentUid()) ) {
			return;
		}
		
		Conference conference = conferenceManager.getCurConference();
		if (conference == null) {
			 Log.e(TAG, "cnfMemberCallNotify conference is null");
			 return;
		}
		
		boolean isVideoCall = true;
		if (type.equals("1")) {
			isVideoCall = false;
		}
		
		//type字段中1表示音频邀请，其余为视频邀请
		VideoCompHelp.callWithoutUI(dst_uri, UCManager.getInstance().getCurrentUser().getUser().getNickName(), NameCache.instance.getUserNickName(dst_uri), isVideoCall,src_uri);
		
	} 
	
	
	/**
	 * The telecom link's connect handling is queued on the worker, so it runs after any messages
	 * already waiting there.
	 */
	public void CommConnected(){
	    
	    workerThreadPool.execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            
            @Override
            public void run() {
                telecomLink.CommConnected();
            }
        });
	    
	}
	
	/**
	 * Handles a disconnect like CommConnected handles a connect: it is queued on the worker behind
	 * earlier work.
	 */
	public void CommDisconnect(){
	    
	    workerThreadPool.execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            
            @Override
            public void run() {
                telecomLink.CommDisconnect();
            }
        });
	    
	}

}
