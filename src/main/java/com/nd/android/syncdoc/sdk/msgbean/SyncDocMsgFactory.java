/*
 * Builds sync-document protocol messages in both directions. createMsg turns a server command name
 * plus JSON body into the matching BaseSyncDocMsg subtype with Gson. The create* methods assemble
 * outgoing messages from a LinkParameter, a Conference or explicit arguments. Each outgoing
 * builder stamps a sequence number from one shared static AtomicLong, so numbers rise across all
 * message kinds and threads in the process, starting at 1. Some inbound kinds are given the
 * current link's session id from _SyncDocManager and a fixed actor. Builders return null rather
 * than throwing when required inputs are missing.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.Conference;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * SyncDoc消息对象工厂类
 */
public class SyncDocMsgFactory {

	private static final String TAG = "SyncDocMsgFactory";

	/**
	 * getAndIncrement hands out the current value and then adds one, so the first message gets 1
	 * and the next 2. getSeqNo draws from the same counter, so a number taken there is never used
	 * by a builder.
	 */
	private static AtomicLong seqProductor = new AtomicLong(1);		//消息号生产者

	/**
	 * 从服务器接收的同步文档消息JSON字符串转变为同步文档对象
	 * 
	 * @param cmd
	 * @param msg
	 * @return 同步文档对象
	 */
	public static BaseSyncDocMsg createMsg(String cmd, String msg) {
		// Stays null for an unknown cmd or for malformed JSON, so callers must check for null.
		BaseSyncDocMsg baseMsg = null;
		try {
			// A String switch on a null cmd throws NullPointerException, which is not caught here
			// because only JsonSyntaxException is handled.
			switch (cmd) {
			case "CNF_SYNC_START":
				// "CNF_SYNC_START" and "request" both parse to StartSyncDocReq; createStartSyncMsg
				// sends this type with cmd "request".
				baseMsg = new Gson().fromJson(msg, new TypeToken<StartSyncDocReq>() {
				}.getType());
				break;
			case "request":
				baseMsg = new Gson().fromJson(msg, new TypeToken<StartSyncDocReq>() {
				}.getType());
				break;
			case "pdf_dl_progress_notify":
				baseMsg = new Gson().fromJson(msg, new TypeToken<PdfProgressNotify>() {
				}.getType());
				break;
			case "sync":
				baseMsg = new Gson().fromJson(msg, new TypeToken<PageSyncReq>() {
				}.getType());
				break;
			case "sync_confirm":
				// Parsed as QueryPageRsp, the same type createCommonMsg builds for an outgoing
				// "sync_confirm".
				baseMsg = new Gson().fromJson(msg, new TypeToken<QueryPageRsp>() {
				}.getType());
				break;
			case "cnf_mb_call":
				baseMsg = new Gson().fromJson(msg, new TypeToken<CnfMemberCallNotify>() {
				}.getType());
				break;
			case "CNF_MB_ADDED":
				baseMsg = new Gson().fromJson(msg, new TypeToken<CnfMemberAdded>() {
				}.getType());
				// For member-change notices, the parsed session id is overwritten with the current
				// link's session id when a link parameter exists; otherwise the value from the
				// JSON is kept.
				LinkParameter linkParameterGen = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
				if (linkParameterGen != null) {
					baseMsg.setSessionid(linkParameterGen.getSessionid());
				}
				// Actor is forced to the literal "empty" whatever the JSON held.
				baseMsg.setActor("empty");
				break;
			case "CNF_MB_DELETED":
				baseMsg = new Gson().fromJson(msg, new TypeToken<CnfMemberDeleted>() {
				}.getType());
				LinkParameter linkParameteytemp = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
				if (linkParameteytemp != null) {
					baseMsg.setSessionid(linkParameteytemp.getSessionid());
				}
				baseMsg.setActor("empty");
				break;
			case "CNF_SYNC_CHANGE":
				baseMsg = new Gson().fromJson(msg, new TypeToken<CnfSyncChange>() {
				}.getType());
				break;
			case "addfiles_notify":
			// Add and delete notices share AddOrDelFilesNotify, the same type
			// createAddorDelFilesNtyMsg builds for either command.
			case "delfiles_notify":
				baseMsg = new Gson().fromJson(msg, new TypeToken<AddOrDelFilesNotify>() {
				}.getType());
				LinkParameter linkParametertemp = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
				if (linkParametertemp != null) {
					baseMsg.setSessionid(linkParametertemp.getSessionid());
				}
				baseMsg.setActor("empty");
				break;
			case "sync_query":
				baseMsg = new Gson().fromJson(msg, new TypeToken<QueryPageReq>() {
				}.getType());
				break;
			case "response":
			case "accepted":
			case "ready":
			case "close":
			case "close_confirm":
			case "exit":
			case "sync_response":
			case "CNF_SYNC_FINISH":
				// These commands carry only the common header fields, so they are parsed as the
				// base type.
				baseMsg = new Gson().fromJson(msg, new TypeToken<BaseSyncDocMsg>() {
				}.getType());
				break;
			case "CNF_PDF_TRANSFER_FAILED":
				baseMsg = new Gson().fromJson(msg, new TypeToken<PdfTranserfailed>() {
				}.getType());
				LinkParameter linkParametertemp1 = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
				if (linkParametertemp1 != null) {
					baseMsg.setSessionid(linkParametertemp1.getSessionid());
				}
				baseMsg.setActor("empty");
				break;
			default:
				Log.d(TAG, "createMsg receive unknow msg:" + cmd);
				break;
			}
		} catch (JsonSyntaxException e) {
			// Syntax errors are logged and swallowed; the method then returns null.
			DebugUtils.loges(TAG, e);
		}

		return baseMsg;
	}

