/*
 * Carries conference signalling that arrives and leaves as custom IM messages, and tracks the
 * invites this user sends. onReceiveMsg parses each command through ConferenceMsgFactory, filters
 * it by sender, session and recipient, and hands it to handlers that update the member list, the
 * invite state held in a ConfLinkParameter, and the registered listeners. doInviteMember creates
 * that parameter for a conference, sends one request per uid and schedules a 60-second timer task
 * for each. A reply or a timeout then goes through removeInviteInfo, which cancels the task,
 * reports the outcome over HTTP, updates media records and sends a box message. setCurUid has to
 * be called before messages arrive, because the self filter and the recipient check both compare
 * against it. clearLinkInfo resets the link, timer, observers and members.
 */
package com.nd.android.conf.sdk.comm;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.sdk.comm.bean.BaseConfMsg;
import com.nd.android.conf.sdk.comm.bean.CnfInviteResult;
import com.nd.android.conf.sdk.comm.bean.CnfMemberAddResult;
import com.nd.android.conf.sdk.comm.bean.CnfMemberDeleteResult;
import com.nd.android.conf.sdk.comm.bean.CnfSocialCmdResult;
import com.nd.android.conf.sdk.comm.bean.ConfInviteMemberReq;
import com.nd.android.conf.sdk.comm.bean.ConferenceMsgFactory;
import com.nd.android.conf.sdk.comm.observable.CnfInviteResultObservable;
import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.conf.vote.VoteNetTool;
import com.nd.android.db.object.ConfTelephoneCache;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.confer.ConferenceManager;
import com.nd.android.syncdoc.sdk.forces.ForceManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.MediaExtro;
import com.nd.conference.bean.MediaRecordsState;
import com.nd.conference.bean.Mediarecords;
import com.nd.filesystem.bean.ViewMember;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * Holds at most one active invite link at a time in linkParameter; doInviteMember replaces it when
 * called with a different conference id.
 */
public class ConferenceLink {
	
	private final String TAG="ConferenceLink";

	/**
	 * These local states are negative, so they cannot collide with the server result codes 0 to 4
	 * and 99, or with INVITE_RESULT_DOING (-1).
	 */
	public final static int ONLINE = -9;
	public final static int HANG_UP = -8;

	//客户端自定义
	public final static int INVITE_RESULT_DOING = -1;
	
	//服务器定义
	public final static int INVITE_RESULT_ACCEPT = 0; //同意参加
	public final static int INVITE_RESULT_REFUSE = 1;  //拒绝参加
	public final static int INVITE_RESULT_JOIN_FAILED = 2;  //参加失败
	public final static int INVITE_RESULT_BUSY = 3;  //用户忙
	public final static int INVITE_RESULT_NO_RESPONES = 4;  //无响应
	public final static int INVITE_RESULT_TIMEOUT = 99;  //超时

	private Context context;

	/**
	 * Delay in milliseconds before each invite's timer task fires, counted from the moment its
	 * request is sent.
	 */
	private final long INVITE_TIMER_VALUE = 60 * 1000;

	private ICnfInviteListener mCnfInviteListener;

	/**
	 * Created once in the constructor and never reassigned in this class. clearLinkInfo only
	 * removes its observers, so registered result listeners must be added again after a reset.
	 */
	private CnfInviteResultObservable mCnfInviteResultListener;

    private ICnfInviteRepliedListener mCnfInviteRepliedListener;
	
	private ICnfSocialCmdListener mICnfSocialCmdListener;

	/**
	 * Created lazily on the first registration and never set back to null, so a removal leaves an
	 * empty list rather than null.
	 */
	private List<IConfAddListener> mIConfAddListenerArray;

	/**
	 * Shared by all pending invite tasks. clearLinkInfo cancels it and replaces it, because a
	 * cancelled java.util.Timer cannot schedule new tasks.
	 */
	private Timer mTimer;

	private String mCurUid;
    private ConfLinkParameter linkParameter;
    
    /**
     * Null until first use and again after clearLinkInfo; addMember and getMembers recreate it on
     * demand.
     */
    private List<ViewMember> members;

    private String boxConferenceIconUrl; //盒子消息中的会议图标地址

	public ConferenceLink(Context context, ICnfInviteListener confInviteListener){
		super();
		this.mCnfInviteResultListener = new CnfInviteResultObservable();
		this.mTimer = new Timer();
		this.members = null;
		this.context = context;
		this.mCnfInviteListener = confInviteListener;
		mVoteTool = new VoteNetTool();
	}
	
