/*
 * Sends the conference vote REST requests and turns incoming vote IM commands into notices for
 * observers. onReceiveMsg picks the VoteParameter handler by command and hands it the message and
 * mVoteObservable, whose observers are added and removed through this class. Each request method
 * runs its call inside ConfHttpUtils.excuteAction, parses the JSON reply with Gson where needed,
 * and wraps either the result or the DaoException message in a ConfHttpResponse for the listener.
 * BASE_URL is static and shared by every instance; clear resets vote state and observers.
 */
package com.nd.android.conf.vote;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nd.android.conf.vote.bean.ConfVoteRecord;
import com.nd.android.conf.vote.bean.IMNewVote;
import com.nd.android.conf.vote.bean.NewVote;
import com.nd.android.conf.vote.bean.VoteOperator;
import com.nd.android.conf.vote.bean.VoteRecord;
import com.nd.android.conf.vote.bean.VoteRecordRsp;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.forces.ForceManager;
import com.nd.android.syncdoc.sdk.utils.ConfHttpUtils;
import com.nd.common.base.BaseDao;
import com.nd.common.utils.DebugUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 会议投票：投票接口的网络请求，以及IM投票信令（创建、结果、结束）的接收
 */
public class VoteNetTool extends BaseDao<Object> {

    private static final String TAG = "VoteNetTool";

    public static final String CMD_VOTE_CREATE = "CNF_VOTE_CREATE_NTF";
    public static final String CMD_VOTE_RESULT = "CNF_VOTE_RESULT_NTF";
    public static final String CMD_VOTE_FINISH = "CNF_VOTE_FINISH_NTF";

    /** 投票列表每页条数 */
    public static final int PAGE_SIZE = 10;

    /**
     * Static, so setEvnBaseUrl changes the address for every instance, but only for requests built
     * after the call.
     */
    private static String BASE_URL = "http://conference-service.example/api/conferences/";

    /**
     * Holds the received vote state; clear replaces it with a new instance.
     */
    private VoteParameter mVoteParameter = new VoteParameter();

    /**
     * java.util.Observable only notifies after setChanged, so every notice marks it changed first.
     */
    private final Observable mVoteObservable = new Observable() {
        @Override
        public void notifyObservers(Object data) {
            setChanged();
            super.notifyObservers(data);
        }
    };

    public static void setEvnBaseUrl(String evnBaseUrl) {
        // The argument is the root address without a trailing slash; /api/conferences/ is appended
        // as is.
        BASE_URL = evnBaseUrl + "/api/conferences/";
    }

    public void addVoteObservable(Observer observer) {
        // Null observers are skipped here, since java.util.Observable.addObserver throws on null.
        if (observer != null) {
            mVoteObservable.addObserver(observer);
        }
    }

    public void deleteVoteObservable(Observer observer) {
        mVoteObservable.deleteObserver(observer);
    }

    /**
     * 接收IM消息
     *
     * @return 是投票消息时返回true
     */
    public boolean onReceiveMsg(String cmd, String msg) {
        if (cmd == null) {
            return false;
        }
        try {
            // A switch on a null string throws NullPointerException, which is why null is handled
            // above.
            switch (cmd) {
                case CMD_VOTE_CREATE:
                    mVoteParameter.rcv_ConfVoteCreate(msg, mVoteObservable);
                    return true;
                case CMD_VOTE_RESULT:
                    mVoteParameter.rcv_ConfVoteResult(msg, mVoteObservable);
                    return true;
                case CMD_VOTE_FINISH:
                    mVoteParameter.rvc_ConfVoteEnd(msg, mVoteObservable);
                    return true;
                default:
                    return false;
            }
        } catch (JsonSyntaxException e) {
            DebugUtils.loges(TAG, "onReceiveMsg bad vote msg:" + msg);
            return true;
        }
    }

    /**
     * 从服务端拉到的投票按收到创建信令处理
     */
    public void setImNewVote4Init(IMNewVote imNewVote) {
        if (imNewVote != null) {
            mVoteParameter.setImNewVote4Init(imNewVote, mVoteObservable);
        }
    }

    public IMNewVote getImNewVote() {
        return mVoteParameter.getImNewVote();
    }