	/**
	 * 同步云端文档数据信息生成----与同步页码消息相关
	 * 
	 * @param cmd
	 * @param selfUid
	 * @param linkParameter
	 * @return 同步文档消息对象
	 */
	public static BaseSyncDocMsg createCommonMsg(String cmd, String selfUid, LinkParameter linkParameter) {
		BaseSyncDocMsg baseMsg = null;
		// Any missing input yields null before any sequence number is consumed.
		if (StringUtils.isEmpty(cmd) || StringUtils.isEmpty(selfUid) || linkParameter == null) {
			Log.d(TAG, "createCommonMsg parameter error");
			return null;
		}

		switch (cmd) {
		case "sync"://同步页码
			// Concatenating with "" turns the int page into text, for example page 3 becomes "3".
			baseMsg = new PageSyncReq("" + linkParameter.getCurrentPage(),
					linkParameter.getFileDentryId());
			break;
		case "sync_response":
		case "accepted":
		case "ready":
		case "close":
		case "close_confirm":
		case "exit":
		case "response":
			baseMsg = new BaseSyncDocMsg();
			break;
		case "sync_confirm":
			baseMsg = new QueryPageRsp("" + linkParameter.getCurrentPage(),
					linkParameter.getFileDentryId());
			break;
		case "sync_query":
			baseMsg = new QueryPageReq(linkParameter.getFileDentryId());
			break;
		default:
			Log.d(TAG, "createMsg error cmd:" + cmd);
			break;
		}

		// Header fields are applied only when a known cmd produced a message, so an unknown cmd
		// consumes no sequence number.
		if (baseMsg != null) {
			baseMsg.setConvid(linkParameter.getConversationId());
			baseMsg.setActor(selfUid);
			baseMsg.setCmd(cmd);
			baseMsg.setSessionid(linkParameter.getSessionid());
			baseMsg.setOrganizer(linkParameter.getOrganizer());
			baseMsg.setConferenceid(linkParameter.getConf_Id());
			baseMsg.setSeqno(seqProductor.getAndIncrement());
		}

		return baseMsg;
	}

	/**
	 * 选中同步文档通知生产信息
	 * 
	 * @param selfUid					自己的uid
	 * @param convid					会话id
	 * @param dentryid					dentryid
	 * @param md5						文件md5
	 * @param fileName					文件名
	 * @param gid						gid
	 * @param conf_id					会议id
	 * @param sessionid					会议sessionid，为null时自动生成
	 * @return
	 */
	public static StartSyncDocReq createStartSyncMsg(String selfUid, String convid, String dentryid, String md5,
			String fileName, String gid, String conf_id, String sessionid) {
		StartSyncDocReq baseMsg = null;
		// conf_id and sessionid are not validated, so a null conference id is passed through as
		// is.
		if (StringUtils.isEmpty(selfUid) || StringUtils.isEmpty(convid) || StringUtils.isEmpty(dentryid)
				|| StringUtils.isEmpty(md5) || StringUtils.isEmpty(fileName) || StringUtils.isEmpty(gid)) {
			Log.d(TAG, "createStartSyncMsg parameter error");
			return null;
		}

		baseMsg = new StartSyncDocReq(dentryid, md5, fileName, gid);
		baseMsg.setConvid(convid);
		baseMsg.setActor(selfUid);
		baseMsg.setCmd("request");
		// Only null triggers a fresh random UUID session; an empty string is kept as given.
		if (sessionid == null) {
			baseMsg.setSessionid(UUID.randomUUID().toString());
		} else {
			baseMsg.setSessionid(sessionid);
		}
		// The sender of a start request becomes the organizer.
		baseMsg.setOrganizer(selfUid);
		baseMsg.setConferenceid(conf_id);
		baseMsg.setSeqno(seqProductor.getAndIncrement());

		return baseMsg;
	}

