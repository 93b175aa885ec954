/*
 * Callback that receives the ChildData of a tapped child row.
 */
package com.nd.ent.children.choose;

/**
 * class OnRecyclerViewItemClickListener
 */
public interface OnRecyclerViewItemClickListener
{
    void onItemClick(ChildData childData);
}
