/*
 * Watches an upload session and posts a flow event whenever a database change leaves none of the
 * session's upload tasks waiting or in progress. watchUploadTask stores the session and registers
 * the listener, and unwatchUploadTask removes it. Both act only for the normal response type with
 * a non-empty session. Each change notification queries the session's tasks again.
 */
package com.nd.ele.android.measure.problem.photo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.cs.wrap.CsWrapperManager;
import com.nd.hy.android.cs.wrap.model.UploadTask;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.ArrayList;

public class CsUploadPhoto {

    private NotifyListener mNotifyListener;
    private ProblemContext mProblemContext;
    private String mCsSession;

    /**
     * The same listener object is passed to both the watch and the unwatch calls on
     * CsWrapperManager.
     */
    public FlowContentObserver.OnModelStateChangedListener mStateChangedListener = new FlowContentObserver.OnModelStateChangedListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onModelStateChanged(@Nullable Class<? extends Model> aClass, BaseModel.Action action, @NonNull SQLCondition[] sqlConditions) {
            // With an empty session, from never watching or watching with an empty value, the
            // callback does nothing.
            if (!TextUtils.isEmpty(mCsSession)) {
                ArrayList<UploadTask> tasks = getUploadTask(mCsSession);
                for (UploadTask task : tasks) {
                    // 仍有等待或上传中的任务
                    if (task.getState() == 0 ||  task.getState() == 1) {
                        Ln.d("state:" + task.getState());
                        return;
                    }
                }
                // Also reached when the session has no tasks at all, since the loop then never
                // returns early.
                mNotifyListener.postEvent(FlowEvent.create("ele.exam.ON_CS_UPLOAD_TASK"));
            }
        }
    };

    private CsUploadPhoto() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CsUploadPhoto create(ProblemContext context, NotifyListener notifyListener) {
        return new CsUploadPhoto(context, notifyListener);
    }

    private CsUploadPhoto(ProblemContext context, NotifyListener notifyListener) {
        mNotifyListener = notifyListener;
        mProblemContext = context;
    }

    /**
     * The session is stored even when watching is skipped, so a later unwatchUploadTask call or
     * callback uses this value.
     */
    public void watchUploadTask(String csSession) {
        mCsSession = csSession;
        if (mProblemContext.isNormalResponseType() && !TextUtils.isEmpty(mCsSession)) {
            CsWrapperManager.watchUploadTask(mStateChangedListener, mCsSession);
        }
    }

    public void unwatchUploadTask() {
        if (mProblemContext.isNormalResponseType() && !TextUtils.isEmpty(mCsSession)) {
            CsWrapperManager.unwatchUploadTask(mStateChangedListener, mCsSession);
        }
    }

    /**
     * The query result is cast to ArrayList, so any other List type would throw ClassCastException
     * here.
     */
    public static ArrayList<UploadTask> getUploadTask(String csUploadSession) {
        return (ArrayList<UploadTask>) CsWrapperManager.queryUploadTasks(csUploadSession);
    }
}
