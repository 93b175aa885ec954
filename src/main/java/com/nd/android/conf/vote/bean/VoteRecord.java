/*
 * One vote's details plus helpers that read or change the current user's entry in results. The
 * current user is found by comparing the uid from _SyncDocManager with String.valueOf of each
 * entry's numeric uid. Tally and name methods group entries by code, where 1 is in favour and 2 is
 * against. valid decides whether the vote is still open.
 */
package com.nd.android.conf.vote.bean;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 与会议相关的每次投票详情对应于ConfGetVoteRecord中的VoteRecord
 *
 */
public class VoteRecord implements Serializable{
    public int record_id; // 投票结果id,与VoteRecordRsp的REcordID一致
    public String servertime;
    public String text;
    public int creator_device; // 投票发起者的终端类型
    public String creator_uid;
    public ArrayList<VoteResult> results;
    /**
     * Only 1 counts as open in isValid; endVote writes 0, and a new object also starts at 0.
     */
    public int valid;
    public String vote_time;

    public VoteRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取我的投票操作数，不在投票列表中时返回-1
     * @return
     */
    public int getMyVote(){
        // Returns the code of the first entry matching the current uid; a null list or a user not
        // in it gives -1.
        if (results != null) {
            String uid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
            for (int i = 0; i < results.size(); i++) {
                if (uid.equals(String.valueOf(results.get(i).uid))) {
                    return results.get(i).vote_result;
                }
            }
        }
        return -1;
    }

    /**
     * 结束投票
     */
    public void endVote(){
        valid = 0;
    }

    /**
     * 该投票是否有效
     *
     * @return
     */
    public boolean isValid(){
        // Any value other than 1 is treated as ended; VoteParameter.changeIMVote lets an ended
        // held vote be replaced.
        return valid == 1;
    }

    /**
     * 我是否在本轮投票中投过赞成票或否决票
     *
     * @return
     */
    public boolean isVoted(){
        if (results != null) {
            String uid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
            for (int i = 0; i < results.size(); i++) {
                // An entry with code 0 means the user is listed but has not voted, so it gives
                // false.
                if (uid.equals(String.valueOf(results.get(i).uid)) && results.get(i).vote_result != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否与会人员
     *
     * @return
     */
    public boolean hasPermission(){
        // Same membership test as VoteParameter.doCheckRelativeMe, but on this record's own
        // results.
        if (results != null) {
            String uid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
            for (int i = 0; i < results.size(); i++) {
                if (uid.equals(String.valueOf(results.get(i).uid))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否创建人
     *
     * @return
     */
    public boolean isMyCreate(){
        String uid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
        // A null creator_uid gives false, because equals is called on the current uid.
        return uid.equals(creator_uid);
    }

    /**
     * 获取投否决票数
     * @return
     */
    public int getTreadSum() {
        if (results == null)
            return 0;
        int treads = 0;
        // Counts only code 2, and getPraiseSum counts only code 1. Example: codes [1,2,2,0] give 2
        // against and 1 in favour; code 0 and any other code are in neither count.
        for (int i = 0; i < results.size(); i++){
            if (results.get(i).vote_result == 2)
                treads++;
        }
        return treads;
    }

    /**
     * 获取赞成票数
     * @return
     */
    public int getPraiseSum() {
        if (results == null)
            return 0;
        int praises = 0;
        for (int i = 0; i < results.size(); i++){
            if (results.get(i).vote_result == 1)
                praises++;
        }
        return praises;
    }

    /**
     * 点赞人名字
     *
     * @param changeLine 换行
     */
    public String getPraiseNameString(boolean changeLine){
        if (results == null)
            return "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < results.size(); i++){
            if (results.get(i).vote_result == 1) {
                // With changeLine each name is followed by "\n", including the last, so names A
                // and B give "A\nB\n"; without it they run together as "AB".
                sb.append(results.get(i).nick_name).append(changeLine ? "\n" : "");
                DebugUtils.logd("Bramwell", "getPraiseNameString=" + sb.toString());
            }
        }
        return sb.toString();
    }

    /**
     * 差评人名字
     *
     * @param changeLine 换行
     */
    public String getTreadNameString(boolean changeLine){
        if (results == null)
            return "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < results.size(); i++){
            // Same joining rule as getPraiseNameString, but for code 2 entries.
            if (results.get(i).vote_result == 2)
                sb.append(results.get(i).nick_name).append(changeLine ? "\n" : "");
        }
        return sb.toString();
    }

    /**
     * 投票 when my phone vote
     *
     * @param vote 1是赞成，2是否决
     */
    public void doVote(int vote){
        // Changes only the first matching entry in this object, with no check on the value; it
        // does nothing if the user is not listed.
        if (results != null) {
            String uid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
            for (int i = 0; i < results.size(); i++) {
                if (uid.equals(String.valueOf(results.get(i).uid))) {
                    results.get(i).vote_result = vote;
                    return;
                }
            }
        }
    }

    /**
     * 撤销投票 when my phone vote
     *
     */
    public void undoVote(){
        if (results != null) {
            String uid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
            for (int i = 0; i < results.size(); i++) {
                if (uid.equals(String.valueOf(results.get(i).uid))) {
                    // Resets to 0, which isVoted and both tallies treat as not voted.
                    results.get(i).vote_result = 0;
                    return;
                }
            }
        }
    }
}
