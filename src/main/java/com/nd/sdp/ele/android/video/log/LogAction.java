/*
 * Abstract logging base that shares BaseLog's static settings; videoUploadTime is an empty hook
 * that subclasses can override.
 */
package com.nd.sdp.ele.android.video.log;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 日志行为类
 */
public abstract class LogAction extends BaseLog {

    public LogAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	
	protected void videoUploadTime(Context context, long uploadTime) {}	
}
