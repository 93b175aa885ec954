package com.nd.android.mycontact.inter;

import com.nd.smartcan.accountclient.core.User;

import java.util.List;

/**
 * Gets the users picked in a multi-select organization tree.
 */
public interface OnOrgTreeMultiResultListener {
    /**
     * Called with all the users picked; implementers must match the name OnResult.
     */
    void OnResult(List<User> users);
}
