package com.nd.android.mycontact.model;

import com.nd.smartcan.accountclient.core.User;

/**
 * One user row of the search results.
 */
public class UserHolder {
    /**
     * Public and mutable; whoever fills the row sets it directly.
     */
    public User user;
}