	/**
	 * Observers are notified through onSendInvite, onRcvInvite and onResult as invites progress.
	 */
	public void addCnfInviteResultListener(ICnfInviteResultListener inviteResultListener){
		mCnfInviteResultListener.addObserver(inviteResultListener);
	}
	
	public void deleteCnfInviteResultListener(ICnfInviteResultListener inviteResultListener){
		mCnfInviteResultListener.deleteObserver(inviteResultListener);
	}

    public void setCnfInviteRepliedListener(ICnfInviteRepliedListener cnfInviteRepliedListener){
        this.mCnfInviteRepliedListener = cnfInviteRepliedListener;
    }
	
	public void setCnfSocialCmdListener(ICnfSocialCmdListener listener) {
        this.mICnfSocialCmdListener = listener;
    }

	/**
	 * Appends without checking for duplicates. A listener added twice is notified twice, and each
	 * removal takes out only one occurrence.
	 */
	public void setIConfAddListener(IConfAddListener iConfAddListener){
		if(this.mIConfAddListenerArray == null){
			mIConfAddListenerArray = new LinkedList<>();
		}
		mIConfAddListenerArray.add(iConfAddListener);
	}

	public void removeIConfAddListener(IConfAddListener iConfAddListener){
		if(this.mIConfAddListenerArray !=null){
			mIConfAddListenerArray.remove(iConfAddListener);
		}
	}
	
	/**
	 * Also pushed into the message factory, so outgoing messages and the self filter in
	 * onReceiveMsg both use the same uid.
	 */
	public void setCurUid(String curUid){
		mCurUid = curUid;
		ConferenceMsgFactory.instance.setCurUid(mCurUid);
	}

	/**
	 * 接收消息
	 * @param cmd 消息类型
	 * @param msg 消息结构体，格式为json
	 * @return 不是会议相关消息时返回false
	 */
	public boolean onReceiveMsg(String cmd, String msg){
		// A null command is reported as handled (true), so the caller does not pass it on to other
		// handlers.
		if(cmd == null){
			DebugUtils.loges(TAG, "onReceiveMsg cmd is null");
			return true;
		}
		
		// The vote tool gets the first chance at every command; anything it consumes never reaches
		// conference parsing.
		if(mVoteTool.onReceiveMsg(cmd, msg)){
			return true;
		}

		// A null result here is the only path that returns false and lets the caller route the
		// message elsewhere.
		BaseConfMsg baseConMsg = ConferenceMsgFactory.instance.cretaeRcvMsg(cmd, msg);
		if(baseConMsg == null){
			DebugUtils.logd(TAG, "\u6d88\u606f\u4e0d\u662f\u4f1a\u8bae\u76f8\u5173\u6d88\u606f\uff0c\u8f6c\u5904\u7406");
			return false;
		}
		else{
			DebugUtils.logd(TAG, "\u6d88\u606f\u4e3a\u4f1a\u8bae\u6d88\u606f\uff0c\u63a5\u53d7\u5904\u7406");
		}
		
		
		// Member add and delete results are handled before the self filter, so they are processed
		// even when this user sent them.
		if(baseConMsg instanceof CnfMemberAddResult){
			onRcvMemberAddResult((CnfMemberAddResult)baseConMsg);
		}
		else if(baseConMsg instanceof CnfMemberDeleteResult){
			onRcvMemberDeleteResult((CnfMemberDeleteResult)baseConMsg);
		}
		else if(baseConMsg.getFrom().equals(mCurUid)){
            //过滤掉自己发送给自己的信令
            //非安卓端返回的自己的邀请结果，通过回调通知
            if (mCnfInviteRepliedListener != null && baseConMsg.getCmd().equals("CNF_INVITE_RESULT")
                    && baseConMsg.getFromtype() != ConferenceMsgFactory.instance.SELF_TYPE) {
                mCnfInviteRepliedListener.onReplied(baseConMsg.getFromtype());
            }
			DebugUtils.loges(TAG, "onReceiveMsg \u63a5\u6536\u5230\u81ea\u5df1\u53d1\u9001\u7684\u5305\u540e\u4e22\u5f03");
            return true;
		}
		else {
			//小盒子消息接口，解析信令内容从而触发会议的动作
			if(baseConMsg.getCmd().equals("CNF_SOCIAL_ACTION_NTF")){
				Conference curConference = null;
				if (_SyncDocManager.instance.getConferenceManager() != null) {
					curConference = _SyncDocManager.instance.getConferenceManager().getCurConference();
				}
				String rcvCid = String.valueOf(baseConMsg.getCid());
				if (curConference == null || rcvCid.equals(curConference.getConference_id())) {
					onRcvSocialCmd((CnfSocialCmdResult)baseConMsg);
				}
				return true;
			}
			
			//除邀请请求外，linkParameter为空或sessionId不匹配的信令都丢弃
			if(!baseConMsg.getCmd().equals("CNF_INVITE_MEMBER_REQ")){
				if(linkParameter == null){
					DebugUtils.loges(TAG, "linkParameter is null, discard msg:" + msg);
					return true;
				}
				
				if(!linkParameter.sessionId.equals(baseConMsg.getSessionid())){
					DebugUtils.loges(TAG, "sessionid error,sessionid:" + linkParameter.sessionId + "; discard msg:" + msg);
					return true;
				}
			}
			
			// Messages addressed to someone other than mCurUid are logged and reported as handled.
			if(!baseConMsg.getTo().equals(mCurUid)){
				DebugUtils.loges(TAG, "error userid,mCurUid:" + mCurUid + "; to:" + baseConMsg.getTo());
				return true;
			}
			
			// Any command not in this switch is logged, and true is still returned.
			switch(baseConMsg.getCmd()){
			case "CNF_INVITE_MEMBER_REQ":
				onRcvInviteMemberReq((ConfInviteMemberReq)baseConMsg);
				break;
			case "CNF_INVITE_MEMBER_RSP":
				onRcvInviteMemberRsp(baseConMsg);
				break;
			case "CNF_INVITE_RESULT":
				onRcvInviteResult((CnfInviteResult)baseConMsg);
				break;
			default:
                DebugUtils.loges(TAG, "onReceiveMsg invaild command:" + baseConMsg.getCmd());
                break;
			}
			
			DebugUtils.loges(TAG, "\u5904\u7406\u8be5\u4fe1\u4ee4" + msg);
			return true;
		}
		return true;
	}

