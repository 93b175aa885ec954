/*
 * Wraps the conference service's REST endpoints and tracks which conference the device is
 * currently in. Most public methods build a request bean or query URL, call the inherited post,
 * get or delete, and wrap the result or the DaoException message in a ConfHttpResponse, handing
 * the action and listener to ConfHttpUtils.excuteAction; addConference(String) and createHeartbeat
 * return RxJava Observables instead. Joining stores the conference in curConference, mirrors its
 * ID into the sync-doc link and schedules a Timer task that posts an online heartbeat every 20
 * seconds until curConference becomes null. Leaving cancels that task, clears the current
 * conference when the IDs match and then asks the server to remove the member. All endpoint URLs
 * are built from three static bases that setEvnBaseUrl rewrites together.
 */
package com.nd.android.syncdoc.sdk.confer;

import android.content.Context;

import com.nd.android.smartcan.network.exception.NullReturnException;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse.RESULT;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.utils.ConfHttpUtils;
import com.nd.common.base.BaseDao;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.ConfInvitation;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.ConferenceAllInfo;
import com.nd.conference.bean.ConferenceId;
import com.nd.conference.bean.MyConferenceDatas;
import com.nd.conference.bean.StrongNetBean;
import com.nd.conference.bean.UpdateCallParaInfo;
import com.nd.filesystem.bean.AssistConferenceEnd;
import com.nd.filesystem.bean.AssistConferenceStart;
import com.nd.filesystem.bean.BindingBean;
import com.nd.filesystem.bean.ConfAdd;
import com.nd.filesystem.bean.ConfCSSession;
import com.nd.filesystem.bean.ConfSeqno;
import com.nd.filesystem.bean.ConfViewUserList;
import com.nd.filesystem.bean.ConferenceDatas;
import com.nd.filesystem.bean.ConferenceLogDatas;
import com.nd.filesystem.bean.PdfTransferFile;
import com.nd.filesystem.bean.PdfTransferResult;
import com.nd.p2pcomm.bean.HeartbeatsCreateBean;
import com.nd.p2pcomm.bean.HeartbeatsKeepBean;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.video.receiveevent.impl.ReceiveEvent_RcvSyncDocMsg;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 会议管理
 */
public class ConferenceManager extends BaseDao<ConferenceId> {

    private static final String TAG                        = "ConferenceManager";

    /** 会议网络心跳定时器值 */
    private static final long   CONF_HEARTBEAT_TIMER_VALUE = 20 * 1000;

    /**
     * Base for the call, online, conversion and heartbeat endpoints; it is public and mutable, so
     * every reader sees the value last set by setEvnBaseUrl.
     */
    public static String        BASE_FILE_URL              = "http://conference-service.example/api/";
    /**
     * Base with a trailing slash, to which a conference ID and an action path are appended, as in
     * BASE_URL + cid + "/add".
     */
    private static String       BASE_URL                   = "http://conference-service.example/api/conferences/";
    /**
     * Same collection path without the trailing slash, used where a query string follows directly,
     * as in BASE + "?$offset=0".
     */
    private static String       BASE                       = "http://conference-service.example/api/conferences";

    /** 会议网络心跳定时器 */
    private Timer               mHeartBeatTimer            = new Timer();

    /** 会议网络心跳任务 */
    private TimerTask           mHeartBeatTimerTask;

    /** 当前所在会议 */
    private Conference          curConference;

    /**
     * Rewrites all three bases from one host root so they stay consistent; e.g. root "X" gives
     * BASE "X/api/conferences", BASE_URL "X/api/conferences/" and BASE_FILE_URL "X/api/". The root
     * must not end in a slash, or every URL gains a double slash. Only requests built after this
     * call use the new values.
     */
    public static void setEvnBaseUrl(String baseUrl) {
        BASE = baseUrl + "/api/conferences";
        BASE_URL = baseUrl + "/api/conferences/";
        BASE_FILE_URL = baseUrl + "/api/";
    }

    /**
     * 获取会议二维码的Path
     */
    public static String getConferenceQRCodePath(String conferenceID) {
        // Built from the current BASE_URL, so the path follows the last setEvnBaseUrl call; e.g.
        // ID "42" gives BASE_URL + "42/qrcode".
        return BASE_URL + conferenceID + "/qrcode";
    }

    /**
     * Creates a conference named name that notifies the given group and conversation; on success
     * the listener receives the new conference ID taken from the ConferenceId the server returns,
     * on DaoException an ERROR response carrying the exception message.
     */
    public void createConference(final String name, final String notify_gid, final String notify_convid,
                                 ConfHttpListener listener) {
        DebugUtils.logd(TAG, "createConference:" + name + "-" + notify_gid + "-" + notify_convid + "-");

        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            @Override
            public ConfHttpResponse<String> doAction() {
                ConfHttpResponse<String> response;
                try {
                    Conference pconference = new Conference();
                    pconference.setName(name);
                    pconference.setNotify_convid(notify_convid);
                    pconference.setNotify_gid(notify_gid);
                    ConferenceId conferenceid = post(BASE_URL, pconference, null, ConferenceId.class);
                    String s = conferenceid.getConference_id();
                    response = new ConfHttpResponse<String>(RESULT.OK, null, s);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "createConference", e);
                    response = new ConfHttpResponse<String>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);
    }

