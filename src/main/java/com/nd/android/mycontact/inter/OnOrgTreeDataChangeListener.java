package com.nd.android.mycontact.inter;

/**
 * Hears the users checked in a multi-select organization tree, and a user clicked in a
 * single-select one.
 */
public interface OnOrgTreeDataChangeListener {

    /** A user was checked (add true) or unchecked (add false). */
    void onDataChange(long uid, boolean add);

    /** A user was clicked while the tree picks one user. */
    void onSingleClick(long uid);
}