	/**
	 * Returns the live list, not a copy, so callers' changes affect the stored members.
	 */
	public List<ViewMember> getMembers() {
		if (members == null) {
			members = new LinkedList<>();
		}
		return members;
	}

    /**
     * Matches on the string form of the id, e.g. 10086 becomes "10086". Only the first matching
     * entry is removed, and the break ends the loop right after the removal.
     */
    public void deleteMember(long xMemberID){
		if (members != null) {
			for (ViewMember xvm : members) {
				String uid = String.valueOf(xMemberID);
				if (uid.equals(xvm.getUserId())) {
					members.remove(xvm);
					break;
				}
			}
		}
	}
	
	/**
	 * Skips a member whose non-null user id is already listed. A member with a null user id is
	 * always appended.
	 */
	public void addMember(ViewMember xcm) {
		if (xcm != null) {
			if (members == null) {
				members = new LinkedList<>();
			}
			for (ViewMember xvm : members) {
				if (xcm.getUserId() != null
						&& xvm.getUserId().equals(xcm.getUserId())) {
					return;
				}
			}
			members.add(xcm);
		}

	}
	
	public void addMembers(List<ViewMember> viewMemberList) {
		if (viewMemberList != null) {
			for (ViewMember curm : viewMemberList) {
				addMember(curm);
			}
		}
	}

	/**
	 * The local list is updated before listeners hear of the leave, so a listener that reads
	 * getMembers no longer sees the member.
	 */
	private void onRcvMemberDeleteResult(final CnfMemberDeleteResult baseConMsg) {
		if(baseConMsg == null){
			return;
		}
		
		DebugUtils.logd(TAG, "onRcvMemberDeleteResult:" + baseConMsg.getMembers());
		deleteMember(baseConMsg.getMembers());

		if(mIConfAddListenerArray != null){
			for(IConfAddListener iConfAddListener : mIConfAddListenerArray){
				if(iConfAddListener != null){
					iConfAddListener.onMemberLeave(baseConMsg.getMembers());
				}
			}
		}
	}

	/**
	 * The member is stored at once, but onMemberJoin fires only when the telephone-number lookup
	 * calls back, so listeners hear of the join after getMembers already contains the member.
	 */
	private void onRcvMemberAddResult(final CnfMemberAddResult baseConMsg){
		if(baseConMsg!=null && baseConMsg.getMember()!=null){
			DebugUtils.logd(TAG, baseConMsg.getMember().getNickname());
			
			ViewMember member = baseConMsg.getMember();
			addMember(member);
			
			NameCache.instance.getUserNickName(member.getUserId());
			ConfAccountManager.getUserTelNo(member.getUserId(), member.getPlat(), new ConfAccountManager.IGetTelNoListener() {
				@Override
				public void callback(ConfTelephoneCache data) {
					if(mIConfAddListenerArray != null){
						for(IConfAddListener iConfAddListener : mIConfAddListenerArray){
							if(iConfAddListener != null){
								iConfAddListener.onMemberJoin(baseConMsg.getMember());
							}
						}
					}
				}
			});
		}
	}