  /**
   * Records a call between two users and devices (type, duration, reason) and passes the raw
   * response text on as the OK payload.
   */
  public void updateCallPara(final int cid, final String from_user, final String to_user, final int from_device,
      final int type, final long duration, final int reason, final int to_device, ConfHttpListener listener) {
    DebugUtils.logw(TAG, "updateCallPara  reason:" + reason + "   to_device:" + to_device);
    ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
      @Override
      public ConfHttpResponse<String> doAction() {
        ConfHttpResponse<String> response = null;
        UpdateCallParaInfo callParaInfo = new UpdateCallParaInfo();
        callParaInfo.from_user = from_user;
        callParaInfo.conference_id = cid;
        callParaInfo.to_user = to_user;
        callParaInfo.from_device = from_device;
        callParaInfo.type = type;
        callParaInfo.duration = duration;
        callParaInfo.to_device = to_device;
        callParaInfo.reason = reason;
        try {
          // Unlike the per-conference calls, this path sits under BASE_FILE_URL rather than
          // BASE_URL.
          String result = post(BASE_FILE_URL + "calls", callParaInfo, null, String.class);
          response = new ConfHttpResponse<String>(RESULT.OK, null, result);
        } catch (DaoException e) {
          DebugUtils.loges(TAG, "updateCallPara", e);
        }
        return response;
      }
    }, listener);
  }

    /**
     * Joins conference cid unless it is already the current one. Returns true when a join action
     * was handed to ConfHttpUtils and false when curConference already has this ID, in which case
     * the listener is never used. Being synchronized only guards this check and the hand-off; the
     * action body reads curConference again when it runs.
     */
    public synchronized boolean addConference(final String cid, ConfHttpListener listener) {
        DebugUtils.logd(TAG, "createConference:" + cid);
        boolean isOut = false;
        if (curConference == null || !curConference.getConference_id().equals(cid)) {
            ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConferenceAllInfo>() {
                @Override
                public ConfHttpResponse<ConferenceAllInfo> doAction() {

                    ConfHttpResponse<ConferenceAllInfo> response = null;

                    // A different conference is still current, so the join is refused with
                    // CANCELED carrying that conference's info; the caller has to leave it first.
                    if (curConference != null) { // 如果当前会议不为空
                        response = new ConfHttpResponse<ConferenceAllInfo>(ConfHttpResponse.RESULT.CANCELED, null,
                                new ConferenceAllInfo(curConference));
                    } else {

                        // The join request carries the next sync-doc sequence number from
                        // SyncDocMsgFactory.
                        ConfAdd confAdd = new ConfAdd(SyncDocMsgFactory.getSeqNo());

                        try {
                            // Paired with processCacheSyncDocMsg in the finally block, which runs
                            // whether the join succeeds, throws DaoException or returns early on
                            // an empty reply.
                            _SyncDocManager.instance.cacheSyncDocMsg();
                            ConferenceAllInfo allInfo = post(BASE_URL + cid + "/add", confAdd, null,
                                    ConferenceAllInfo.class);
                            // An empty reply, or one without a conference, ends the action before
                            // any state changes or the heartbeat starts.
                            if (allInfo == null || allInfo.getConference() == null) {
                                return null;
                            }
                            // Storing the conference here also pushes its ID to the sync-doc link,
                            // and it is the value the heartbeat task reads on each run.
                            setCurConference(allInfo.getConference());
                            response = new ConfHttpResponse<ConferenceAllInfo>(RESULT.OK, null, allInfo);

                            // 启动网络心跳
                            mHeartBeatTimerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    Conference curConf = curConference;
                                    if (curConf == null) {
                                        cancel();
                                        mHeartBeatTimerTask = null;
                                    } else {
                                        onLines(curConf.getConference_id());
                                    }
                                }
                            };
                            // The first heartbeat fires at once (delay 0), then every
                            // CONF_HEARTBEAT_TIMER_VALUE = 20 * 1000 ms, i.e. every 20 seconds, on
                            // the shared mHeartBeatTimer's background thread.
                            mHeartBeatTimer.schedule(mHeartBeatTimerTask, 0, CONF_HEARTBEAT_TIMER_VALUE);
                        } catch (DaoException e) {
                            DebugUtils.loges(TAG, "addConference", e);
                            response = new ConfHttpResponse<ConferenceAllInfo>(RESULT.ERROR, e.getMessage(), null);
                        } finally {
                            _SyncDocManager.instance.processCacheSyncDocMsg();
                        }
                    }

                    return response;
                }
            }, listener);

            // True only says a join was attempted or refused; the outcome arrives solely through
            // the listener.
            isOut = true;
        }

        return isOut;
    }

    /**
     * 进入会议
     */
    public synchronized Observable<ConfHttpResponse> addConference(final String cid) {
        // Rx form of the join: nothing happens until subscription, and the body then runs on
        // Schedulers.io(), so the synchronized modifier covers only building the Observable. Each
        // subscription emits one item and completes, null when cid is already current, CANCELED
        // with the current conference when another is active, OK with the full info on success,
        // ERROR with the DaoException message on failure, or fails with NullReturnException on an
        // empty reply.
        DebugUtils.logd(TAG, "addConference:" + cid);
        return Observable.create(new Observable.OnSubscribe<ConfHttpResponse>() {
            @Override
            public void call(final Subscriber<? super ConfHttpResponse> subscriber) {
                if (curConference != null && curConference.getConference_id().equals(cid)) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } else if (curConference != null) { // 如果当前会议不为空
                    subscriber.onNext(new ConfHttpResponse<ConferenceAllInfo>(ConfHttpResponse.RESULT.CANCELED, null,
                            new ConferenceAllInfo(curConference)));
                    subscriber.onCompleted();
                } else {
                    // As in the listener variant, the join carries the next sequence number and
                    // the post is bracketed by the cache and process-cache calls.
                    ConfAdd confAdd = new ConfAdd(SyncDocMsgFactory.getSeqNo());
                    ConfHttpResponse<ConferenceAllInfo> response;

                    try {
                        _SyncDocManager.instance.cacheSyncDocMsg();
                        ConferenceAllInfo allInfo = post(BASE_URL + cid + "/add", confAdd, null,
                                ConferenceAllInfo.class);
                        if (allInfo == null || allInfo.getConference() == null) {
                            // An empty reply is reported as an error rather than an item, and the
                            // early return skips onCompleted; the finally block still processes
                            // cached sync-doc messages.
                            subscriber.onError(new NullReturnException(""));
                            return;
                        }
                        setCurConference(allInfo.getConference());
                        response = new ConfHttpResponse<ConferenceAllInfo>(RESULT.OK, null, allInfo);

                        // 启动网络心跳
                        mHeartBeatTimerTask = new TimerTask() {
                            @Override
                            public void run() {
                                Conference curConf = curConference;
                                if (curConf == null) {
                                    cancel();
                                    mHeartBeatTimerTask = null;
                                } else {
                                    onLines(curConf.getConference_id());
                                }
                            }
                        };
                        mHeartBeatTimer.schedule(mHeartBeatTimerTask, 0, CONF_HEARTBEAT_TIMER_VALUE);
                    } catch (DaoException e) {
                        DebugUtils.loges(TAG, "addConference", e);
                        response = new ConfHttpResponse<ConferenceAllInfo>(RESULT.ERROR, e.getMessage(), null);
                    } finally {
                        _SyncDocManager.instance.processCacheSyncDocMsg();
                    }

                    subscriber.onNext(response);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends one online heartbeat for cid by posting a fresh sequence number to BASE_FILE_URL +
     * "onlines/" + cid; a null or empty cid sends nothing. No listener is passed, so a failure is
     * only logged, and the finally step processes cached sync-doc messages after every attempt.
     */
    public synchronized void onLines(final String cid) {
        DebugUtils.logd(TAG, "onLines cid:" + cid);
        if (!StringUtils.isEmpty(cid)) {
            ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
                @Override
                public ConfHttpResponse<String> doAction() {
                    ConfSeqno seqnobj = new ConfSeqno();
                    seqnobj.setSeqno(SyncDocMsgFactory.getSeqNo());
                    ConfHttpResponse<String> response;
                    try {
                        String retCid = post(BASE_FILE_URL + "onlines/" + cid, seqnobj, null, String.class);
                        response = new ConfHttpResponse<String>(RESULT.OK, null, retCid);
                    } catch (DaoException e) {
                        DebugUtils.loges(TAG, "onLines", e);
                        response = new ConfHttpResponse<String>(RESULT.ERROR, e.getMessage(), null);
                    } finally {
                        _SyncDocManager.instance.processCacheSyncDocMsg();
                    }
                    return response;
                }
            }, null);
        }
    }

    /**
     * Leaves conference cid; a null cid returns without calling the listener. Local state is
     * cleared before the DELETE is sent, so even a failed request leaves the heartbeat stopped and
     * the link info cleared.
     */
    public synchronized void outConference(final String cid, ConfHttpListener listener) {
        if (cid == null) {
            return;
        }
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            @Override
            public ConfHttpResponse<String> doAction() {
                ConfHttpResponse<String> response;
                try {
                    // Stopping the heartbeat first keeps it from posting onlines for a conference
                    // that is being left.
                    if (mHeartBeatTimerTask != null) {
                        mHeartBeatTimerTask.cancel();
                        mHeartBeatTimerTask = null;
                    }
                    Conference curConf = curConference;
                    DebugUtils.logd("VideoCompHelp", "1.cid = " + cid + ";curConference.getConference_id()="
                            + (curConf == null ? null : curConf.getConference_id()));
                    // Only a matching conference is cleared; leaving some other ID keeps the
                    // current one, though the heartbeat has already been cancelled above.
                    if (curConf != null && cid.equals(curConf.getConference_id())) {
                        DebugUtils.logd("VideoCompHelp", "2.会议相同");
                        setCurConference(null);
                    } else {
                        DebugUtils.logd("VideoCompHelp", "2.会议不相同");
                    }

                    _SyncDocManager.instance.getConferenceLink().clearLinkInfo(false); // 清除服务器链接信息

                    // The sequence number goes into the path, e.g. BASE_URL + "42/out/" + seqno,
                    // and the listener gets the conference ID echoed in the reply.
                    ConferenceId conferenceid = delete(BASE_URL + cid + "/out/" + SyncDocMsgFactory.getSeqNo(), null,
                            ConferenceId.class);
                    String s = conferenceid.getConference_id();
                    DebugUtils.logd("VideoCompHelp", "3." + s);
                    response = new ConfHttpResponse<String>(RESULT.OK, null, s);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "outConference", e);
                    response = new ConfHttpResponse<String>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);
    }

    /**
     * True while curConference is set, i.e. from a successful join until outConference with the
     * same ID or clearConferenceInfo clears it.
     */
    public synchronized boolean isMeeting() {
        return curConference != null;
    }

    
    /*获取出席人*/
    public void getMembers(final String cid,
            final ConfHttpListener listener) {
        // GETs BASE_URL + cid + "/members" and delivers the ConfViewUserList, or ERROR with the
        // DaoException message.
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConfViewUserList>() {
            @Override
            public ConfHttpResponse<ConfViewUserList> doAction() {
                ConfHttpResponse<ConfViewUserList> response;
                try {
                    ConfViewUserList confViewUserList = get(BASE_URL
                            + cid + "/members", null, ConfViewUserList.class);
                    response = new ConfHttpResponse<ConfViewUserList>(RESULT.OK, null,
                            confViewUserList);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "getMembers", e);
                    response = new ConfHttpResponse<ConfViewUserList>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);
    }
    
    /* 查询会议详情*/
    public void getConferenceDetail(final String cid, final ConfHttpListener listener) {
        // A GET on BASE_URL + cid itself returns the Conference bean for that ID.
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<Conference>() {
            @Override
            public ConfHttpResponse<Conference> doAction() {
                ConfHttpResponse<Conference> response;
                try {
                    Conference conference = get(BASE_URL + cid,
                            null, Conference.class);
                    response = new ConfHttpResponse<Conference>(RESULT.OK, null, conference);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "getConferenceDetail", e);
                    response = new ConfHttpResponse<Conference>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);
    }
    
    /* 查询会议列表*/
    public void searchConference(final int offset, final int limit, final String name, final ConfHttpListener listener){
        // This overload always sends the name parameter; e.g. offset 0, limit 20, name "a b" gives
        // BASE + "?$offset=0&$limit=20&$name=a+b".
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConferenceDatas>() {
            @Override
            public ConfHttpResponse<ConferenceDatas> doAction() {
                ConfHttpResponse<ConferenceDatas> response;
                try {
                    // Here name is URL-encoded into the query; a null name gives an empty value.
                    ConferenceDatas conferenceDatas = get(BASE + "?$offset="+offset+"&$limit="+limit+"&$name="+encodeQueryValue(name),
                            null, ConferenceDatas.class);
                    response = new ConfHttpResponse<ConferenceDatas>(RESULT.OK, null,
                            conferenceDatas);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "searchConference", e);
                    response = new ConfHttpResponse<ConferenceDatas>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);
    }
    
    /** URL-encodes a query value as UTF-8; a null value, or an encoding failure, gives an empty one. */
    private static String encodeQueryValue(String value) {
        // Shared by both searches and getMyConferenceList; URLEncoder turns spaces into '+' and
        // reserved characters into %XX escapes, so a name holding '&' or '=' cannot split the
        // query string.
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /*获取文档转换任务ID*/
    public void getPdfTransferFile(final PdfTransferFile pdfTransferFile,
            final ConfHttpListener listener) {
        // Posts the conversion request bean to BASE_FILE_URL + "conferences/actions/convert" and
        // delivers the PdfTransferResult the server returns.
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<PdfTransferResult>() {
            @Override
            public ConfHttpResponse<PdfTransferResult> doAction() {
                ConfHttpResponse<PdfTransferResult> response;
                try {
                    PdfTransferResult pdfTransferResult = post(BASE_FILE_URL + "conferences/actions/convert",
                            pdfTransferFile, null, PdfTransferResult.class);
                    response = new ConfHttpResponse<PdfTransferResult>(RESULT.OK, null,
                            pdfTransferResult);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "getPdfTransferFile", e);
                    response = new ConfHttpResponse<PdfTransferResult>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);
    }
    
    /* 查询操作日志*/
    public void getConferenceLog(final String cid, final int limit, final int offset, final ConfHttpListener listener) {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConferenceLogDatas>() {
            @Override
            public ConfHttpResponse<ConferenceLogDatas> doAction() {
                ConfHttpResponse<ConferenceLogDatas> response;
                try {
                    // The method takes limit before offset but the query lists offset first; e.g.
                    // limit 10, offset 30 gives BASE_URL + cid + "/logs?$offset=30&$limit=10".
                    ConferenceLogDatas conferenceLogDatas = get(BASE_URL+cid+"/logs?$offset="+offset+"&$limit="+limit,
                            null, ConferenceLogDatas.class);
                    response = new ConfHttpResponse<ConferenceLogDatas>(RESULT.OK, null,
                            conferenceLogDatas);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "getConferenceLog", e);
                    response = new ConfHttpResponse<ConferenceLogDatas>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);
    }
    
    /*开始协助*/
    public void assistConferenceStart(final AssistConferenceStart assistConferenceStart,
            final String cid, final ConfHttpListener listener) {
        // Posts the assist-start bean to the conference's "/assist" path; the raw response text is
        // the OK payload.
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            @Override
            public ConfHttpResponse<String> doAction() {
                ConfHttpResponse<String> response;
                try {
                    String result = post(BASE_URL+cid+"/assist",
                            assistConferenceStart, null, String.class);
                    response = new ConfHttpResponse<String>(RESULT.OK, null,
                            result);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "assistConferenceStart", e);
                    response = new ConfHttpResponse<String>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);
    }
    
    /*结束协助*/
    public void assistConferenceEnd(final AssistConferenceEnd assistConferenceEnd,
            final String cid, final ConfHttpListener listener) {
        // Counterpart of assistConferenceStart, posting the end bean to the conference's
        // "/quitassist" path.
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            @Override
            public ConfHttpResponse<String> doAction() {
                ConfHttpResponse<String> response;
                try {
                    DebugUtils.logd(TAG, "assistConferenceEnd cid:" + cid);
                    String result = post(BASE_URL+cid+"/quitassist",
                            assistConferenceEnd, null, String.class);
                    response = new ConfHttpResponse<String>(RESULT.OK, null,
                            result);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "assistConferenceEnd", e);
                    response = new ConfHttpResponse<String>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);
    }
    
    /*切换当前正在操作的会议文件*/
    public void changeConferenceFile(final AssistConferenceStart assistConferenceStart, final ConfHttpListener listener) {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            @Override
            public ConfHttpResponse<String> doAction() {
                // Unlike the assist calls, the conference ID comes from the bean itself, so it has
                // to be set before calling; a null ID would build BASE_URL + "null/changefile".
                final String cid = assistConferenceStart.getConference_id();
                ConfHttpResponse<String> response;
                try {
                    String result = post(BASE_URL+cid+"/changefile",
                            assistConferenceStart, null, String.class);
                    response = new ConfHttpResponse<String>(RESULT.OK, null,
                            result);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "changeConferenceFile", e);
                    response = new ConfHttpResponse<String>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);
    }
    
    /*上传文件到云盘平台*/
    public void uploadFileToCnf(final String fileName, final String md5, final String cid, 
            final ConfHttpListener listener) {
        // Two steps: first GET the conference's cloud-storage session, which supplies the target
        // path and the session, then build a Dentry for fileName there and call quickUploadByMd5
        // with the given MD5. The listener receives the Dentry that call returns.
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<Dentry>() {
            @Override
            public ConfHttpResponse<Dentry> doAction() {
                ConfHttpResponse<Dentry> response;
                try {
                    ConfCSSession confCSSession = get(BASE_URL+cid+"/cs_sessions", 
                            null, ConfCSSession.class);
                    Dentry request = new Dentry.DentryBuilder().setName(fileName)
                            .setPath(confCSSession.getPath())
                            .setScope(1)
                            .build();
                    Dentry uploadResp = request.quickUploadByMd5(md5, 0, confCSSession.getSessionbyUUID());
                    response = new ConfHttpResponse<Dentry>(RESULT.OK, null,
                            uploadResp);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<Dentry>(RESULT.ERROR, e.getMessage(), null);
                } catch (NullPointerException e) {
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<Dentry>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);
    }
    
    /*绑定视频会议*/
    public void binding(final String vconf_uri, final String vconf_id, final String cid, 
            final ConfHttpListener listener) {
        // Links the conference to a video conference by posting its ID and URI to "/binding"; the
        // listener gets the BindingBean the server returns.
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<BindingBean>() {
            @Override
            public ConfHttpResponse<BindingBean> doAction() {
                ConfHttpResponse<BindingBean> response;
                try {
                    BindingBean bindingBeanOut = new BindingBean();
                    bindingBeanOut.setVconf_id(vconf_id);
                    bindingBeanOut.setVconf_uri(vconf_uri);
                    BindingBean bindingBean = post(BASE_URL+cid+"/binding", 
                            bindingBeanOut, null, BindingBean.class);
                    response = new ConfHttpResponse<BindingBean>(RESULT.OK, null,
                            bindingBean);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<BindingBean>(RESULT.ERROR, e.getMessage(), null);
                } catch (NullPointerException e) {
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<BindingBean>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);
    }
    
    /**
     * 获取视频会议邀请的人<br>
     * <code>cmp://com.nd.social.im/contact_choose_multi</code>
     * <br><br>参数 <code>selUids</code> 是已经选中的人，多个id逗号分割
     * <br><br>参数 <code>limitSize</code>是还可以选择多少人
     * @param uids 已经选中的人
     * @param listener 结果回调
     */
    public void selectInviteMember(String[] uids, ICallBackListener listener) {
        // The picker result only reaches the caller through listener, so a null one is rejected up
        // front.
        if(listener == null) {
            throw new NullPointerException();
        }
        // At most four members can be pre-selected and chosen in total; each non-empty ID uses up
        // one slot.
        int max_size = 4;
        StringBuilder sb = null;
        if(null != uids) {
            for(String uid : uids) {
                if(!StringUtils.isEmpty(uid)) {
                    if(null == sb) {
                        sb = new StringBuilder();
                        sb.append(uid);
                    } else {
                        sb.append("," + uid);
                    }
                    max_size--;
                }
            }
        }
        // Example: uids {"a", "", "b"} gives selUids "a,b" and limitSize "2"; with four or more
        // non-empty IDs max_size drops below 1, no page opens and listener is never called.
        if(max_size >= 1) {
            PageUri pageUri = new PageUri("cmp://com.nd.social.im/contact_choose_multi");
            Map<String, String> param = new HashMap<String, String>();
            // selUids is omitted entirely when no usable ID was given.
            if(null != sb && sb.length() > 0) {
                param.put("selUids", sb.toString());
            }
            param.put("limitSize", "" + max_size);
            pageUri.setParam(param);
            AppFactory.instance().goPageForResult(pageUri, listener);
        }
        
    }
    
    /**
     * @param name 输入的名字
     * @param limit 每次查询的记录数
     * @param offset 查询的最初记录数
     * @param listener 结果回调
     */
    public void getMyConferenceList(final String name, final int limit, final int offset, final ConfHttpListener listener){
        // Unlike the first searchConference overload, the name parameter is added only when the
        // encoded name is non-empty; e.g. offset 0, limit 20, null name gives BASE_URL +
        // "my?$offset=0&$limit=20".
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<MyConferenceDatas>() {
            @Override
            public ConfHttpResponse<MyConferenceDatas> doAction() {
                String nameEncodeString = encodeQueryValue(name);
                ConfHttpResponse<MyConferenceDatas> response;
                try {
                    String url = BASE_URL+"my?$offset="+offset+"&$limit="+limit
                            + (nameEncodeString.length() > 0 ? "&$name="+nameEncodeString : "");
                    MyConferenceDatas conferenceDatas = get(url, null, MyConferenceDatas.class);
                    response = new ConfHttpResponse<MyConferenceDatas>(RESULT.OK, null,
                            conferenceDatas);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<MyConferenceDatas>(RESULT.ERROR, e.getMessage(), null);
                } catch (NullPointerException e) {
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<MyConferenceDatas>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);
    }
    
    /*会议邀请*/
    public void inviteConference(final String cid, final String user_id, final long org_id, final int result, 
            final ConfHttpListener listener) {
        DebugUtils.logd(TAG, ""+cid);
        // Posts the invitee's user ID, organisation ID and result code to "/invitation"; the reply
        // is read back as a ConfInvitation.
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConfInvitation>() {
            @Override
            public ConfHttpResponse<ConfInvitation> doAction() {
                ConfHttpResponse<ConfInvitation> response;
                try {
                    ConfInvitation confInvitationOut = new ConfInvitation();
                    confInvitationOut.setUser_id(user_id);
                    confInvitationOut.setOrg_id(org_id);
                    confInvitationOut.setResult(result);
                    ConfInvitation bindingBean = post(BASE_URL+cid+"/invitation", 
                            confInvitationOut, null, ConfInvitation.class);
                    response = new ConfHttpResponse<ConfInvitation>(RESULT.OK, null,
                            bindingBean);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<ConfInvitation>(RESULT.ERROR, e.getMessage(), null);
                } catch (NullPointerException e) {
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<ConfInvitation>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);
    }
    
    
    /**
     * 根据名字搜索会议名字含有此名字的会议
     * @param name 输入的名字
     * @param limit 每次查询的记录数
     * @param offset 查询的最初记录数
     * @param listener 结果回调
     */
    public void searchConference(final String name, final int limit, final int offset, 
            final ConfHttpListener listener){
        // Same endpoint as the first overload but with limit before offset in the signature, the
        // name parameter left out when empty, and the reply read as ConferenceLogDatas instead of
        // ConferenceDatas.
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConferenceLogDatas>() {
            @Override
            public ConfHttpResponse<ConferenceLogDatas> doAction() {
                String nameEncodeString = encodeQueryValue(name);
                ConfHttpResponse<ConferenceLogDatas> response;
                try {
                    String url = BASE+"?$offset="+offset+"&$limit="+limit
                            + (nameEncodeString.length() > 0 ? "&$name="+nameEncodeString : "");
                    ConferenceLogDatas conferenceDatas = get(url, null, ConferenceLogDatas.class);
                    DebugUtils.logd(TAG, "getMyConferenceList ==== "+conferenceDatas);
                    response = new ConfHttpResponse<ConferenceLogDatas>(RESULT.OK, null,
                            conferenceDatas);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<ConferenceLogDatas>(RESULT.ERROR, e.getMessage(), null);
                } catch (NullPointerException e) {
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<ConferenceLogDatas>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);
    }

    /**
     * 通过IM消息发送会议社交动作通知
     */
    public void sendSocialCmd(Context ctx, String conversationId, String uid, String cid, String gid, int action) {
        // Builds a CNF_SOCIAL_ACTION_NTF command and sends it as an IM message to conversationId
        // rather than calling the REST service. seqno is fixed at 1 and fromtype at "1". A
        // JSONException is only logged, so the message is still sent with whatever fields were put
        // before the failure.
        JSONObject contentJson = new JSONObject();

        try {
            contentJson.put("cmd", "CNF_SOCIAL_ACTION_NTF");
            contentJson.put("from", uid);
            contentJson.put("fromtype", "1");

            contentJson.put("cid", cid);
            contentJson.put("seqno", 1);
            contentJson.put("action", action);

        } catch (JSONException e) {
            DebugUtils.loges(TAG, "sendSocialCmd", e);
        }
        DebugUtils.logd(getClass().getSimpleName(), "conversationId===" + conversationId + ",content===" + contentJson.toString());

        ReceiveEvent_RcvSyncDocMsg.sendIMMsg(ctx, conversationId, gid, contentJson.toString());

    }

    /**
     * 视频会议呼叫来电提醒（通知免打扰状态用户）
     * @param cid    会议ID
     * @param bean   视频会议呼叫语音消息参数
     */
    public void callVoiceMessage(final String cid, final StrongNetBean bean) {

        // Posts bean to "/remind" with no listener. OK is set before the reply is parsed, so a
        // non-JSON reply replaces it with ERROR, while a JSON reply carrying error_response is
        // only logged and stays OK.
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            @Override
            public ConfHttpResponse<String> doAction() {
                ConfHttpResponse<String> response;
                try {
                    String rsp = post(BASE_URL + cid + "/remind", bean, null, String.class);
                    response = new ConfHttpResponse<String>(RESULT.OK, null, rsp);

                    //解析结果是否OK
                    JSONObject object = new JSONObject(rsp);
                    if (object.has("error_response")) {
                        DebugUtils.loges(TAG, object.getString("error_response"));
                    }

                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<String>(RESULT.ERROR, e.getMessage(), null);
                } catch (NullPointerException e) {
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<String>(RESULT.ERROR, e.getMessage(), null);
                } catch (JSONException e) {
                    DebugUtils.loges(TAG, "callVoiceMessage", e);
                    response = new ConfHttpResponse<String>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, null);
    }

    /**
     * 参数校验（不能为null或空）
     * @param value 被校验字符串
     * @return 校验结果
     */
    public boolean parmVerify(final String value) {
        // Guard for the heartbeat calls: null and "" fail, while " " passes because whitespace is
        // not trimmed.
        return value != null && value.length() > 0;
    }

    /**
     * 以短信的方式通知没有在线的人参加视频会议
     */
    public void callGSMMessage(final String cid, final StrongNetBean bean) {
        // Same flow as callVoiceMessage, but posting to "/sms".
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            @Override
            public ConfHttpResponse<String> doAction() {
                ConfHttpResponse<String> response;
                try {
                    String rsp = post(BASE_URL + cid + "/sms", bean, null, String.class);
                    response = new ConfHttpResponse<String>(RESULT.OK, null, rsp);

                    //解析结果是否OK
                    JSONObject object = new JSONObject(rsp);
                    if (object.has("error_response")) {
                        DebugUtils.loges(TAG, object.getString("error_response"));
                    }

                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "callGSMMessage", e);
                    response = new ConfHttpResponse<String>(RESULT.ERROR, e.getMessage(), null);
                } catch (JSONException e) {
                    DebugUtils.loges(TAG, "callGSMMessage", e);
                    response = new ConfHttpResponse<String>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, null);
    }

    /**
     * Null whenever no conference is current.
     */
    public Conference getCurConference() {
        return curConference;
    }

    /**
     * 设置当前所在会议
     * @param curConference 会议信息
     */
    public void setCurConference(Conference curConference) {
        // The only place that assigns curConference, keeping the sync-doc link's conference ID in
        // step; a null conference clears that ID as well.
        this.curConference = curConference;
        if(null == curConference) {
            _SyncDocManager.instance.getSyncDocLink().setConferenceID(null);
        } else {
            _SyncDocManager.instance.getSyncDocLink().setConferenceID(curConference.getConference_id());
        }
    }

    /**
     * 清除会议内存信息
     */
    public void clearConferenceInfo() {
        // Clearing through setCurConference also makes the heartbeat task cancel itself on its
        // next run; unlike outConference, nothing is sent to the server.
        setCurConference(null);
    }

    /**
     * Creates a heartbeat for pid between two devices and emits the hid from the JSON reply. Any
     * exception, including a reply without "hid", goes to onError and then to the retry predicate
     * below.
     */
    public Observable<String> createHeartbeat(final int pid, final String from_device, final String from_device_detail,
            final String to_user, final String to_device, final String to_device_detail) {
        return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            HeartbeatsCreateBean postbean = new HeartbeatsCreateBean();
                            postbean.setPid(pid);
                            postbean.setFrom_device(from_device);
                            postbean.setFrom_device_detail(from_device_detail);
                            postbean.setTo_user(to_user);
                            postbean.setTo_device(to_device);
                            postbean.setTo_device_detail(to_device_detail);
                            String rsp = post(BASE_FILE_URL + "heartbeats", postbean, null, String.class);
                            //解析结果是否OK
                            String rspHid = new JSONObject(rsp).getString("hid");

                            subscriber.onNext(rspHid);
                            subscriber.onCompleted();
                        } catch (Exception e){
                            subscriber.onError(e);
                        }
                    }
                }).retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        DebugUtils.loges(TAG, "创建点重试中，次数 = :" + integer);
                        // RxJava passes an attempt count starting at 1, so failures 1 to 3
                        // resubscribe and the fourth is delivered as an error: at most four posts
                        // in all.
                        return integer > 3 ? false : true;
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Refreshes heartbeat hid, sending it both in the path and in the body; an empty hid logs and
     * returns without calling the listener. The OK payload is the hid parsed from the reply, so a
     * reply without "hid" becomes ERROR.
     */
    public void keepHeartbeat(final String hid, ConfHttpListener listener) {
        if(!parmVerify(hid)) {
            DebugUtils.loges(TAG, "keepHeartbeat parmVerify error");
            return;
        }

        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            @Override
            public ConfHttpResponse<String> doAction() {
                HeartbeatsKeepBean postbean = new HeartbeatsKeepBean();
                postbean.setHid(hid);

                ConfHttpResponse<String> response;
                try {
                    String rsp = post(BASE_FILE_URL + "heartbeats/" + hid, postbean, null, String.class);
                    //解析结果是否OK
                    String rspHid = new JSONObject(rsp).getString("hid");
                    response = new ConfHttpResponse<String>(RESULT.OK, null, rspHid);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "keepHeartbeat", e);
                    response = new ConfHttpResponse<String>(RESULT.ERROR, e.getMessage(), null);
                } catch (JSONException e) {
                    DebugUtils.loges(TAG, "keepHeartbeat", e);
                    response = new ConfHttpResponse<String>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);
    }


    /**
     * Ends heartbeat hid with a DELETE, behind the same empty-hid guard as keepHeartbeat; the raw
     * reply text is passed on without parsing.
     */
    public void finishHeartbeat(final String hid, ConfHttpListener listener) {
        if(!parmVerify(hid)) {
            DebugUtils.loges(TAG, "finishHeartbeat parmVerify error");
            return;
        }

        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            @Override
            public ConfHttpResponse<String> doAction() {
                ConfHttpResponse<String> response;
                try {
                    String rsp = delete(BASE_FILE_URL + "heartbeats/" + hid, null, String.class);
                    response = new ConfHttpResponse<String>(RESULT.OK, null, rsp);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, "finishHeartbeat", e);
                    response = new ConfHttpResponse<String>(RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);
    }
}
