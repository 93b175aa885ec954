/*
 * Process-wide holder for parent-report state: the guardian flag, the selected student's id and
 * name, the children list and the page URI of the report tab. ParentReportComponent fills it
 * through the package-private setters after loading roles and children. goPage then reads the
 * children list to choose the student, and sendStudentIdToStudy broadcasts the chosen id as an
 * app-factory event.
 */
package com.nd.sdp.parentreport;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.performance.entity.ChildEntity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.List;

public class MainInstance {
    /**
     * Volatile so the double-checked locking in instance() publishes a fully built object to other
     * threads.
     */
    private static volatile MainInstance sInstance = null;

    private boolean mIsGuardian;

    /**
     * Stays 0, the long default, until a student is selected.
     */
    private long mCurrentStudentId;

    private String mCurrentStudentName;

    /**
     * The same list object is kept for the whole lifetime; setChildEntityList clears and refills
     * it rather than replacing it.
     */
    private ArrayList<ChildEntity> mChildEntityList = new ArrayList<>();

    private PageUri mParentReportTabCmp;

    /**
     * Page names and the property key shared with ParentReportComponent's routing and config
     * lookup.
     */
    static final String PERFORMANCE_PAGE_NAME = "performance";
    static final String PAGE_PERFORMANCE_TOP_LEVEL = "performance_top_tab";
    static final String PROPERTY_PERFORMANCE_ON_CLICK_CHILD = "onClickChild";

    private MainInstance() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The lock is taken only while no instance exists; the second null check stops two racing
     * threads from each creating one.
     */
    public static MainInstance instance() {
        if (sInstance == null) {
            synchronized (MainInstance.class) {
                if (sInstance == null) {
                    sInstance = new MainInstance();
                }
            }
        }

        return sInstance;
    }

    public boolean isGuardian() {
        return mIsGuardian;
    }

    void setGuardian(boolean isGuardian) {
        mIsGuardian = isGuardian;
    }

    public long getCurrentStudentId() {
        return mCurrentStudentId;
    }

    public void setCurrentStudentId(long currentStudentId) {
        mCurrentStudentId = currentStudentId;
    }

    public String getCurrentStudentName() {
        return mCurrentStudentName;
    }

    public void setCurrentStudentName(String currentStudentName) {
        this.mCurrentStudentName = currentStudentName;
    }

    @NonNull
    public List<ChildEntity> getChildEntityList() {
        // Returns the live list, so callers see later refills and can modify the held state.
        return mChildEntityList;
    }

    /**
     * The elements are copied into the held list; null or an empty list leaves it empty.
     */
    void setChildEntityList(@Nullable List<ChildEntity> childEntityList) {
        mChildEntityList.clear();
        if (childEntityList != null && !childEntityList.isEmpty()) {
            mChildEntityList.addAll(childEntityList);
        }
    }

    void setParentReportTabCmp(PageUri pageUri) {
        mParentReportTabCmp = pageUri;
    }

    public PageUri getParentReportTabCmp() {
        return mParentReportTabCmp;
    }

    public void sendStudentIdToStudy(Context context) {
        MapScriptable event = new MapScriptable();
        // Sends the id currently stored here, which is 0 if no student has been selected.
        event.put("hkc_student_id", MainInstance.instance().getCurrentStudentId());
        AppFactory.instance().triggerEvent(context, "hkc_parent_report_send_student_id", event);
    }
}