	private void onRcvInviteMemberReq(ConfInviteMemberReq baseConMsg){
		// The response goes back to the inviter before any check, so the inviter receives it even
		// when the invite is then dropped.
		BaseConfMsg rsp = ConferenceMsgFactory.instance.createInviteMemberRsp(baseConMsg.getFrom(), baseConMsg.getSessionid(), baseConMsg.getCid());
		sendMsg(rsp);

		Conference conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
		// An invite for the conference this user is already in is dropped here. The current
		// conference id is a string, so the numeric cid is converted before comparing.
		if(conference != null && conference.getConference_id().equals(String.valueOf(baseConMsg.getCid()))){
			DebugUtils.loges(TAG, "\u4f1a\u8bae\u4e2d\u63a5\u6536\u5230\u76f8\u540c\u7684\u4f1a\u8bae\u9080\u8bf7\u65f6\uff0c\u4e22\u5f03cid:"+baseConMsg.getCid());
			return;
		}
		
		if(mCnfInviteListener == null){
			DebugUtils.loges(TAG, "onRcvInviteMemberReq mCnfInviteListener is null");
			return;
		}
		
		mCnfInviteListener.onRcvCnfInvite(baseConMsg.getFrom(), baseConMsg.getName(), 
				baseConMsg.getCid(), baseConMsg.getConfname(), baseConMsg.getSessionid());
	}
	
	/**
	 * Without a social command listener the action is discarded with no log.
	 */
	private void onRcvSocialCmd(CnfSocialCmdResult baseConMsg){
		if (mICnfSocialCmdListener != null) {
			mICnfSocialCmdListener.onRcvCnfSocialCmd(baseConMsg.getFrom(), baseConMsg.getFromtype(), 
					baseConMsg.getSeqno(), baseConMsg.getAction());
		}
	}
	
	private void onRcvInviteMemberRsp(BaseConfMsg baseConMsg){
		if (linkParameter != null) {
			// The flag is kept on the link as a whole, not per uid. One response from any invitee
			// makes every later timeout on this link count as no response.
			linkParameter.mRcvRsp = true;
		}
		if(mCnfInviteResultListener == null){
			DebugUtils.loges(TAG, "onRcvInviteMemberRsp mCnfInviteResultListener is null, uid:" + baseConMsg.getFrom());
			return;
		}
		//添加该入会参数
		if (linkParameter != null) {
			// Records call parameters for the responder on the current conference, using the
			// sender's device type from the message.
			_SyncDocManager.instance.getConferenceManager().updateCallPara(linkParameter.conference_id, 
					mCurUid, baseConMsg.getFrom(), TelecomLink.Device.android.ordinal(), 0, 0, 0, baseConMsg.getFromtype(), null);
		}
		
		mCnfInviteResultListener.onRcvInvite(baseConMsg.getFrom());
	}

    /**
     * The result is forwarded to observers even when no link exists; only the bookkeeping in
     * removeInviteInfo is skipped.
     */
    private void onRcvInviteResult(CnfInviteResult baseConMsg){
		if (linkParameter == null) {
			DebugUtils.loges(TAG, "onRcvInviteResult linkParameter is null, uid:" + baseConMsg.getFrom());
		}else{
			removeInviteInfo(baseConMsg.getFrom(), baseConMsg.getCode(), baseConMsg.getFromtype());
		}
        
        
        if(mCnfInviteResultListener == null){
            DebugUtils.loges(TAG, "onRcvInviteResult mCnfInviteResultListener is null, uid:" + baseConMsg.getFrom());
            return;
        }
        mCnfInviteResultListener.onResult(baseConMsg.getFrom(), baseConMsg.getCode(), baseConMsg.getError_msg());
    }

