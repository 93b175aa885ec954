/*
 * Sends and receives conference social commands and plays each one as an animation on a bound
 * float view, one at a time. Incoming commands reach onReceive through a listener registered in
 * the constructor, pass a per-sender rate check, and then enter addAnimQueue. Local sends are
 * limited by canDoAction instead. addAnimQueue either starts a TaskThread and posts the task
 * straight to mainHandler, or appends the task to the shared list, which the thread drains about
 * one task per second. When the view reports finish state 2 with nothing queued, the thread is
 * asked to stop and then has the handler dismiss the view.
 */
package com.nd.conference.presenter.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.sdk.comm.ICnfSocialCmdListener;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.bean.ConfSocialAnimTask;
import com.nd.conference.bean.ConfSocialPersonInfo;
import com.nd.conference.dialog.ABSFloatAnimationLayout;
import com.nd.conference.presenter.IConfSocialCmdPresenter;
import com.nd.conference.views.AnimSurfaceView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议原生命令Presenter
 */
public class ConfSocialCmdPresenter implements IConfSocialCmdPresenter {
    
    private String TAG = "ConfSocialCmdPresenter";
    
    /**
     * 记录每个发送人上次触发的时间，
     * 用于限制同一个人在SEND_LIMIT_MILLIS内频繁触发会议原生命令
     */
    private List<ConfSocialPersonInfo> personInfoList = new ArrayList<ConfSocialPersonInfo>();
    
    /**
     * 发送限制，时间间隔
     */
    public static final long SEND_LIMIT_MILLIS = 100;
    
    /**
     * 本地上次发送时间记录
     */
    private long lastLocalSendMillis = -1;
 
    
    /**
     * 弹幕动画任务
     */
    private List<ConfSocialAnimTask> confSocialAnimTasks = new ArrayList<ConfSocialAnimTask>();
    
    /**
     * 动画线程，负责维护confSocialAnimTasks
     * 
     */
    public class TaskThread extends Thread {
        
        /**
         * Set by requestBreakFlag. The loop exits on it only once the task list is also empty, so
         * queued tasks still play first.
         */
        public boolean breakFlag = false;
        
        /**
         * 累计秒数
         */
        private int playSeconds = 0;
        
        public TaskThread(){
            playSeconds = 0;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        /**
         * Cleared by killSelf. The loop then ends after the current sleep even if tasks are still
         * queued, and it still posts the stop message.
         */
        private boolean stopFlag = true;
        @Override
        public void run() {
            // Each pass sleeps about a second and counts it. With ANIM_BOTTOM_MILLIS at 1, every
            // pass that finds a queued task posts that task, so queued animations start roughly a
            // second apart.
            while(stopFlag) {
                
                DebugUtils.logd(TAG, "TaskThread is running! playSecond = " + playSeconds);
                
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged; the second is still counted and the
                    // loop goes on.
                    DebugUtils.logw(TAG, e != null ? e.getMessage() : "");
                }
                
                playSeconds++;
                
                if(confSocialAnimTasks.size()>0) {
                    if(playSeconds>=ANIM_BOTTOM_MILLIS) {
                        playSeconds = 0;
                        // The continue skips the exit check on this pass, so the thread runs at
                        // least one more second after handing over its last task.
                        mainHandler.sendMessage(this.getNextMessage(HANDLER_WHTA_START_ANIM));
                        continue;
                    }
                }
                
                if(confSocialAnimTasks.size() == 0 && breakFlag) {
                    break;
                }
            }
            
            // Reached both after a break and after killSelf, so the view is always dismissed on
            // the handler's thread when the worker ends.
            mainHandler.sendEmptyMessage(HANDLER_WHTA_STOP_ANIM);
            
        }
        
        public void killSelf() {
            stopFlag = false;
        }
        
        /**
         * 请求停止工作线程标记
         */
        public void requestBreakFlag() {
            breakFlag = true;
        }
        
        /**
         * The head task is removed under the presenter's lock. If the list has emptied, obj is
         * null, and the handler's instanceof check then ignores the message.
         */
        private Message getNextMessage(int what) {
            Message msg = mainHandler.obtainMessage();
            ConfSocialAnimTask temp = getFirstConfSocialAniTask();
            msg.what = what;
            msg.obj = temp;
            return msg;
        }
    }
    
    /**
     * 停止工作线程线程
     */
    private void stopTaskThread() {
        // mTaskThread is null until the first addAnimQueue. killSelf only clears a flag, so the
        // thread may take up to one more sleep to exit.
        if(mTaskThread !=null) {
            mTaskThread.killSelf();
        }
    }
    
    private TaskThread mTaskThread = null;
    
    
    
