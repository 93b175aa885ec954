package com.nd.android.mycontact.inter;

/**
 * Gets the id and name of the organization picked in the virtual organization tree.
 */
public interface OnVOrgSelListener {
    /**
     * Called once an organization is picked, with its id and name.
     */
    void onSelect(long id, String name);
}