    /**
     * 离开会议时清除投票状态和观察者
     */
    public void clear() {
        // A fresh VoteParameter drops the current vote state, and every observer is removed, so
        // nothing from the left conference reaches a later one.
        mVoteParameter = new VoteParameter();
        mVoteObservable.deleteObservers();
    }

    private static String votesUrl(int cid) {
        // For example, cid 42 gives BASE_URL followed by 42/votes.
        return BASE_URL + cid + "/votes";
    }

    /**
     * 发起投票，返回VoteRecordRsp
     */
    public void doNetNewVote(final int cid, final String text, ConfHttpListener listener) {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<VoteRecordRsp>() {
            @Override
            public ConfHttpResponse<VoteRecordRsp> doAction() {
                try {
                    NewVote newVote = new NewVote();
                    newVote.text = text;
                    newVote.creator_device = ForceManager.DEVICE_TYPE;
                    // The reply is read as raw text and parsed afterwards; only DaoException from
                    // the request becomes an ERROR response.
                    String rsp = post(votesUrl(cid), newVote, null, String.class);
                    VoteRecordRsp recordRsp = new Gson().fromJson(rsp, VoteRecordRsp.class);
                    return new ConfHttpResponse<VoteRecordRsp>(ConfHttpResponse.RESULT.OK, null, recordRsp);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, e);
                    return new ConfHttpResponse<VoteRecordRsp>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
            }
        }, listener);
    }

    /**
     * 投票，result 1是赞成，2是否决；成功时返回服务端应答的原文（含cur_time）
     */
    public void doNetVote(final int cid, final int record_id, final int result, ConfHttpListener listener) {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            @Override
            public ConfHttpResponse<String> doAction() {
                try {
                    VoteOperator operator = new VoteOperator();
                    operator.vote_result = result;
                    // PUT on the vote record; the raw reply text goes to the listener unparsed.
                    String rsp = put(votesUrl(cid) + "/" + record_id, operator, null, String.class);
                    return new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, rsp);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, e);
                    return new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
            }
        }, listener);
    }

    /**
     * 按偏移量取会议的投票列表，每页PAGE_SIZE条，返回ConfVoteRecord
     */
    public void doNetGetVoteList(final int cid, final int offset, ConfHttpListener listener) {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConfVoteRecord>() {
            @Override
            public ConfHttpResponse<ConfVoteRecord> doAction() {
                try {
                    // offset and PAGE_SIZE go into $offset and $limit, e.g. offset 20 gives
                    // ?$offset=20&$limit=10.
                    String rsp = get(votesUrl(cid) + "?$offset=" + offset + "&$limit=" + PAGE_SIZE, null, String.class);
                    ConfVoteRecord records = new Gson().fromJson(rsp, ConfVoteRecord.class);
                    // Gson returns null for an empty body; an empty ConfVoteRecord is returned
                    // instead so the listener still gets a result object.
                    if (records == null) {
                        records = new ConfVoteRecord();
                    }
                    return new ConfHttpResponse<ConfVoteRecord>(ConfHttpResponse.RESULT.OK, null, records);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, e);
                    return new ConfHttpResponse<ConfVoteRecord>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
            }
        }, listener);
    }

    /**
     * 结束投票
     */
    public void doNetEndVote(final int cid, final int record_id, ConfHttpListener listener) {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            @Override
            public ConfHttpResponse<String> doAction() {
                try {
                    // Posts an empty map as the body; the raw reply text is returned unparsed.
                    String rsp = post(votesUrl(cid) + "/" + record_id + "/end", new HashMap<String, Object>(), null, String.class);
                    return new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, rsp);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, e);
                    return new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
            }
        }, listener);
    }

    /**
     * 查询一次投票的详情，返回VoteRecord
     */
    public void doNetQueryVoteDetial(final int cid, final int record_id, ConfHttpListener listener) {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<VoteRecord>() {
            @Override
            public ConfHttpResponse<VoteRecord> doAction() {
                try {
                    String rsp = get(votesUrl(cid) + "/" + record_id, null, String.class);
                    // Unlike the vote list, an empty body leaves the record null in the OK
                    // response.
                    VoteRecord record = new Gson().fromJson(rsp, VoteRecord.class);
                    return new ConfHttpResponse<VoteRecord>(ConfHttpResponse.RESULT.OK, null, record);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, e);
                    return new ConfHttpResponse<VoteRecord>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
            }
        }, listener);
    }
}