	/**
	 * 被邀请用户返回超时/失败/拒绝/接受
	 *
	 * @param uid      被邀请用户uid
	 * @param code     处理结果
	 * @param toDevice 被邀请设备
	 */
	private void removeInviteInfo(String uid, int code, int toDevice) {
		// Requires a non-null linkParameter; both callers check this first. Reporting, the box
		// message and the media-record update happen only when the uid still had a pending task,
		// so a second result for the same uid only overwrites its history entry. Example: a
		// refusal from u1 cancels u1's timer, reports code 1, and leaves u1 mapped to 1 in the
		// history.
		InviteTimerTask inviteTimerTask = linkParameter.mInviteUsers.remove(uid);
		if (inviteTimerTask != null) {
			inviteTimerTask.cancel();
			confInvitation(String.valueOf(inviteTimerTask.cid), uid, code);
			// 只给个人会话发盒子消息
			sendBoxMessage(uid, "" + inviteTimerTask.cid, inviteTimerTask.cName, code, toDevice);
		}
		linkParameter.mInviteHistory.put(uid, code);
	}

	/**
	 * "响应被各呼方邀请" 的 跟踪上报
	 *
	 * @param cid    会议号
	 * @param uid    用户id
	 * @param result 邀请结果
	 */
	private void confInvitation(String cid, String uid, int result) {
		// Stays -1 when the user lookup throws, and the report below is then skipped.
		long org_id = -1;
		try {
			org_id = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization().getOrgId();
		} catch (DaoException e) {
			DebugUtils.loges(TAG, e);
		} catch (AccountException e) {
			DebugUtils.loges(TAG, e);
		}

		// Reports only with a positive organisation id and a non-empty cid. The HTTP response is
		// logged and otherwise ignored.
		if (org_id > 0 && cid != null && cid.length() > 0) {
			ConferenceManager mConferenceManager = _SyncDocManager.instance.getConferenceManager();
			if (mConferenceManager != null) {
				mConferenceManager.inviteConference(cid, uid, org_id, result, new ConfHttpListener() {
					@Override
					public void onResponse(ConfHttpResponse response) {
						DebugUtils.logd(TAG, "Code=" + response.getCode() + ";response.getResp()=" + response.getResp());
					}
				});
			} else {
				DebugUtils.loges(TAG, "mConferenceManager == null");
			}
		}
	}

	/**
	 * 获取该会议的多方呼叫的参数及历史参数
	 */
	public Map<String, Integer> getInviteInfo() {
		// Builds a fresh map on each call, so callers cannot change the link's own state through
		// it.
		Map<String, Integer> inviteHistory = new HashMap<>();

		if (linkParameter != null) {
			//先放入返回结果的历史被邀请人员
			inviteHistory.putAll(linkParameter.mInviteHistory);

			if (linkParameter.mInviteUsers.size() > 0) {
				Set<String> keySet = linkParameter.mInviteUsers.keySet();
				List<String> uids = new ArrayList<>(keySet);

				// Pending invites override history entries for the same uid. Example: history
				// {a:1} with a re-invite to a and b pending gives {a:-1, b:-1}.
				for (String uid : uids) {
					//还在呼叫中
					inviteHistory.put(uid, ConferenceLink.INVITE_RESULT_DOING);
				}
			}
		}

		return inviteHistory;
	}
	
	/**
	 * 移除已发起邀请的历史记录
	 * @param uid 被邀请用户uid
	 */
	public void removeInviteHistory(String uid){
		if (linkParameter != null) {
			linkParameter.mInviteHistory.remove(uid);
		}
	}

	/**
	 * Records NO_RESPONES if any invitee has responded on this link and TIMEOUT otherwise, but the
	 * listener below is told TIMEOUT in both cases. The device type is -1 because no reply carried
	 * one.
	 */
	void onInviteTimeOut(String uid) {
		if (linkParameter == null) {
			DebugUtils.loges(TAG, "onRcvInviteResult linkParameter is null, uid:" + uid);
		} else {
			if (linkParameter.mRcvRsp) {
				removeInviteInfo(uid, ConferenceLink.INVITE_RESULT_NO_RESPONES, -1);
			} else {
				removeInviteInfo(uid, ConferenceLink.INVITE_RESULT_TIMEOUT, -1);
			}
		}

		if (mCnfInviteResultListener == null) {
			DebugUtils.loges(TAG, "onRcvInviteResult mCnfInviteResultListener is null, uid:" + uid);
			return;
		}
		mCnfInviteResultListener.onResult(uid, ConferenceLink.INVITE_RESULT_TIMEOUT, this.context.getString(R.string.cnf_invite_err_timeout));
	}

	
	/**
	 * Reuses the current link when cid matches, so invites to one conference share a session id
	 * and history; a different cid starts a fresh link.
	 */
	public void doInviteMember(String[] uids, int cid, String conferenceName){
		if (uids == null) {
			return;
		}
		
        if(linkParameter == null || cid != linkParameter.conference_id){
            linkParameter = new ConfLinkParameter(cid);
        }

		// Media records are requested for every non-null uid in the array, including empty strings
		// and uids already being invited, which the loop below skips.
		createMediaRecords(uids, cid, conferenceName);
		
		for (String uid : uids) {
			if (StringUtils.isEmpty(uid)) {
				continue;
			}
			
			// A uid that still has a pending task is not invited again until its result or timeout
			// removes it.
			if(linkParameter.mInviteUsers.containsKey(uid)){
				DebugUtils.loges(TAG, "\u5ffd\u7565\u9080\u8bf7\u4e2d\u7684\u7528\u6237\u9080\u8bf7");
				continue;
			}

			ConfInviteMemberReq confInviteMemberReq = ConferenceMsgFactory.instance.createInviteMemberReq(uid, cid, conferenceName, linkParameter.sessionId, cid);
			
			sendMsg(confInviteMemberReq);
			final InviteTimerTask inviteTimerTask = new InviteTimerTask(uid, this, cid, conferenceName);
			// Each uid gets its own task on the shared timer. The task also keeps the cid and name
			// that removeInviteInfo later uses for the box message.
			mTimer.schedule(inviteTimerTask, INVITE_TIMER_VALUE);
			linkParameter.mInviteUsers.put(uid, inviteTimerTask);
            mCnfInviteResultListener.onSendInvite(uid);
            
		}
		AppFactoryDataAnalysis.triggerEvent(context, "vcc_conf_invite", null); //上报会议邀请事件
	}

