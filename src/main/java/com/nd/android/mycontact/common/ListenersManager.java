package com.nd.android.mycontact.common;

import android.content.Context;
import android.widget.CheckBox;

import com.nd.android.mycontact.inter.OnOrgTreeDataChangeListener;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the users checked in the organization tree that is open, and tells its listener when the
 * user checks one or, in single-select, clicks one.
 */
public final class ListenersManager {

    private static ListenersManager sInstance;

    /**
     * Insertion order is kept and duplicates collapse, so an id in both lists of initCheck is held
     * once.
     */
    private final Set<Long> mChecked = new LinkedHashSet<>();
    private OnOrgTreeDataChangeListener mListener;

    private ListenersManager() {
    }

    /**
     * Lazy creation under the class lock, so concurrent callers share one instance.
     */
    public static synchronized ListenersManager getInstance() {
        if (sInstance == null) {
            sInstance = new ListenersManager();
        }
        return sInstance;
    }

    /** Starts from the given checked ids (either list may be null). */
    public synchronized void initCheck(List<Long> checkIds, List<Long> checkedIds) {
        // Replaces any earlier state rather than adding to it.
        mChecked.clear();
        if (checkIds != null) {
            mChecked.addAll(checkIds);
        }
        if (checkedIds != null) {
            mChecked.addAll(checkedIds);
        }
    }

    /** Checks or unchecks an id without telling the listener (the caller made the change). */
    public synchronized void setCheck(long id, boolean check) {
        if (check) {
            mChecked.add(id);
        } else {
            mChecked.remove(id);
        }
    }

    public synchronized boolean isExistUser(long uid) {
        return mChecked.contains(uid);
    }

    /** Checks (add) or unchecks a user picked in the tree; notify tells the listener. */
    public void removeOrAdd(long uid, boolean add, boolean notify) {
        setCheck(uid, add);
        // The listener is read once, so a concurrent clear cannot null it between the check and
        // the call.
        OnOrgTreeDataChangeListener listener = mListener;
        if (notify && listener != null) {
            listener.onDataChange(uid, add);
        }
    }

    public void onSingleClick(Context context, long uid) {
        OnOrgTreeDataChangeListener listener = mListener;
        if (listener != null) {
            listener.onSingleClick(uid);
        }
    }

    /** Shows on a row's check box whether its user is checked. */
    public void setAdapterCheckBox(CheckBox checkBox, long uid) {
        if (checkBox != null) {
            checkBox.setChecked(isExistUser(uid));
        }
    }

    /**
     * Only one listener is held; setting one replaces the previous.
     */
    public void setOnOrgTreeDataChangeListener(OnOrgTreeDataChangeListener listener) {
        mListener = listener;
    }

    /**
     * Also drops the listener. Whoever opens a tree next must set it again.
     */
    public synchronized void clear() {
        mChecked.clear();
        mListener = null;
    }
}
