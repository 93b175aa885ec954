package com.nd.android.weiboui;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.sdp.imapp.fix.Hack;

import utils.EventAspect;

public abstract class FavoriteToggler {

    private FavoriteToggleTask toggleTask;

    public FavoriteToggler() {
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The favorite state and count are flipped locally before the request, so the UI updates at
     * once. act is 1 for cancel and 0 for add.
     */
    public void toggleFavorite(Context context, final MicroblogInfoExt mMicroblog) {
	    if (null != toggleTask && toggleTask.getStatus() == AsyncTask.Status.RUNNING) {
	        return;
	    }
	    int act;

	    FavoriteInfo favoriteInfo = mMicroblog.getFavoriteInfo();
	    if (favoriteInfo.isFavorite()) {
	        EventAspect.statisticsEvent(context, "microblog_cancel_favorite_microblog", null);
	        act = 1;
	        favoriteInfo.setIsFavorite(false);
	        favoriteInfo.setCount(favoriteInfo.getCount() - 1);
            EventAspect.statisticsEvent(context, "social_weibo_action_cancel_favorite", null);
	    } else {
	        EventAspect.statisticsEvent(context, "microblog_favorite_microblog", null);
	        act = 0;
	        favoriteInfo.setIsFavorite(true);
	        favoriteInfo.setCount(favoriteInfo.getCount() + 1);
            EventAspect.statisticsEvent(context, "social_weibo_action_favorite", null);
	    }
	    // Taps made while a task is still running are ignored above, so the local state is only
	    // flipped when a request is sent and the server and the UI stay in step.
	    if (null == toggleTask || toggleTask.getStatus() != AsyncTask.Status.RUNNING) {
	        toggleTask = new FavoriteToggleTask(mMicroblog, act, context);
	        BaseLoadingTask.executeTask(toggleTask, new Void[0]);
	    }
	    onFavoriteChanged();
    }

    public abstract void onFavoriteChanged();
}