    /**
     * Reads linkParameter.sessionId, so the link must already exist; doInviteMember sets it before
     * calling this.
     */
    public void createMediaRecords(String[] uids, int cid, String conferenceName) {
        if (uids == null) {
            return;
        }

        Mediarecords mediarecords = new Mediarecords();
        ArrayList<Mediarecords.Mediarecord> items = new ArrayList<Mediarecords.Mediarecord>();
        mediarecords.setItems(items);

        for(int i=0; i<uids.length; i++){
           if(uids[i] != null){
               Mediarecords.Mediarecord model =new Mediarecords.Mediarecord();

               model.setFrom_user(mCurUid);
               model.setFrom_device(1); //来源
               model.setTo_user(uids[i]);
               model.setType(2); //视频

               MediaExtro mExtro = new MediaExtro();
               mExtro.sessionid = linkParameter.sessionId;
               mExtro.conference_id = cid;
               mExtro.name = conferenceName;
               Gson gson = new Gson();
               model.setExt_info(gson.toJson(mExtro));
               items.add(model);
           }
        }

        final ConfLinkParameter recordLink = linkParameter;
        ForceManager.getInstance().createMediarecords(mediarecords, new ConfHttpListener() {
            @Override
            public void onResponse(ConfHttpResponse response) {
                // On an HTTP error no record ids are stored, so sendBoxMessage later finds id 0
                // for these peers and skips the record update.
                if(response.getCode() == ConfHttpResponse.RESULT.ERROR){
                    return;
                }
                try{
                    String resp = (String)response.getResp();
                    DebugUtils.logd(TAG, resp);
                    Gson gson = new Gson();
                    // A malformed body throws JsonSyntaxException, which is caught and logged,
                    // leaving the link without record ids.
                    ArrayList<MediaRecordsState> mediaRecordsStates
                            = gson.fromJson(resp, new TypeToken<ArrayList<MediaRecordsState>>(){}.getType());

                    // The callback runs later, so the ids go to the link captured when the records
                    // were requested, even if clearLinkInfo has cleared it in between.
                    if (recordLink != null) {
                        recordLink.addRecodeId(mediaRecordsStates);
                    }
                    DebugUtils.logd(TAG, "!!!!!!!!!!!!!!");
                }catch (JsonSyntaxException e){
                    DebugUtils.loges(TAG, e);
                }
            }
        });
    }
	
	public void doInviteResult(String to, String sessionid, int code, String error_msg, String sCid) {
		// sCid must be a decimal integer string; anything else makes Integer.parseInt throw before
		// a message is sent.
		int cid = Integer.parseInt(sCid);
		CnfInviteResult cnfInviteResult = ConferenceMsgFactory.instance.createInviteResult(to, sessionid, code, error_msg, cid);
		sendMsg(cnfInviteResult);
	}
	

	void sendMsg(BaseConfMsg baseConfMsg){
		if(baseConfMsg == null){
			DebugUtils.loges(TAG, "sendMsg baseConfMsg is null");
			return;
		}
		// The whole bean is serialised with Gson and sent to the uid in its own to field.
		String msg = new Gson().toJson(baseConfMsg);
		sendMsg(baseConfMsg.getTo(), msg);
	}
	
