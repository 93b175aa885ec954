/*
 * Connects conference vote notices to a floating button and a vote dialog. The observer is
 * registered in the constructor and receives create, result and finish notices. It stores the
 * latest create notice in imNewVote, or a result notice in mIMResult, then posts a message code to
 * mHandler, which redraws the button and dialog. Button clicks and network callbacks read and
 * change those same two fields. Every network call needs mConference, which is read once at
 * construction; when it is null the call only logs.
 */
package com.nd.android.conf.vote.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.nd.android.conf.vote.IVotePresenter;
import com.nd.android.conf.vote.bean.ConfVoteRecord;
import com.nd.android.conf.vote.bean.IMBaseMsg;
import com.nd.android.conf.vote.bean.IMNewVote;
import com.nd.android.conf.vote.bean.IMVoteEnd;
import com.nd.android.conf.vote.bean.IMVoteResult;
import com.nd.android.conf.vote.bean.VoteRecord;
import com.nd.android.conf.vote.bean.VoteRecordRsp;
import com.nd.android.conf.vote.bean.VoteResult;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.Conference;
import com.nd.vote.widget.ConfVoteDialog;
import com.nd.vote.widget.DraggableFloatingButton;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class VotePresenter implements IVotePresenter {

    private static final String TAG = "VotePresenter";

    private static final int MESSAGE_CREATE = 1; // 重新发起
    private static final int MESSAGE_RESULT = 2; // 有人投票
    private static final int MESSAGE_FINISH = 3; // 投票结束
    /**
     * MESSAGE_ERROR expects a String in msg.obj, which is shown as a long toast; a null obj shows
     * nothing.
     */
    private static final int MESSAGE_ERROR = 4;
    private static final int MESSAGE_DIALOG = 5; // 展示弹窗

    /**
     * Field initializers run before this body, so mFloatButtonClick and observer are already built
     * when they are registered here. uid and mConference are read once and are assigned nowhere
     * else.
     */
    public VotePresenter(FragmentActivity activity, DraggableFloatingButton draggableFloatingButton) {
        this.activity = activity;
        mFloatButton = draggableFloatingButton;
        mFloatButton.setOnClickListener(mFloatButtonClick);
        uid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
        _SyncDocManager.instance.getConferenceLink().getVoteTool().addVoteObservable(observer);
        mConference = _SyncDocManager.instance.getConferenceManager().getCurConference();
    }

    /**
     * Compared with each VoteResult uid turned into text in isVoted.
     */
    private String uid;
    private FragmentActivity activity;
    private DraggableFloatingButton mFloatButton;
    /**
     * Set when showDialog returns a nonzero value, so that onResume tries to show the dialog
     * again.
     */
    private boolean canShow = false;
    private ConfVoteDialog mConfVoteDialog;
    /**
     * Assigned only by the observer, so once a create notice arrives this stays non-null.
     */
    private IMNewVote imNewVote; //记录信令
    /**
     * Kept only when a result notice arrives before any create notice; the button then counts from
     * it.
     */
    private IMVoteResult mIMResult;
    private Conference mConference;

    /**
     * Callers reach this only after imNewVote or mIMResult is set. For example, mIMResult results
     * with vote_result 1, 1, 2, 0 give praise "2", tread "1" and state 0. With a create notice,
     * the state comes from the user's own vote through FloatButtonState.
     */
    private void setFloatButton() {
        if (imNewVote != null) {
            mFloatButton.setRatio(String.valueOf(getPraiseNumber(imNewVote.vote_record.results)), String.valueOf(imNewVote.vote_record.getTreadSum()), FloatButtonState(imNewVote.vote_record.getMyVote()));
        } else {
            mFloatButton.setRatio(String.valueOf(getPraiseNumber(mIMResult.results)), String.valueOf(getTreadSum(mIMResult.results)), 0);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter, so
     * every button and dialog change below runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Opens the button, then shows the counts if the user already voted. Otherwise it
                // shows the dialog to collect a vote and clears the counts.
                case MESSAGE_CREATE:
                    mFloatButton.open();
                    if (isVoted(imNewVote)) {
                        setFloatButton();
                    } else {
                        showConfVoteDialog(imNewVote);
                        mFloatButton.setRatio(null, null, 0);
                    }
                    break;
                case MESSAGE_RESULT:
                    // An attached dialog is redrawn with setCurrentObject; a detached one only
                    // receives the data for its next display.
                    if (imNewVote != null && mConfVoteDialog != null) {
                        if (mConfVoteDialog.isAdded()) {
                            mConfVoteDialog.setCurrentObject(1, imNewVote.vote_record);
                        } else { // 弹窗未添加时只更新数据
                            mConfVoteDialog.setVoteData(1, imNewVote.vote_record);
                        }
                    }
                    mFloatButton.setVisibility(View.VISIBLE);
                    setFloatButton();
                    break;
                // The record was already marked ended by the observer, so this refresh shows the
                // final state before the button is closed.
                case MESSAGE_FINISH:
                    if (imNewVote != null && mConfVoteDialog != null) {
                        if (mConfVoteDialog.isAdded()) {
                            mConfVoteDialog.setCurrentObject(1, imNewVote.vote_record);
                        } else { // 弹窗未添加时只更新数据
                            mConfVoteDialog.setVoteData(1, imNewVote.vote_record);
                        }
                    }
                    setFloatButton();
                    mFloatButton.closed();
                    break;
                case MESSAGE_ERROR:
                    if (activity != null) {
                        if (msg.obj != null) {
                            Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * With only a result notice held, the click fetches that record's details instead of opening a
     * dialog. A user who has voted gets a fresh dialog preset to mode 1. Otherwise the voting
     * dialog is shown.
     */
    private View.OnClickListener mFloatButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (imNewVote == null) {
                if (mIMResult != null) {
                    doQueryVoteDetial(mIMResult.record_id, null);
                }
            } else {
                if (isVoted(imNewVote)) {
                    mConfVoteDialog = ConfVoteDialog.newInstance(imNewVote.vote_record, VotePresenter.this);
                    mConfVoteDialog.setVoteData(1, imNewVote.vote_record);
                    mConfVoteDialog.showDialog(activity.getSupportFragmentManager().beginTransaction(), "dialog");
                } else {
                    showConfVoteDialog(imNewVote);
                }
            }
        }
    };

    /**
     * Retries a dialog that failed to show earlier; if there is no notice to show, the retry flag
     * is dropped.
     */
    public void onResume() {
        if (canShow) {
            if (imNewVote == null) {
                canShow = false;
            } else {
                showConfVoteDialog(imNewVote);
            }
        }
    }

    public void onDestroy() {
        dissVoteDialog();
    }

    /**
     * 展示弹窗
     */
    private void showConfVoteDialog(IMNewVote vote) {
        // Any previous dialog is dismissed and replaced by a new instance. If dismiss throws
        // IllegalStateException, the old instance is kept and reused below.
        if (mConfVoteDialog == null) {
            mConfVoteDialog = ConfVoteDialog.newInstance(vote.vote_record, this);
        } else {
            try {
                mConfVoteDialog.dismiss();
                mConfVoteDialog = ConfVoteDialog.newInstance(vote.vote_record, this);
            } catch (IllegalStateException e) {
                DebugUtils.loges(TAG, e);
            }
        }
        // Mode 1 is used when the record is no longer valid, and mode -1 while voting is still
        // open.
        if (!vote.vote_record.isValid()) {
            mConfVoteDialog.setVoteData(1, vote.vote_record);
        } else {
            mConfVoteDialog.setVoteData(-1, vote.vote_record);
        }
        // A return of 0 counts as shown; any other value leaves canShow true for the next
        // onResume.
        int result = mConfVoteDialog.showDialog(activity.getSupportFragmentManager().beginTransaction(), "dialog");
        if (result == 0) {
            canShow = false;
        } else {
            DebugUtils.loges(TAG, "show confVoteDialog false");
            canShow = true;
        }
    }

    /**
     * 消失弹窗
     */
    private void dissVoteDialog() {
        if (mConfVoteDialog != null) {
            mConfVoteDialog.dismiss();
        }
    }

    /**
     * Counts entries whose vote_result is 1 and returns 0 for a null list. For example, results 1,
     * 2, 1 give 2.
     */
    public int getPraiseNumber(ArrayList<VoteResult> results) {
        int count = 0;
        if (results == null) {
            return count;
        }

        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).vote_result == 1) {
                count++;
            }
        }
        return count;
    }

    public IMNewVote getLastVote() {
        return imNewVote;
    }

    /**
     * A null vote returns false, and so does a record that is still valid.
     */
    private boolean isVoteEnd(IMNewVote vote) {
        if (vote != null) {
            if (!vote.vote_record.isValid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断一当前用户在vote 中是否已经投票
     */
    public boolean isVoted(IMNewVote vote) {
        if (vote != null) {
            for (int i = 0; i < vote.vote_record.results.size(); i++) {
                if (uid.equals(vote.vote_record.results.get(i).uid + "") && vote.vote_record.results.get(i).vote_result != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void doNewVote(String title, ConfHttpListener listener) {
        if (mConference == null) {
            DebugUtils.loges(TAG, "doNewVote conference is null");
        } else {
            _SyncDocManager.instance.getConferenceLink().getVoteTool().doNetNewVote(Integer.parseInt(mConference.getConference_id()), title, new ConfHttpListener() {
                @Override
                public void onResponse(ConfHttpResponse response) {
                    if (response.getCode() == ConfHttpResponse.RESULT.OK) {

                        VoteRecordRsp resp = (VoteRecordRsp)response.getResp();
                    }
                }
            });
        }
    }

    /**
     * Counts entries whose vote_result is 2 and returns 0 for a null list. For example, results 1,
     * 2, 2 give 2.
     */
    public int getTreadSum(ArrayList<VoteResult> results) {
        int count = 0;
        if (results == null) {
            return count;
        }

        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).vote_result == 2) {
                count++;
            }
        }
        return count;
    }

    /**
     * Maps a vote of 1 to state 1, a vote of 2 to state -1, and any other value to state 0.
     */
    private int FloatButtonState(int result) {
        int state;
        if (result == 1) {
            state = 1;
        } else if (result == 2) {
            state = -1;
        } else {
            state = 0;
        }
        return state;
    }

    @Override
    public void doVote(Context ctx, int record_id, final int result, final VoteListPresenter.IVoteCallback listener) {
        if (mConference == null) {
            DebugUtils.loges(TAG, "doVote conference is null");
        } else {
            final IMNewVote voteCopy;
            if (record_id != imNewVote.vote_record.record_id) {
                voteCopy = new IMNewVote();
                voteCopy.cid = Integer.parseInt(mConference.getConference_id());
                voteCopy.cmd = "CNF_VOTE_CREATE_NTF";
                voteCopy.vote_record = mConfVoteDialog.copyCurrenModel();
            } else {
                voteCopy = imNewVote;
            }
            voteCopy.vote_record.doVote(result);
            _SyncDocManager.instance.getConferenceLink().getVoteTool().doNetVote(Integer.parseInt(mConference.getConference_id()), record_id, result, new ConfHttpListener() {
                @Override
                public void onResponse(ConfHttpResponse response) {
                    if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                        String rsp = (String)response.getResp();
                        try {
                            // A response without cur_time throws JSONException, which skips the
                            // dialog and button update.
                            new JSONObject(rsp).getString("cur_time");
                            mConfVoteDialog.setCurrentObject(1, voteCopy.vote_record);
                            // The button changes only when no create notice is held, or when the
                            // vote was for the held record; votes on other records update just the
                            // dialog.
                            if (imNewVote == null) {
                                mFloatButton.setRatio(String.valueOf(getPraiseNumber(mIMResult.results)), String.valueOf(getTreadSum(mIMResult.results)), FloatButtonState(result));
                            } else if (voteCopy.vote_record.record_id == imNewVote.vote_record.record_id) {
                                mFloatButton.setRatio(String.valueOf(getPraiseNumber(imNewVote.vote_record.results)), String.valueOf(imNewVote.vote_record.getTreadSum()), FloatButtonState(result));
                            }
                        } catch (JSONException e) {
                            DebugUtils.loges(TAG, e);
                        }
                    } else {
                        // On failure the held record's vote is undone, the server message is
                        // shown, and the dialog is dismissed.
                        imNewVote.vote_record.undoVote();
                        //投票失败 提示 报错原因
                        if (activity != null) {
                            Toast.makeText(activity, response.getErrMsg(), Toast.LENGTH_LONG).show();
                        }
                        if (mConfVoteDialog != null) {
                            mConfVoteDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void doGetVoteList(int offset, VoteListPresenter.IGetDataCallback callBack) {
        if (mConference == null) {
            DebugUtils.loges(TAG, "doGetVoteList conference is null");
        } else {
            _SyncDocManager.instance.getConferenceLink().getVoteTool().doNetGetVoteList(Integer.parseInt(mConference.getConference_id()), offset, new ConfHttpListener() {
                @Override
                public void onResponse(ConfHttpResponse response) {

                    if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                        ConfVoteRecord resp = (ConfVoteRecord)response.getResp();
                    }
                }
            });
        }
    }

    @Override
    public void doEndVote(final Context ctx, int record_id, final VoteListPresenter.IEndVoteCallback listener) {
        if (mConference == null) {
            DebugUtils.loges(TAG, "doEndVote conference is null");
        } else {
            _SyncDocManager.instance.getConferenceLink().getVoteTool().doNetEndVote(Integer.parseInt(mConference.getConference_id()), record_id, new ConfHttpListener() {
                @Override
                public void onResponse(ConfHttpResponse response) {
                    if (response.getCode() != ConfHttpResponse.RESULT.OK) {
                        //结束投票失败 提示 报错原因
                        DebugUtils.loges(TAG, response.getErrMsg());
                        Toast.makeText(ctx, response.getErrMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    @Override
    public void doQueryVoteDetial(int record_id, final ConfHttpListener listener) {
        if (mConference == null) {
            DebugUtils.loges(TAG, "doQueryVoteDetial conference is null");
        } else {
            _SyncDocManager.instance.getConferenceLink().getVoteTool().doNetQueryVoteDetial(Integer.parseInt(mConference.getConference_id()), record_id, new ConfHttpListener() {
                @Override
                public void onResponse(ConfHttpResponse response) {
                    if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                        VoteRecord vote = (VoteRecord)response.getResp();

                        if (vote == null || vote.results == null || vote.results.size() <= 0) {
                            DebugUtils.loges(TAG, "服务端返回详情有误");
                            return;
                        }
                        // Wraps the record as a create notice, with the same cmd the observer
                        // switches on, and hands it to the vote tool.
                        IMNewVote imNewVote = new IMNewVote();
                        imNewVote.cid = Integer.parseInt(mConference.getConference_id());
                        imNewVote.cmd = "CNF_VOTE_CREATE_NTF";
                        imNewVote.vote_record = vote;

                        _SyncDocManager.instance.getConferenceLink().getVoteTool().setImNewVote4Init(imNewVote);
                    }
                }
            });
        }
    }

    /**
     * Loads the first page (offset 0) and passes its first item to the vote tool as a create
     * notice. An empty page does nothing.
     */
    public void doInit() {

        if (mConference == null) {
            DebugUtils.loges(TAG, "doInit conference is null");
        } else {
            _SyncDocManager.instance.getConferenceLink().getVoteTool().doNetGetVoteList(Integer.parseInt(mConference.getConference_id()), 0, new ConfHttpListener() {
                @Override
                public void onResponse(ConfHttpResponse response) {
                    if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                        ConfVoteRecord mRecords = (ConfVoteRecord)response.getResp();
                        // mConference is checked again because the response arrives later, and the
                        // notice needs its id.
                        if (mConference == null) {
                            DebugUtils.loges(TAG, "doInit conference is null");
                            return;
                        }
                        if (mRecords == null || mRecords.items == null || mRecords.items.size() <= 0) {
                            return;
                        }
                        IMNewVote imNewVote = new IMNewVote();
                        imNewVote.cid = Integer.parseInt(mConference.getConference_id());
                        imNewVote.cmd = "CNF_VOTE_CREATE_NTF";
                        imNewVote.vote_record = mRecords.items.get(0);
                        _SyncDocManager.instance.getConferenceLink().getVoteTool().setImNewVote4Init(imNewVote);
                    }
                }
            });

        }
    }

    /**
     * Dispatches on the notice's cmd string. The instanceof checks skip a notice whose class does
     * not match its cmd.
     */
    private Observer observer = new Observer() {

        @Override
        public void update(Observable observable, Object data) {
            if (data == null) {
                DebugUtils.loges(TAG, "data == null");
                return;
            }
            IMBaseMsg baseMsg = (IMBaseMsg)data;
            switch (baseMsg.cmd) {
                case "CNF_VOTE_CREATE_NTF":
                    if (baseMsg instanceof IMNewVote) {
                        imNewVote = (IMNewVote)baseMsg;

                        // An ended vote is still stored, so clicks and later notices see it, but
                        // it does not reopen the button or dialog.
                        if (!isVoteEnd(imNewVote)) {
                            mHandler.sendEmptyMessage(MESSAGE_CREATE);
                            DebugUtils.loges(TAG, "create vote： id=" + imNewVote.vote_record);
                        } else {
                            DebugUtils.loges(TAG, "vote is end ");
                        }
                    }
                    break;
                case "CNF_VOTE_RESULT_NTF":
                    if (baseMsg instanceof IMVoteResult) {
                        IMVoteResult vote = (IMVoteResult)baseMsg;

                        // A result that arrives before any create notice is kept alone. Otherwise
                        // it replaces the held record's results, and the view refreshes only if
                        // the user has voted and the list is non-empty.
                        if (imNewVote == null) {
                            mIMResult = vote;
                        } else {
                            imNewVote.vote_record.results = vote.results;
                            if (isVoted(imNewVote) && imNewVote.vote_record.results != null && imNewVote.vote_record.results.size() != 0) {
                                mHandler.sendEmptyMessage(MESSAGE_RESULT);
                            }
                            DebugUtils.loges(TAG, "vote result notice，id" + vote.record_id);
                        }
                    }
                    break;
                case "CNF_VOTE_FINISH_NTF":
                    if (baseMsg instanceof IMVoteEnd) {

                        IMVoteEnd voteEnd = (IMVoteEnd)baseMsg;

                        // With no vote notice stored, only a stored result notice is refreshed and
                        // closed. With neither stored, the notice is ignored.
                        if (imNewVote != null) {
                            // Marks the held record ended before posting, so the handler's refresh
                            // shows the ended state.
                            imNewVote.vote_record.endVote();
                        }
                        if (imNewVote != null || mIMResult != null) {
                            mHandler.sendEmptyMessage(MESSAGE_FINISH);
                        }
                        DebugUtils.loges(TAG, "vote end notice id=" + voteEnd.record_id);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
