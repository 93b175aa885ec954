/*
 * Tracks the one conference vote that involves the current user and reconciles the create, result
 * and end IM messages, which can arrive out of order. Each receiver parses JSON with Gson and
 * ignores messages whose results list lacks the current uid. It then compares record_id with the
 * held vote to replace, merge or clear state. A result that arrives before its vote is parked in
 * mVoteResult and merged once the vote is accepted. End messages are cached by record_id so that
 * later messages for an ended record are dropped, and changes are passed to the caller's
 * Observable through notifyObservers.
 */
package com.nd.android.conf.vote;

import com.google.gson.Gson;
import com.nd.android.conf.vote.bean.IMNewVote;
import com.nd.android.conf.vote.bean.IMVoteEnd;
import com.nd.android.conf.vote.bean.IMVoteResult;
import com.nd.android.conf.vote.bean.VoteResult;
import com.nd.android.conf.vote.cache.FIFOMemoryCache;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Observable;

/**
 * 投票业务辅助类
 *
 */
public class VoteParameter {
    private IMNewVote imNewVote;
    /**
     * Keys are record_id in decimal form: rvc_ConfVoteEnd writes them and checkEndCache reads
     * them. The constructor argument MAX_SIZE (10) is the capacity.
     */
    private FIFOMemoryCache<String, IMVoteEnd> mEndCache = new FIFOMemoryCache<String, IMVoteEnd>(MAX_SIZE);// 缓存投票结束msg，防止乱序

    private static final String TAG = "VoteParameter";
    private static final int MAX_SIZE = 10;
    /**
     * Latest relevant result message; it may belong to a vote that has not been received yet, or
     * to the held vote.
     */
    private IMVoteResult mVoteResult;

    public VoteParameter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Compares String.valueOf of each entry's numeric uid with the current uid, so uid 1001
     * matches "1001"; a null or empty list gives false.
     */
    public boolean doCheckRelativeMe(ArrayList<VoteResult> results){
        if (results == null || results.size() < 1)
            return false;
        for (int i = 0; i < results.size(); i++){
            if (_SyncDocManager.instance.getSyncDocLink().getCurrentUid().equals(String.valueOf(results.get(i).uid)))
                return true;
        }
        return false;
    }

    public IMNewVote getImNewVote() {
        return imNewVote;
    }
    
	/**
	 * Assigns directly, with none of the relevance, end-cache or record_id checks and no
	 * notification.
	 */
	public void setImNewVote(IMNewVote imVote) {
		imNewVote = imVote; 
    }

	/**
	 * Unlike setImNewVote, this passes the vote through the same filtering and notification path
	 * as a received create message.
	 */
	public void setImNewVote4Init(IMNewVote imVote, Observable observable) {
		doVoteCreate(imVote, observable);
	}

    private boolean changeIMVote(IMNewVote vote){
        boolean changeFlag = false;
        // A vote replaces the current one if none is held, its record_id is higher, or the held
        // record is no longer valid (has ended).
        if (vote != null && (imNewVote == null || vote.vote_record.record_id > imNewVote.vote_record.record_id || !imNewVote.vote_record.isValid())){
            imNewVote = vote;
            changeFlag = true;
            // Run after replacing so that a result parked earlier for the same record is merged,
            // or dropped if it is older.
            checkResultCache();
        }
        return changeFlag;
    }

    private boolean checkEndCache(int recordid) {
        boolean result = false;
        // A hit means an end message for this record has already arrived, so a late create or
        // result for it must not revive the vote.
        if (mEndCache != null && mEndCache.get(Integer.toString(recordid)) != null) {
            result = true;
            DebugUtils.logw(TAG, "hashmap 缓存中存在,结束");
        }
        return result;
    }

    private void checkResultCache(){
        // resultArray有时会设置早,就会出现resultArray所属的投票结束,但还没有收到投票结束的msg
        if (mVoteResult != null && imNewVote != null){
            // Example: held vote record 5 and parked result 4 means the parked result is stale and
            // is dropped; if both are 5 they are merged; a newer result is kept.
            if (imNewVote.vote_record.record_id > mVoteResult.record_id){
                DebugUtils.logw(TAG, "vote fail");
                mVoteResult = null;
            }else if(imNewVote.vote_record.record_id == mVoteResult.record_id){
                onChangeResult();
            }
        }
    }

    /**
     * 缓存的投票结果中已投票人数更多时，用它替换当前投票的结果
     *
     */
    private boolean onChangeResult(){
        boolean changeSus = false;
        if (imNewVote != null && imNewVote.vote_record != null && mVoteResult != null){
            ArrayList<VoteResult> imBackResults = imNewVote.vote_record.results;
            if (imBackResults == null){
                changeSus = false;
            }
            else if (mVoteResult.results == null ||
                    imNewVote.vote_record.results.size() != mVoteResult.results.size()){
                changeSus = false;
            }
            else{
                // Compares by list position, not by uid, and needs equal sizes; for each list it
                // counts entries with a nonzero code (cast votes).
                int imMemberCnt = 0;
                int backMemberCnt = 0;
                for(int i = 0; i < imBackResults.size(); i++){
                    if (imBackResults.get(i).vote_result != 0)
                        imMemberCnt++;
                    if (mVoteResult.results.get(i).vote_result != 0)
                        backMemberCnt++;
                }
                // Example: held codes [1,0,0] count 1 and cached codes [1,2,0] count 2, so the
                // cached list wins; on a tie the held list stays.
                if (backMemberCnt > imMemberCnt){
                    changeSus = true;
                    // Assigns the same list object, so mVoteResult and the held vote then share
                    // one results list.
                    imNewVote.vote_record.results = mVoteResult.results;
                }
                else
                    changeSus = false;
            }
        }else{
            changeSus = false;
            DebugUtils.logw(TAG, "imNewVote || imNewVote.vote_record || mVoteResult is null");
        }
        return changeSus;
    }