	/**
	 * A null uid or message is dropped without a log. Delivery happens through an AppFactory event
	 * that carries both values in a map.
	 */
	void sendMsg(String uid, String msg) {
		if (msg == null || uid == null) {
			return;
		}

		MapScriptable param = new MapScriptable<>();
		param.put("uid", uid);
		param.put("msg", msg);
		DebugUtils.logd(TAG, "send msg:" + msg);
		AppFactory.instance().triggerEvent(context, "send_customIMMessage_personal", param);
	}
	
	private static final String EVENT_SEND_BOX_MSG_PERSONAL = "send_box_message"; //发送私人小盒子消息

    /**
     * 发送小盒子消息
     * @param peerUid 对方用户ID
     * @param cid 会议ID
     * @param cName 会议名称
     * @param code 进入会议实际结果
     * @param to_device 登录的设备类型
     */
    void sendBoxMessage(String peerUid, String cid, String cName, int code, int to_device) {
        // The body is built before the parameter map, and the map is sent only after the record
        // and call-parameter updates below.
        String msg = getMsgBody(peerUid, cid, cName, code);
        MapScriptable param = new MapScriptable<>();
        param.put("uid", peerUid);
        param.put("msg", msg);

        // Requires a non-null linkParameter. An id of 0 means no record id was stored for this
        // peer, so the update is skipped.
        int recodeId = linkParameter.getRecodeId(peerUid);
        if(recodeId != 0) {
            ForceManager.getInstance().modifyMediaRecord(recodeId, code);
        }

        DebugUtils.logd(TAG, "send box msg:" + msg);
        // A reason of -1, from accept or any unknown code, skips the call-parameter update. cid
        // must parse as an integer.
        int reason = getReason(code);
        if(reason != -1)
            _SyncDocManager.instance.getConferenceManager().updateCallPara(Integer.parseInt(cid), mCurUid, peerUid,
                TelecomLink.Device.android.ordinal(), 0, 0, reason, to_device, null);

        AppFactory.instance().triggerEvent(context, ConferenceLink.EVENT_SEND_BOX_MSG_PERSONAL, param);
    }

    /**
     * Maps an invite result code to the reason passed to updateCallPara. Example: BUSY (3) gives
     * 6, while both NO_RESPONES (4) and TIMEOUT (99) give 1.
     */
    private int getReason(int result) {
        int reason;

        switch (result) {
            case ConferenceLink.INVITE_RESULT_ACCEPT:
                reason = -1;
                break;
            case ConferenceLink.INVITE_RESULT_REFUSE:
                reason = 4;
                break;
            case ConferenceLink.INVITE_RESULT_JOIN_FAILED:
                reason = 5;
                break;
            case ConferenceLink.INVITE_RESULT_BUSY:
                reason = 6;
                break;
            case ConferenceLink.INVITE_RESULT_NO_RESPONES:
                reason = 1;
                break;
            case ConferenceLink.INVITE_RESULT_TIMEOUT:
                reason = 1;
                break;
            default:
                reason = -1;
                break;
        }

        return reason;

    }

	public void setBoxIconUrl(String boxIconUrl){
        this.boxConferenceIconUrl = boxIconUrl;
	}
	
