/*
 * Turns one broadcast into handler messages: what 1 when the newversion extra is true, and what 6
 * with the newtabnum count in arg1 when that count is positive. One intent can produce both
 * messages, and nothing is sent without a handler.
 */
package com.nd.setting.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

public class NewVersionBroadcastReceiver extends BroadcastReceiver {

    Handler handler;

    public NewVersionBroadcastReceiver(Handler handler){
        this.handler=handler;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isNewVersion=intent.getBooleanExtra("newversion", false);
        if(isNewVersion && handler != null){
            Message msg=new Message();
            msg.what=1;
            handler.sendMessage(msg);
        }
        // 通知新功能tab数量
        int isNewTabNum=intent.getIntExtra("newtabnum", 0);
        // A zero or negative count, including the default when the extra is missing, sends
        // nothing.
        if(isNewTabNum>0 && handler != null){
            Message msg=new Message();
            msg.what=6;
            msg.arg1=isNewTabNum;
            handler.sendMessage(msg);
        }
    }
}
