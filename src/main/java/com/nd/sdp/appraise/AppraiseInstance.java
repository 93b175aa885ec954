/*
 * A process-wide holder for the signed-in user's ids and role, plus the children list and the
 * selected child used for guardians. Screens write into it and later screens read from it.
 * SelectChildrenActivity sets the current student from an entry of the children list, and
 * AppraiseListActivity reads the uid to fetch a teacher's classes. Fields are plain and
 * unsynchronised and start at 0 or null, except the role, which starts as "". Readers must
 * therefore run after the writers.
 */
package com.nd.sdp.appraise;

import com.nd.smartcan.accountclient.CurrentUser;

import java.util.List;
import java.util.Map;

/**
 * The signed-in user of the appraise pages: ids, organisation, role ("teacher", "guardian", ...)
 * and, for a guardian, the children ({user_id, nick_name}) and the child being looked at.
 */
public final class AppraiseInstance {

    /**
     * Created eagerly when the class loads, so instance() never returns null.
     */
    private static final AppraiseInstance INSTANCE = new AppraiseInstance();

    private CurrentUser mCurrentUser;
    private long mUid;
    private long mUserOrgId;
    private long mUserVOrgId;
    private long mNodeId;
    private String mUserRole = "";
    /**
     * Entries are raw maps. SelectChildrenActivity reads "user_id" as a Number and "nick_name" as
     * a String from each one.
     */
    private List<Map> mChildrenList;
    /**
     * 0 until a child is chosen.
     */
    private long mCurrentStudentId;
    private String mCurrentStudentName;

    private AppraiseInstance() {
    }

    public static AppraiseInstance instance() {
        return INSTANCE;
    }

    public CurrentUser getCurrentUser() {
        return mCurrentUser;
    }

    public void setCurrentUser(CurrentUser currentUser) {
        mCurrentUser = currentUser;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public long getUserOrgId() {
        return mUserOrgId;
    }

    public void setUserOrgId(long userOrgId) {
        mUserOrgId = userOrgId;
    }

    public long getUserVOrgId() {
        return mUserVOrgId;
    }

    public void setUserVOrgId(long userVOrgId) {
        mUserVOrgId = userVOrgId;
    }

    public long getNodeId() {
        return mNodeId;
    }

    public void setNodeId(long nodeId) {
        mNodeId = nodeId;
    }

    /**
     * Never null: "" until the role is known.
     */
    public String getUserRole() {
        return mUserRole;
    }

    public void setUserRole(String userRole) {
        // Null is stored as "" to keep the getter's never-null promise, so callers can call equals
        // on the result directly.
        mUserRole = userRole == null ? "" : userRole;
    }

    public List<Map> getChildrenList() {
        return mChildrenList;
    }

    public void setChildrenList(List<Map> childrenList) {
        // The list is stored as given, so later changes by the caller show through.
        mChildrenList = childrenList;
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
        mCurrentStudentName = currentStudentName;
    }
}
