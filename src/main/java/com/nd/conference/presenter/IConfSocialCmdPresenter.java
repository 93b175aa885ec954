package com.nd.conference.presenter;

import android.content.Context;

import com.nd.conference.dialog.ABSFloatAnimationLayout;

/**
 * 会议原命令Presenter接口
 */
public interface IConfSocialCmdPresenter {
    
   
    /**
     * 处理收到的会议原命令
     * @param ctx
     */
    public void onReceive(Context ctx, ABSFloatAnimationLayout bindView, String from, int fromtype, long seqno, int action);
    
    /**
     * 发送信令
     * @param ctx
     */
    public void sendSocialCmd(Context ctx, int action);
    
}