    private boolean onChangeResult(ArrayList<VoteResult> resultArray){
        boolean changeSus = false;
        if (imNewVote != null && imNewVote.vote_record != null && resultArray != null){
            ArrayList<VoteResult> IMmemberResults = imNewVote.vote_record.results;
            if (IMmemberResults == null){
                changeSus = false;
            }
            else if (imNewVote.vote_record.results.size() != resultArray.size()){
                changeSus = false;
            }
            else{
                int imMemberCnt = 0;
                int backMemberCnt = 0;
                for(int i = 0; i < IMmemberResults.size(); i++){
                    if (IMmemberResults.get((i)).vote_result != 0)
                        imMemberCnt++;
                    if (resultArray.get(i).vote_result != 0)
                        backMemberCnt++;
                }
                // Same comparison as the no-argument overload, but it only reports the outcome and
                // changes no state.
                changeSus = backMemberCnt > imMemberCnt;
            }
        }
        else{
            changeSus = false;
            DebugUtils.logw(TAG, "imNewVote || imNewVote.vote_record || mVoteResult is null");
        }
        return changeSus;
    }

    private void doVoteCreate(IMNewVote vote, Observable observable){
        // Checks run in order: missing record, not involving me, already ended, then the record_id
        // rule in changeIMVote. The vote itself must be non-null.
        if (vote.vote_record == null)
            DebugUtils.logw(TAG, "vote.vote_record is null");
        else if (!doCheckRelativeMe(vote.vote_record.results))
            DebugUtils.logw(TAG, "no relation vote id=" + vote.vote_record.record_id);
        else if (!checkEndCache(vote.vote_record.record_id)){
            if (changeIMVote(vote)){
                DebugUtils.logw(TAG, "call Present：" + vote.vote_record.record_id);
                // Notification happens only when the held vote was actually replaced.
                observable.notifyObservers(imNewVote);
            }
        }
    }
    
    /**
     * 收IM 投票创建消息
     * 
     * @param msg
     */
    public void rcv_ConfVoteCreate(String  msg, Observable observable){
		IMNewVote vote = new Gson().fromJson(msg, IMNewVote.class);
		doVoteCreate(vote, observable);
    }

    /**
     * 收IM 投票结果消息
     *
     * @param msg
     */
    public void rcv_ConfVoteResult(String msg, Observable observable){
        IMVoteResult vote = new Gson().fromJson(msg, IMVoteResult.class);
        // A null results list fails the relevance check, so the message is ignored.
        if (doCheckRelativeMe(vote.results) && !checkEndCache(vote.record_id)){//需要处理否
            // No vote is held yet, so the result is parked; a newer record_id replaces the parked
            // one.
            if (imNewVote == null){
                if (mVoteResult == null)
                    mVoteResult = vote;
                else if (vote.record_id > mVoteResult.record_id)
                    mVoteResult = vote;
                else if (vote.record_id == mVoteResult.record_id){
                    if (onChangeResult()){
                        mVoteResult = vote;
                    }
                }
            }else if (imNewVote.vote_record.record_id > vote.record_id){
                // 过期投票的结果，忽略
            }else if (imNewVote.vote_record.record_id < vote.record_id){
                // A result for a newer record than the held vote supersedes it: the vote is
                // cleared and observers receive the result itself.
                imNewVote = null;
                mVoteResult = vote;
                observable.notifyObservers(vote);
            }else if (imNewVote.vote_record.record_id == vote.record_id){
                // Stored before calling onChangeResult(), which reads mVoteResult; observers are
                // notified only if it had more cast votes and was copied into the held vote.
                mVoteResult = vote;
                if (onChangeResult()){
                    observable.notifyObservers(vote);
                }
            }
        }
    }

    /**
     * 收IM 投票结束消息
     *
     * @param msg
     */
    public void rvc_ConfVoteEnd(String msg, Observable observable){
        IMVoteEnd vote = new Gson().fromJson(msg, IMVoteEnd.class);
        if (doCheckRelativeMe(vote.results)){
            // Cached even when no vote is held, so a create or result for this record that arrives
            // later is discarded.
            mEndCache.put(String.valueOf(vote.record_id), vote);//存在就替换
            if (imNewVote == null){
                DebugUtils.loges(TAG, "rvc_ConfVoteEnd imNewVote is null");
            }else{
                // Only an end for the held record clears it; its results become the final ones
                // before observers get the end message. mVoteResult is left as is.
                if (imNewVote.vote_record.record_id == vote.record_id){
                    imNewVote.vote_record.results = vote.results;
                    imNewVote = null;
                    observable.notifyObservers(vote);
                }
            }
        }
    }
}
