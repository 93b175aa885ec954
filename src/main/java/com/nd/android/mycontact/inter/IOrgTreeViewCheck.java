package com.nd.android.mycontact.inter;

import java.util.List;

/**
 * The check side of an organization tree view: which nodes start checked, checking one from
 * outside, and who hears the user's checks.
 */
public interface IOrgTreeViewCheck {

    /**
     * Called before the user acts, to set which nodes start checked.
     */
    void initCheck(List<Long> checkIds, List<Long> checkedIds);

    void setCheck(long id, boolean check);

    void setOnOrgTreeDataChangeListener(OnOrgTreeDataChangeListener listener);
}
