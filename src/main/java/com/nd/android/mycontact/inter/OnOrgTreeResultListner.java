package com.nd.android.mycontact.inter;

import com.nd.smartcan.accountclient.core.User;

/**
 * Gets the user picked in a single-select organization tree.
 */
public interface OnOrgTreeResultListner {
    /**
     * Called with the one user picked; implementers must match the name OnResult.
     */
    void OnResult(User user);
}
