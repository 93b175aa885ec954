/*
 * Merges per-order comment status into the OrdersFragment's adapter. The returned list is indexed
 * by object reference id and passed to the adapter, and a null list shows a network toast. The
 * list is redrawn in every case while the activity is alive.
 */
package com.nd.android.store.view.fragment;

import android.app.Activity;

import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class CommentedInfoCallback extends WeakActivityCallback<List<CmtIrtCommentedInfo>> {
    final OrdersFragment fragment;


    CommentedInfoCallback(OrdersFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleSuccess(List<CmtIrtCommentedInfo> cmtIrtCommentedList) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            // Indexed by getObjRefId; when two entries share an id the later one wins, because
            // HashMap.put replaces the earlier value.
            Map map = new HashMap();
            if (cmtIrtCommentedList != null) {
                Iterator iterator = cmtIrtCommentedList.iterator();

                while (iterator.hasNext()) {
                    CmtIrtCommentedInfo commentedInfo = (CmtIrtCommentedInfo) iterator.next();
                    map.put(commentedInfo.getObjRefId(), commentedInfo);
                }
            }

            // An empty list is neither merged nor reported; only null counts as a network failure.
            if (cmtIrtCommentedList != null && !cmtIrtCommentedList.isEmpty()) {
                this.fragment.mAdapter.addCommentedInfos(map);
            } else if (cmtIrtCommentedList == null) {
                ToastUtils.showToast(R.string.store_network_unavailable);
            }

            this.fragment.mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void handleFailure(Exception e) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            // Failure still triggers a redraw, so the rows show whatever state the adapter already
            // holds.
            ToastUtils.showError(e, R.string.store_network_unavailable);
            this.fragment.mAdapter.notifyDataSetChanged();
        }

    }
}
