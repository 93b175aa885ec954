/*
 * Holds a UserTag with a mutable selected flag; the no-argument constructor leaves the flag false
 * and the tag null until the setters fill them.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.data.model.wq.UserTag;

public class WrongReasonItem {
    private boolean isSelected;

    private UserTag userTag;

    public WrongReasonItem() {
    }

    public WrongReasonItem(boolean isSelected, UserTag userTag) {
        this.isSelected = isSelected;
        this.userTag = userTag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public UserTag getUserTag() {
        return userTag;
    }

    public void setUserTag(UserTag userTag) {
        this.userTag = userTag;
    }
}