    /**
     * 入场动画展示的最少是时间(单位：秒)
     */
    public static final long ANIM_BOTTOM_MILLIS = 1;
    
    /**
     * 入场动画展示的最大是时间(单位：秒)
     */
    public static final long ANIM_TOP_MILLIS = 6;
    
    public static final int HANDLER_WHTA_START_ANIM = 1;
    
    public static final int HANDLER_WHTA_STOP_ANIM = 2;
    
    /**
     * Detaches the command listener so onReceive gets no more incoming commands, then stops the
     * worker, whose exit message dismisses bindView.
     */
    public void unregisterCnfSocialCmdListener() {
        _SyncDocManager.instance.getConferenceLink().setCnfSocialCmdListener(null);
        stopTaskThread();
    }
    
    /**
     *（在当前动画结束后）在执行前面动画开始前，执行动画，主要为动画初始化
     */
    private Handler mainHandler = new Handler(){
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // The Handler was built without an explicit Looper, so it binds to the constructing
        // thread's Looper. The presenter must therefore be created on a thread that has one, and
        // every view call here runs on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case HANDLER_WHTA_START_ANIM:
                if(msg.obj instanceof ConfSocialAnimTask) {
                    ConfSocialAnimTask temp = (ConfSocialAnimTask)msg.obj;
                    doPostPageAnimation(temp);
                    DebugUtils.logd(TAG, "anim start id =" + System.currentTimeMillis() + "动作为="+temp.getAction());
                }
                break;
                
            case HANDLER_WHTA_STOP_ANIM:
                bindView.dismiss();
                break;
            default:
                break;
            }
        }
    };
    
    private Context ctx;
    
    private ABSFloatAnimationLayout bindView;
    
    /**
     * Field initializers run before this body, so mICnfSocialCmdListener is already set when it is
     * registered below, even though it is declared later in the class.
     */
    public ConfSocialCmdPresenter(Context ctx, ABSFloatAnimationLayout bindView) {
        this.ctx = ctx;
        this.bindView = bindView;
        bindView.setNotifyListener(new AnimSurfaceView.NotifyListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            
            @Override
            public void onFinish(int state) {
                // State 2 is treated as an animation having finished. Only when nothing is queued
                // is the worker asked to break, which lets it exit on its next pass.
                if(state==2) {
                    if(confSocialAnimTasks.size()==0) {
                        mTaskThread.requestBreakFlag();
                        DebugUtils.logd(TAG, "阿强大湿说了onFinish，你就要Finish");
                    }
                }
            }
        });
        
        _SyncDocManager.instance.getConferenceLink().setCnfSocialCmdListener(mICnfSocialCmdListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 会议原生命令接收到事件监听器
     */
    private ICnfSocialCmdListener mICnfSocialCmdListener = new ICnfSocialCmdListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onRcvCnfSocialCmd(String from, int fromtype, long seqno, int action) {
            // Passes along the presenter's own context and view, not ones supplied by the caller.
            onReceive(ctx, bindView, from, fromtype, seqno, action);
        }
    };
    
    /**
     * Allows a send only when strictly more than SEND_LIMIT_MILLIS ms have passed since the last
     * local send; the initial -1 lets the first call through. Example: a call 40 ms after a send
     * fails, and the remaining time is (100 - 40) / 1000 = 0 by integer division, so the toast
     * shows 0.
     */
    public boolean canDoAction(boolean withTip) {
        boolean canDo = (System.currentTimeMillis() - lastLocalSendMillis) > SEND_LIMIT_MILLIS;
        if(!canDo && withTip) {
            String sInfoFormat = ctx.getResources().getString(R.string.interact_remind_time_limit);
            String limitTime = String.valueOf((SEND_LIMIT_MILLIS - (System.currentTimeMillis() - lastLocalSendMillis))/1000);
            String toastText = String.format(sInfoFormat, limitTime);
            RemindUtils.instance.showMessage(ctx, toastText);
        }
        
        return canDo;
    }
    
    @Override
    public void sendSocialCmd(Context ctx, int action) {
        // Without a conference manager, nothing is sent and the send timestamp stays unchanged.
        if (_SyncDocManager.instance.getConferenceManager() == null ) {
            DebugUtils.logd(TAG, "ConfSocialCmdPresenter _SyncDocManager.instance.getConferenceManager() is null!!!");
            return;
        }
        
        if(!canDoAction(true)) {
            return;
        }
            
        DebugUtils.logd(TAG, "发送一条!!!");
            
        // The timestamp is set before the send, so a send that throws still counts toward the
        // limit.
        lastLocalSendMillis = System.currentTimeMillis();

        String conference_id = _SyncDocManager.instance.getConferenceManager().getCurConference().getConference_id();
        String gid = _SyncDocManager.instance.getConferenceManager().getCurConference().getGid();
        String uid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
        String convid  = _SyncDocManager.instance.getConferenceManager().getCurConference().getConvid();
        _SyncDocManager.instance.getConferenceManager().sendSocialCmd(ctx, convid, uid, conference_id, gid, action);
        // Plays the local user's own command immediately with fromtype 1. This skips
        // onLogicInterrupt, so own sends are not checked against personInfoList.
        addAnimQueue(uid, 1, action);
    }
    
    @Override
    public void onReceive(Context ctx, ABSFloatAnimationLayout bindView, String from, int fromtype, long seqno, int action) { 
        DebugUtils.logd(TAG, "onReceive from=" + from + " ; fromtype=" + fromtype + " ; seqno=" + seqno + " ; action" + action);

        // A true result means the command is dropped and never animated.
        if(onLogicInterrupt(from, fromtype, action)) {
            return;
        }
        
        addAnimQueue(from, fromtype, action);
    }
    
    public void addAnimQueue(String from, int fromtype, int action) {
        ConfSocialAnimTask confSocialAnimTask = new ConfSocialAnimTask(from, fromtype, action);
        
        // While a worker is alive, the task is appended for it to pick up. Otherwise a new worker
        // starts and this task is posted directly, so the first animation begins without waiting
        // for the worker's first second.
        if(mTaskThread != null && mTaskThread.isAlive()) {
            addConfSocialAnimTasks(confSocialAnimTask);
        }
        else {
            mTaskThread = new TaskThread();
            mTaskThread.start();
            Message msg = mainHandler.obtainMessage(HANDLER_WHTA_START_ANIM, confSocialAnimTask);
            mainHandler.sendMessage(msg);
        }
    }
    
    /**
     * 
     * @param confSocialAnimTask
     */
    public synchronized void addConfSocialAnimTasks(ConfSocialAnimTask confSocialAnimTask) {
        // Synchronized with getFirstConfSocialAniTask, so appends from callers and removals by the
        // worker do not interleave. Appending at the end and taking index 0 keeps the queue in
        // arrival order.
        confSocialAnimTasks.add(confSocialAnimTask);
        DebugUtils.logd(TAG, "confSocialAnimTasks add a new item , current size = " + confSocialAnimTasks.size());
    }
    
    /**
     * 获取列表中第一个弹幕ConfSocialAniTask
     * @return
     */
    public synchronized ConfSocialAnimTask getFirstConfSocialAniTask() {
        ConfSocialAnimTask confSocialAnimTask = null;
        if(confSocialAnimTasks.size()>0) {
            confSocialAnimTask = confSocialAnimTasks.get(0);
            confSocialAnimTasks.remove(0);
        }

        return confSocialAnimTask;
    }
    
    /**
     * 通过SocialAction的action、人员、时间，做逻辑判断中断
     * @param from
     * @param fromtype
     * @param action
     * @return
     */
    private boolean onLogicInterrupt(String from, int fromtype, int action) {
        
        // Commands with a null or empty sender are always dropped.
        if(from==null || from.length() == 0) {
            return true;
        }
        
        boolean canDo = false;
        ConfSocialPersonInfo targetBean = null;
        
        // A linear search by user id. personInfoList gains one entry per new sender, and this
        // class never removes one.
        for(ConfSocialPersonInfo object : personInfoList) {
            if(from!=null) {
                if(from.equals(object.getUserid())) {
                    targetBean = object;
                    break;
                }
            }
        }
        
        // A sender seen for the first time is recorded with the current time and allowed.
        if(targetBean == null) {
            targetBean = new ConfSocialPersonInfo(from, System.currentTimeMillis());
            canDo = true;
            personInfoList.add(targetBean);
        }
        else {
            // Example: last accepted at t. A command at t+99 gives 99 >= 100, which is false, so
            // it is dropped and the stored time stays t. At t+100 the command is accepted and the
            // time moves. Unlike the local check, this comparison includes the limit itself.
            canDo = (System.currentTimeMillis() - targetBean.getLastSendMillis()) >= SEND_LIMIT_MILLIS;
            if(canDo) {
                targetBean.setLastSendMillis(System.currentTimeMillis());
            }
        }
        // Inverted, so true means interrupt.
        return !canDo;
    }

    /**
     * communication 直播开始动画
     */
    private void doPostPageAnimation(ConfSocialAnimTask temp) {
        int action = temp.getAction();
        String user_id = temp.getUser_id();
        // The view is shown before the animation starts on it; with no bound view, the task is
        // skipped silently.
        if(null != bindView) {
            bindView.show(null);
            bindView.startAnimation(action, user_id);
        }
    }

}
