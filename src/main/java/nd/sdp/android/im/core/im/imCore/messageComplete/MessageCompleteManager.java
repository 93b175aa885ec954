/*
 * Fills gaps in the locally stored inbox ids after a login by asking the core operator for inbox
 * messages, one request at a time. setStartInboxId and setLoginTime each push into a
 * BehaviorSubject, and zip starts a run on the io scheduler only once both a start id and a
 * positive login time have arrived. startCompleteMessages sends the first request. Each response
 * comes back through continueCompleteMessages, which either sends the next request or ends the
 * run. Ending saves the start id as the new high-water mark, sets completeFinished, switches the
 * connection status and writes the collected trace text.
 */
package nd.sdp.android.im.core.im.imCore.messageComplete;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * inbox获取管理器（单例）
 * 监听inbox的获取管理完成状态 {@link #continueCompleteMessages(long, long)}
 */
public enum MessageCompleteManager {
    /**
     * Enum singleton; its constructor runs once and sets up the zip subscription.
     */
    INSTANCE;

    /**
     * 要执行补消息操作的 inboxId
     */
    private long startInboxId;
    /**
     * 已经存储的inbox id
     */
    private long lastSavedInboxId;
    /**
     * 本次登录的时间戳
     */
    private long loginTime;

    /**
     * Holds local rows with ids up to the run's start, largest first, dated within two days before
     * login. computeMissedRange narrows it to the rows still to check. It is null after a run
     * ends, so continueCompleteMessages reloads it.
     */
    private List<InboxItem> inboxItems = new ArrayList<>();

    /**
     * 补消息是否完成
     */
    private boolean completeFinished = true;

    /**
     * Paired by position through zip, so a second start id waits until a second login time is
     * pushed.
     */
    private BehaviorSubject<Long> startIdSubject;
    private BehaviorSubject<Void> loginSubject;
    private Subscription subscription;

    MessageCompleteManager(){
        initSubscription();
    }

    /**
     * Time is in seconds; the login trace is saved for any value, but only a positive time can
     * start a run.
     */
    public void setLoginTime(long time) {
        Log.d("MessageCompleteManager", "setLoginTime:" + time);
        TraceDbOperator.saveLoginTrace(time);
        if (time > 0) {
            this.loginTime = time;
            loginSubject.onNext(null);
        }
    }

    /**
     * 设置开始的条目id
     * @param inboxId 开始有条目id
     */
    public void setStartInboxId(long inboxId) {
        // This field, not the local of the same name in startCompleteMessages, is what
        // saveMaxInboxId persists.
        this.startInboxId = inboxId;

        appendTrace(",setStartInboxId:" + inboxId);
        startIdSubject.onNext(inboxId);
    }

    public void initSubscription(){
        // Dropping the old subscription and creating fresh subjects discards any start id or login
        // pushed before.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        Log.d("MessageCompleteManager", "initSubscription");
        loginSubject = BehaviorSubject.create();
        startIdSubject = BehaviorSubject.create();
        subscription = Observable.zip(startIdSubject, loginSubject, new Func2<Long, Void, Long>() {

            @Override
            public Long call(Long startId, Void startSync) {
                android.util.Log.d("MessageCompleteManager", "observable start:" + startId);
                return startId;
            }
        }).observeOn(Schedulers.io()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                appendTrace(e.getMessage());
                flushTrace();
            }

            @Override
            public void onNext(Long startId) {
                startCompleteMessages(startId);
                onCompleted();
            }
        });
    }

    /**
     * 开始补消息操作， inboxId 在服务器上存在
     * @param startId 服务器端最大的 inboxId
     */
    private void startCompleteMessages(long startId) {
        completeFinished = false;
        Log.d("MessageCompleteManager","pending startCompleteMessages:" + startId);
        // A start id below 1 means there is nothing on the server to complete.
        if (startId < 1){
            appendTrace(",no need complete");
            notifyCompleteFinished();
        }else {
            // This is the high-water mark saved by the last finished run; if it equals the
            // server's id, nothing is new.
            lastSavedInboxId = IMSharedPreferenceUtils.getLong("maxInboxIdLastTime");
            if (lastSavedInboxId == startId){
                appendTrace(",local max inboxId is " + lastSavedInboxId + ", all messages are completed");
                finishCompleteMessages();
                return;
            }

            inboxItems = loadInboxItemsAfter(startId);
            // With no local rows in the window, 20 messages are requested starting at the start
            // id.
            if (ArrayUtils.isEmpty(inboxItems)){
                //本地没有数据，从服务器取inboxId最大的20条
                appendTrace(",start complete messages from" + startId + " count " + 20);
                _IMManager.instance.getCoreOperator()
                        .getInboxMessage(startId, 20);
            }else {
                // Passing startId + 1 makes the first expected id the start id itself; e.g. start
                // 100 with local ids 100, 99, 97 finds 98 missing and gives [98, 1].
                long[] missedIdAndCount = computeMissedRange(startId + 1);
                long startInboxId = missedIdAndCount[0];
                if (startInboxId == 0) {
                    appendTrace(",no missed message");
                    finishCompleteMessages();
                    return;
                }

                // Here no gap was found, so the candidate lies just below the oldest cached row;
                // if that row exists in the table, even outside the two-day window, it was already
                // fetched.
                if (startInboxId < inboxItems.get(inboxItems.size() - 1).getInboxId()) {
                    if(InboxDbOperator.exist(startInboxId)) {
                        // 已经补过了
                        Log.d("MessageCompleteManager",startInboxId + "already been completed");
                        appendTrace("," + startInboxId + "already been completed");
                        finishCompleteMessages();
                        return;
                    }
                }

                Log.d("MessageCompleteManager", "startCompleteMessages:" + startInboxId + ",count=" + missedIdAndCount[1]);
                appendTrace(",start complete messages from" + startInboxId + " count " + missedIdAndCount[1]);
                _IMManager.instance.getCoreOperator()
                        .getInboxMessage(startInboxId, (int) missedIdAndCount[1]);
            }
        }
    }

    private List<InboxItem> loadInboxItemsAfter(long startId) {
        // Two days is 172800 seconds; e.g. a login time of 1000000 keeps rows with msg_time from
        // 827200 on.
        long end = loginTime - 2 * 24 * 3600;
        return InboxDbOperator.getItemsAfter(end,startId);
    }

    /**
     * 根据上一个补消息的start计算当前的
     * @param lastId 上次取回来的消息记录中最小的inboxId
     * @return [missed inbox , missed count]
     */
    private long[] computeMissedRange(long lastId) {
        // Walks cached rows below lastId, expecting ids lastId - 1, lastId - 2 and so on. At the
        // first gap it returns the expected id and the gap size capped at 100; e.g. expecting 500
        // but finding 300 gives [500, 100]. With no rows it asks for 20 from lastId - 1. With no
        // gap it returns 0 once the oldest row is two days old, else asks for 20 below the oldest.
        long[] result = new long[2];
        long expectId = lastId -1;
        long lastTime = 0;

        List<InboxItem> inboxItems = itemsFromId(lastId);
        if (ArrayUtils.isEmpty(inboxItems)){
            result[0] = expectId;
            result[1] = 20;
        }else {
            for (InboxItem item:inboxItems) {
                if (item.getInboxId() != expectId){
                    // The cache is narrowed to these rows so the next call resumes from here.
                    this.inboxItems = inboxItems;
                    result[0] = expectId;
                    result[1] = expectId - item.getInboxId();

                    // 最多拉100
                    if (result[1] > 100){
                        result[1] = 100;
                    }

                    return result;
                }
                expectId--;
                lastTime = item.getMsgTime();
            }
            // Every cached row was consecutive; a start id of 0 tells callers to stop.
            if (lastTime > 0 && isTimeExpired(lastTime)){
                result[0] = 0;
                return result;
            }

            result[0] = expectId;
            result[1] = 20;
        }
        return result;
    }

    /**
     * Relies on the cache being sorted largest id first and returns the tail from the first row
     * below lastId; e.g. ids 100, 99, 97, 90 with lastId 98 give 97, 90.
     */
    private List<InboxItem> itemsFromId(long lastId) {
        List<InboxItem> result = new ArrayList<>();
        if (ArrayUtils.isEmpty(inboxItems)) {
            return result;
        }

        int size = inboxItems.size();
        for(int i = 0; i < size; i++) {
            if (inboxItems.get(i).getInboxId() < lastId) {
                result.addAll(inboxItems.subList(i, inboxItems.size()));
                break;
            }
        }
        return result;
    }


    private boolean isTimeExpired(long msgTime) {
        // Both times are in seconds; exactly two days counts as expired.
        long timePassed = loginTime - msgTime;

        Log.d("MessageCompleteManager","timePassed:" + timePassed);

        return timePassed >= 2 * 24 * 3600;
    }


    /**
     * 补消息操作回调
     * @param lastInboxId 服务端返回的消息中，最小的inboxId
     * @param lastMsgTime 服务端返回的消息中，最小的msgTime
     * @return true: 补消息完成，false, 需要继续补消息
     */
    public boolean continueCompleteMessages(long lastInboxId, long lastMsgTime) {
        Log.d("MessageCompleteManager","pending continueCompleteMessages:" + lastInboxId + ",time:" + lastMsgTime);
        appendTrace(",complete messages request finished,last =" + lastInboxId + " time = "+ lastMsgTime);
        // A null cache means the run had ended; it is reloaded and the status goes back to
        // receiving.
        if (inboxItems == null) {
            inboxItems = loadInboxItemsAfter(lastInboxId);
            completeFinished = false;
            android.util.Log.d("MessageCompleteManager","continueCompleteMessages but inbox items is null");
            IMConnectionStatus.RECEIVING.notifyConnectStatus();
        }

        // Long.MAX_VALUE marks an empty server response.
        if (lastInboxId == Long.MAX_VALUE){
            appendTrace(",get inbox messages error,im server response a null list,complete finished");
            finishCompleteMessages();
            return true;
        }

        // Reaching the previously saved high-water mark means older ids were completed by an
        // earlier run.
        if (lastInboxId <= lastSavedInboxId) {
            appendTrace(",local max inboxId is " + lastSavedInboxId + ", all messages are completed");
            finishCompleteMessages();
            return true;
        }

        // The server time is converted by translateMsgTime before the two-day check.
        if (isTimeExpired(IMSDKMessageUtils.translateMsgTime(lastMsgTime))){
            appendTrace(",time expired");
            finishCompleteMessages();
            return true;
        }

        long[] missedIdAndCount = computeMissedRange(lastInboxId);
        long startInboxId = missedIdAndCount[0];
        if (startInboxId == 0) {
            appendTrace(",no missed message");
            finishCompleteMessages();
            return true;
        }

        Log.d("MessageCompleteManager", "continueCompleteMessages:" + startInboxId + ",count:" + missedIdAndCount[1]);
        appendTrace(",continue from" + startInboxId + " count " + missedIdAndCount[1]);
        _IMManager.instance.getCoreOperator()
                .getInboxMessage(startInboxId, (int) missedIdAndCount[1]);

        // False tells the caller another request has been sent.
        return false;
    }

    private void finishCompleteMessages() {
        //完成了的时候（已经到达或曾经达到过的最大值），保存maxInboxId
        saveMaxInboxId();
        notifyCompleteFinished();
    }

    /**
     * 保存maxInboxId(这一次的最大值)
     * 保存之前先判断一下，如果还有未处理的未知消息，就不保存
     */
    private void saveMaxInboxId() {
        // While unknown messages are pooled the mark is not saved, so the next run still compares
        // against the old mark.
        if (!IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().isEmpty()) {
            android.util.Log.d("MessageCompleteManager", "there is still some unknown messages,saveMaxInboxIdThisTime cancelled");
            return;
        }
        if (lastSavedInboxId != startInboxId){
            IMSharedPreferenceUtils.saveLong("maxInboxIdLastTime", startInboxId);
        }
    }

    public boolean isCompleteFinished() {
        return completeFinished;
    }

    /**
     * Marks a run as in progress and reports RECEIVING without sending any request.
     */
    public void pendingComplete() {
        completeFinished = false;
        IMConnectionStatus.RECEIVING.notifyConnectStatus();
    }

    public void notifyCompleteFinished() {
        if (loginTime > 0) {
            // Deletes inbox rows more than 180 days (15552000 seconds) older than the login time.
            InboxDbOperator.deleteInboxBefore(loginTime - 180*24*3600);
        }
        completeFinished = true;
        IMConnectionStatus.CONNECT.notifyConnectStatus();

        // 查询 readcursor
        IMSDKInstanceHolder.INSTANCE.getConversationManager().getPartnerReadCursorBatch();

        appendTrace(",notifyCompleteFinished");
        // Cleared so a later continueCompleteMessages call reloads the cache instead of reusing
        // old rows.
        inboxItems = null;

        flushTrace();
    }

    private StringBuffer trace;

    private void appendTrace(String text){
        // The header is created on the first append of each run; loginTime is in seconds, hence
        // the multiplication by 1000.
        if (trace == null){
            Date date = new Date(loginTime * 1000);
            trace = new StringBuffer("init complete on " + date.toLocaleString());
        }
        trace.append(text);
    }

    final void flushTrace(){
        // Clearing the buffer after saving makes the next run start with a fresh header.
        TraceDbOperator.saveTrace(trace.toString());
        trace = null;
    }


}