	/**
	 * Builds a format template with four %s slots: summary, conference id, visible text and button
	 * conference id, filled in that order at the end.
	 */
	private String getMsgBody(String peerUid, String cid, String cName, int code){
		StringBuffer sb = new StringBuffer();
		sb.append("<box data-summary=\"%s\"" +
				"  style=\"background-color:#f5f5f5\"" +
				" data-href=\"cmp://com.nd.social.videoconference/join?conferenceId=%s\">");
		sb.append("<div class=\"row\">");
		sb.append("<div class=\"col-1\">");
		String conferenceIconUrl = "";
		// A null icon URL gives an empty src. Each % in the URL is doubled so String.format below
		// does not read it as a format specifier.
		conferenceIconUrl = boxConferenceIconUrl == null ? conferenceIconUrl : boxConferenceIconUrl;
		sb.append("<img src=\""
				+ conferenceIconUrl.replace("%", "%%")
				+ "\" class=\"img-square\" mime=\"png\" width=\"50px\" height=\"50px\"/>");
		sb.append("</div>");
		sb.append("<div class=\"col-5\"><span style=\"font-size:1.2em\">%s</span>");
		sb.append("<button class=\"btn-default\" style=\"font-size:1.2em\" data-href=\"cmp://com.nd.social.videoconference/join?conferenceId=%s\">");
		// Without a context, the built-in literal is used in place of the string resource; the
		// cases below do the same.
		sb.append(context == null ? "\u518d\u6b21\u8fdb\u5165" : context.getString(R.string.im_format));
		sb.append(">></button>");
		sb.append("</div>");
		sb.append("</div>");
		sb.append("</box>");
        // Every code other than accept and refuse falls back to the same join text as the default.
        String peerName = NameCache.instance.getUserNickName(peerUid);
        String showtext;
        switch (code) {
            case ConferenceLink.INVITE_RESULT_ACCEPT:
                showtext = context == null ? String
                        .format("%s\u5df2\u63a5\u53d7\u3010%s\u3011\u4f1a\u8bae\u9080\u8bf7\u3002", peerName, cName)
                        : context.getString(R.string.im_accept, peerName, cName);
                break;
            case ConferenceLink.INVITE_RESULT_REFUSE:
                showtext = context == null ? String.format("%s\u5df2\u62d2\u7edd\u3010%s\u3011\u4f1a\u8bae\u9080\u8bf7\u3002", peerName,
                        cName) : context.getString(R.string.im_refuse, peerName, cName);
                break;
            case ConferenceLink.INVITE_RESULT_JOIN_FAILED:
                showtext = context == null ? String
                        .format("%s\u52a0\u5165\u3010%s\u3011\u4f1a\u8bae\u5931\u8d25\u3002", peerName, cName) : context
                        .getString(R.string.im_join, peerName, cName);
                break;
            case ConferenceLink.INVITE_RESULT_BUSY:
                showtext = context == null ? String
                        .format("%s\u52a0\u5165\u3010%s\u3011\u4f1a\u8bae\u5931\u8d25\u3002", peerName, cName) : context
                        .getString(R.string.im_join, peerName, cName);
                break;
            case ConferenceLink.INVITE_RESULT_NO_RESPONES:
                showtext = context == null ? String
                        .format("%s\u52a0\u5165\u3010%s\u3011\u4f1a\u8bae\u5931\u8d25\u3002", peerName, cName) : context
                        .getString(R.string.im_join, peerName, cName);
                break;
            case ConferenceLink.INVITE_RESULT_TIMEOUT:
                showtext = context == null ? String
                        .format("%s\u52a0\u5165\u3010%s\u3011\u4f1a\u8bae\u5931\u8d25\u3002", peerName, cName) : context
                        .getString(R.string.im_join, peerName, cName);
                break;
            default:
                showtext = context == null ? String
                        .format("%s\u52a0\u5165\u3010%s\u3011\u4f1a\u8bae\u5931\u8d25\u3002", peerName, cName) : context
                        .getString(R.string.im_join, peerName, cName);
                break;
        }
		
		// HTML-encoded because the text goes into both a data attribute and element content.
		// Example: with cid "123", both hrefs end in conferenceId=123.
		String encodedText = TextUtils.htmlEncode(showtext);
		String msg = String.format(sb.toString(),encodedText,cid,encodedText,cid);
		
		return msg;
	}
    
    /**
     * Immutable pair of a uid and a result code, exposed only through its getters.
     */
    public static class InviteResultInfo{
    	public InviteResultInfo(String uid, int code){
    		this.uid = uid;
    		this.code = code;
    	}
    		
		private String uid;
		private int code;
		
		public String getUid() {
			return uid;
		}
		public int getCode() {
			return code;
		}
    }
    
    
    private VoteNetTool mVoteTool;

	public VoteNetTool getVoteTool(){
		return mVoteTool;
	}

	/**
	 * Unless the user is logging out, the collected media record states are pushed before the link
	 * is dropped. Every result observer is removed here, so listeners must be added again for the
	 * next conference.
	 */
	public void clearLinkInfo(boolean isLogout){
		if(!isLogout && linkParameter != null){
			ForceManager.getInstance().modifyMediarecords(linkParameter.mediaRecordsStates);
		}
		mVoteTool.clear();
		linkParameter = null;
		
		// Cancelling drops every pending invite task; the new timer lets later invites schedule
		// again.
		mTimer.cancel();
		mTimer = new Timer();
		
		if (mCnfInviteResultListener != null) {
			mCnfInviteResultListener.deleteObservers();
		}
		
		if (members != null) {
			members.clear();
			members = null;
			DebugUtils.logw(TAG, "clearLinkInfo member members is null " + (members == null));
		}
	}

	/**
	 * Returns the live link, or null before any invite or after clearLinkInfo.
	 */
	public ConfLinkParameter getLinkParameter(){
		return linkParameter;
	}
	
}
