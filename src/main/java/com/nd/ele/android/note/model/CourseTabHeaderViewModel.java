/*
 * Backs the header of a course's note tab through data binding. It exposes the note count and
 * whether study has begun, and it turns two user actions into either a bus event that asks the
 * course to add a note or a launch of the all-notes screen for this target. The context falls back
 * to the application context whenever none is supplied. The setters do not notify bindings, so
 * callers invoke notifyPropertyChanged() after changing values.
 */
package com.nd.ele.android.note.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.nd.ele.android.note.BR;
import com.nd.ele.android.note.pages.myAndAll.all.AllNoteActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 课程tab页面顶部显示
 *
 */
public class CourseTabHeaderViewModel extends BaseObservable {

    private Context mContext;

    /**
     * 笔记上下文ID
     */
    private String mTargetId;

    /**
     * 回跳地址
     */
    private String mBizUrl;

    /**
     * 笔记个数
     */
    private int mNum = 0;

    private boolean hasStartStudy = false;


    public CourseTabHeaderViewModel() {
        mContext = AppContextUtil.getContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Goes through setContext, so a null ctx is replaced by the application context.
     */
    public CourseTabHeaderViewModel(Context ctx, String targetId, String bizUrl, boolean hasStudyStart) {
        setContext(ctx);
        setTargetId(targetId);
        setBizUrl(bizUrl);
        setStartStudyYet(hasStudyStart);
    }

    /**
     * 设置存储上下文的context
     */
    public void setContext(Context ctx) {
        mContext = ctx;
        if (mContext == null) {
            mContext = AppContextUtil.getContext();
        }
    }

    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    public void setBizUrl(String bizUrl) {
        mBizUrl = bizUrl;
    }

    /**
     * Only stores the count; the UI sees it after notifyPropertyChanged().
     */
    public void setNum(int num) {
        mNum = num;
    }

    @Bindable
    public int getNum() {
        return mNum;
    }

    public void setStartStudyYet(boolean hasStudyStart) {
        hasStartStudy = hasStudyStart;
    }

    @Bindable
    public boolean isStartStudyYet() {
        return hasStartStudy;
    }

    /**
     * 添加笔记
     */
    public void addNote() {
        if (mContext == null) {
            mContext = AppContextUtil.getContext();
        }
        // The event is posted only when some context exists, even though the event carries no
        // context; if both sources are null, the tap does nothing.
        if (mContext != null) {
            EventBus.postEvent("ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE");
        }
    }

    /**
     * 查看笔记
     */
    public void jumpToAllNotesActivity() {
        // Passes the stored target and return address with a fixed source marker; unlike addNote,
        // no context fallback is tried here.
        AllNoteActivity.launch(mContext, mTargetId, "from_course_to_show_activity", mBizUrl);
    }

    public void notifyPropertyChanged() {
        notifyPropertyChanged(BR._all);
    }

}
