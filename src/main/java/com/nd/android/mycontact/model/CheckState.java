package com.nd.android.mycontact.model;

/**
 * The check state of a tree node: checked, some children checked, or unchecked.
 */
public enum CheckState {
    check,
    /**
     * Only some of the node's children are checked.
     */
    soncheck,
    uncheck
}