	/**
	 * pdf下载进度消息生产
	 * 
	 * @param selfUid
	 * @param linkParameter
	 * @param progress
	 * @param dentryId
	 * @return
	 */
	public static PdfProgressNotify createpdfProgressMsg(String selfUid, LinkParameter linkParameter, int progress,
			String dentryId) {
		PdfProgressNotify baseMsg = null;
		if (StringUtils.isEmpty(selfUid) || linkParameter == null || StringUtils.isEmpty(dentryId)) {
			Log.d(TAG, "createpdfProgressMsg parameter error");
			return null;
		}

		// progress is passed through unchecked; it is not clamped to any range.
		baseMsg = new PdfProgressNotify(progress, dentryId);
		baseMsg.setConvid(linkParameter.getConversationId());
		baseMsg.setActor(selfUid);
		baseMsg.setCmd("pdf_dl_progress_notify");
		baseMsg.setSessionid(linkParameter.getSessionid());
		baseMsg.setOrganizer(linkParameter.getOrganizer());
		baseMsg.setConferenceid(linkParameter.getConf_Id());
		baseMsg.setSeqno(seqProductor.getAndIncrement());
		return baseMsg;

	}

	public static CnfMemberCallNotify cnfMemberCallNotify(String selfUid, LinkParameter linkParameter, String src,
			String dst, String type, Conference conference) {
		CnfMemberCallNotify baseMsg = null;
		// selfUid is not validated here, unlike in the other builders.
		if (StringUtils.isEmpty(src) || StringUtils.isEmpty(dst) || StringUtils.isEmpty(type) || conference == null) {
			Log.d(TAG, "CnfMemberCallNotify parameter error");
			return null;
		}

		String conf_id = conference.getConference_id();
		// Validation fails here when the conference has no id.
		if (conf_id == null) {
			Log.d(TAG, "createStartSyncMsg conf_id is null");
			return null;
		}

		String cid = null;
		String gid = null;
		// Link values take priority; the conference supplies cid and gid only when there is no
		// active link.
		if (linkParameter != null) {
			cid = linkParameter.getConversationId();
			gid = linkParameter.getGid();
		} else {
			// 没有链接参数时从conference中获取cid和gid
			cid = conference.getConvid();
			gid = conference.getGid();
		}

		// Either source must supply both cid and gid, otherwise null is returned.
		if (StringUtils.isEmpty(cid) || StringUtils.isEmpty(gid)) {
			Log.d(TAG, "CnfMemberCallNotify parameter cid,gid error");
			return null;
		} else {
			baseMsg = new CnfMemberCallNotify(gid, src, dst, type);
			baseMsg.setConvid(cid);
			baseMsg.setActor(selfUid);
			baseMsg.setCmd("cnf_mb_call");
			// Without a link there is no session to reuse, so each call gets a new random UUID.
			if (linkParameter == null) {
				baseMsg.setSessionid(UUID.randomUUID().toString());
			} else {
				baseMsg.setSessionid(linkParameter.getSessionid());
			}
			baseMsg.setOrganizer(selfUid);
			baseMsg.setConferenceid(conf_id);
			baseMsg.setSeqno(seqProductor.getAndIncrement());

			return baseMsg;
		}
	}

	public static AddOrDelFilesNotify createAddorDelFilesNtyMsg(String selfUid, boolean isAddMsg,
			ArrayList<CnfMsgFileInfo> files, String conf_id, String conv_id) {
		AddOrDelFilesNotify add_msg = null;
		// Only the file list is checked. selfUid, conf_id and conv_id may be null, and no session
		// id or organizer is set on this message.
		if (files == null || files.size() < 1) {
			Log.d(TAG, "createAddorDelFilesNtyMsg parameter error");
			return null;
		}

		add_msg = new AddOrDelFilesNotify(files);
		add_msg.setActor(selfUid);
		// The boolean picks between the two commands that createMsg parses into the same type.
		if (isAddMsg) {
			add_msg.setCmd("addfiles_notify");
		} else {
			add_msg.setCmd("delfiles_notify");
		}
		add_msg.setConferenceid(conf_id);
		add_msg.setSeqno(seqProductor.getAndIncrement());
		add_msg.setConvid(conv_id);
		return add_msg;
	}

	/**
	 * 获取消息号并递增
	 * 
	 * @return
	 */
	public static long getSeqNo() {
		// Consumes a number from the shared counter, for example for messages built outside this
		// factory, keeping them in one increasing sequence.
		return seqProductor.getAndIncrement();
	}

}
