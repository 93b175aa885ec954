/*
 * Applies one page of goods comments to a TypedCommentsFragment. It calls unLockLoadData first,
 * clears the refreshing state and the footer, then either appends the page and advances the page
 * counter or marks the list as ended. Finally it switches between the empty view and the list. The
 * refresh flag decides whether the page replaces the existing rows.
 */
package com.nd.android.store.view.fragment;

import android.app.Activity;
import android.view.View;

import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class CommentListCallback extends WeakActivityCallback<List<StoreCommentExt>> {


    final TypedCommentsFragment fragment;
    final boolean refresh;

    CommentListCallback(TypedCommentsFragment fragment, Activity activity, boolean refresh) {
        super(activity);
        this.fragment = fragment;
        this.refresh = refresh;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleSuccess(List<StoreCommentExt> comments) {
        // Called before the activity check, so it runs even when the screen is finishing.
        this.fragment.unLockLoadData();
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.mCommentsSrl.setRefreshing(false);
            this.fragment.mAdapter.removeDefaultFooterView();
            this.fragment.mbGettingMore = false;
            if (comments != null && !comments.isEmpty()) {
                // Only a non-empty page moves the cursor: if mPageToGet was 1 and the reply holds
                // 10 comments, it becomes 2. An empty reply keeps it and sets mIsDataEnd instead.
                ++this.fragment.mPageToGet;
                if (this.refresh) {
                    this.fragment.mAdapter.clear();
                    this.fragment.mIsDataEnd = false;
                }

                this.fragment.mAdapter.addDataToFooter(comments);
            } else {
                this.fragment.mIsDataEnd = true;
            }

            this.fragment.mEmptyView.setVisibility(this.fragment.mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            this.fragment.mCommentsLv.setVisibility(this.fragment.mAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void handleFailure(Exception e) {
        this.fragment.unLockLoadData();
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.mCommentsSrl.setRefreshing(false);
            this.fragment.mAdapter.removeDefaultFooterView();
            this.fragment.mbGettingMore = false;
            ToastUtils.showToast(e.getMessage());
        }

    }
}
