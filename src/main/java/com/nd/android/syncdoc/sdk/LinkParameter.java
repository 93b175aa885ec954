/*
 * Holds the state of one sync-document session: the conversation, the user's role, the session,
 * organizer, group and conference ids, the shown file with its page and sequence number, and each
 * joined user's link status. Statuses are written by setUserStatus and read by isMeetingMember,
 * isAllReady and getAllUserStatus, while clearAllUserStatus sets them to ONLINE rather than
 * removing them. setFileInfo starts a new file by resetting the page, and a join-ready listener
 * fires at most once through doJoinReadyListener. The status map is a plain HashMap, and no method
 * here takes a lock.
 */
package com.nd.android.syncdoc.sdk;

import com.nd.android.syncdoc.sdk.comm.SyncDocLink;
import com.nd.android.syncdoc.sdk.comm.listener.OnJoinReadyListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LinkParameter {


    public enum UserLinkStatus{
        DISCONNECT,
        ONLINE,
        DONWLOADING ,
        CONNECTED;

        UserLinkStatus() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    };
    
       //入会成功的回调
    private OnJoinReadyListener joinReadyListener = null;
    
	//需要打开的文件dentryid
	private String fileDentryId;
	
	private String conversationId;
	
	/**
	 * Starts at -1 and changes only through setLastSyncSequenceNo; nothing here checks that new
	 * values grow.
	 */
	private long lastSyncSequenceNo=-1;
	
	//当前同步协作页
	private int currentPage = -1;
	
	//保存当前所有连接入会用户及其状态
	private Map<String,UserLinkStatus> userLinkStatusMap = new  HashMap<String,UserLinkStatus>();
	
	//当前同步协作的文件名称
	private String fileName;
	
	//文件内容MD5值
	private String fileMd5;
	
	private String localFilePath;
	
	//当前用户的角色
	private SyncDocLink.SyncDocRole role;
	private String sessionid;
	private String organizer;
	private String gid;
	private String conf_Id;
	
	/**
	 * File name, dentry id, md5 and local path stay null, and page and sequence number stay -1,
	 * until setFileInfo and the setters run.
	 */
	public LinkParameter(String conversationId,SyncDocLink.SyncDocRole role,String sessionid,String organizer,String gid,String confid){
		
		this.conversationId=conversationId;
		this.role = role;
		this.sessionid = sessionid;
		this.organizer = organizer;
		this.gid = gid;
		this.conf_Id = confid;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	
	}
	
	public long getLastSyncSequenceNo() {
		return lastSyncSequenceNo;
	}


	public void setLastSyncSequenceNo(long lastSyncSequenceNo) {
		this.lastSyncSequenceNo = lastSyncSequenceNo;
	}


	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	
	/**
	 * Replaces any earlier status for the same userId. A null status stored here later reads as
	 * not a member in isMeetingMember and as not ready in isAllReady.
	 */
	public void setUserStatus(String userId,UserLinkStatus userLinkStatus) {
		userLinkStatusMap.put(userId, userLinkStatus);
	}
	
	public UserLinkStatus getUserStatus(String userId){
		return userLinkStatusMap.get(userId);
	}
	
	/**
	 * Keeps every user but marks each one ONLINE. For example, {a: CONNECTED, b: DISCONNECT}
	 * becomes {a: ONLINE, b: ONLINE}, so isAllReady then returns false until the users are set
	 * CONNECTED again.
	 */
	public void clearAllUserStatus(){
	    
	    Iterator<Map.Entry<String,UserLinkStatus>> iterator = userLinkStatusMap.entrySet().iterator();
	    if (iterator != null) {
	        while (iterator.hasNext()) {
                Map.Entry<String, UserLinkStatus> type = iterator.next();
                // Writing a new value for a key that already exists is not a structural change, so
                // the HashMap iterator does not fail during this loop.
                userLinkStatusMap.put(type.getKey(),UserLinkStatus.ONLINE);
            }
        }

	}
	
	/**
	 * Ready means every tracked user is CONNECTED. {a: CONNECTED, b: DONWLOADING} gives false at
	 * b, and an empty map gives true.
	 */
	public boolean isAllReady(){
	    
	    Iterator<Map.Entry<String, UserLinkStatus>> iterator = userLinkStatusMap.entrySet().iterator();
	    if (iterator != null) {
	        while (iterator.hasNext()) {
                Map.Entry<String, UserLinkStatus> type = iterator.next();
                if (type.getValue() != UserLinkStatus.CONNECTED) {
                    return false;
                }
            }
	        return true;
        }
	    
	    return false;
	}
	
	/**
	 * Iterates over a copy of the map taken at call time, so callers can walk it while statuses
	 * keep changing. Behind the raw Iterator type the entries are Map.Entry<String,
	 * UserLinkStatus>.
	 */
	public Iterator getAllUserStatus(){
	    Map<String,UserLinkStatus> newMap = new HashMap<String,UserLinkStatus>(userLinkStatusMap);
	    return newMap.entrySet().iterator();
	}
	
	
	/**
	 * An id counts as a member when it is present with any status but DISCONNECT, so ONLINE,
	 * DONWLOADING and CONNECTED all count, and unknown ids give false.
	 */
	public boolean isMeetingMember(String userId){
	    UserLinkStatus userLinkStatus = userLinkStatusMap.get(userId);
	    
	    return (userLinkStatus != null && userLinkStatus != UserLinkStatus.DISCONNECT);
	    
	}
	
	/**
	 * The arguments come in the order dentry id, md5, then filename. currentPage goes back to its
	 * starting value -1, so a page from the previous file does not carry over.
	 */
	public void setFileInfo(String fileDentryId,String fileMd5,String filename){
		this.fileDentryId = fileDentryId;
		this.fileName = filename;
		this.fileMd5 = fileMd5;
		this.currentPage = -1;
	}
	
	public String getFileDentryId() {
		return fileDentryId;
	}

	public String getFileName() {
		return fileName;
	}
	public String getFileMd5() {
		return fileMd5;
	}
	public String getConversationId() {
		return conversationId;
	}
	
	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}
	
	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public SyncDocLink.SyncDocRole getRole() {
		return role;
	}
	public void setRole(SyncDocLink.SyncDocRole role) {
		this.role = role;
	}
	
	public String getSessionid() {
		return sessionid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public String getOrganizer() {
		return organizer;
	}
	public void setOrganizer(String organizer) {
		this.organizer = organizer;
	}
	
	public String getConf_Id() {
    return conf_Id;
  }

  public void setConf_Id(String conf_Id) {
    this.conf_Id = conf_Id;
  }

  public void setJoinReadyListener(OnJoinReadyListener listener){
        joinReadyListener = listener;
    }
    
    /**
     * One-shot: the listener is dropped after this call, and even when none was set, so a later
     * call does nothing until setJoinReadyListener runs again. lp is passed on as given and need
     * not be this object.
     */
    public void doJoinReadyListener(LinkParameter lp) {
        
        if (joinReadyListener != null) {
            joinReadyListener.doAction(lp);
        }
        joinReadyListener = null;
        
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }
	


}
