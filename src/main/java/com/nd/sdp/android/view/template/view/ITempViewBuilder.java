/*
 * Contract for list item builders: build inflates one item view, and buildViewHolder wraps a view
 * in a RecyclerView holder that binds it.
 */
package com.nd.sdp.android.view.template.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ITempViewBuilder {

    View build(LayoutInflater inflater, ViewGroup parent);

    RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent);

}
