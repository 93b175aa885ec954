/*
 * Opens the commenter's user profile when the avatar in a comment row is tapped, using the row
 * view's context and the comment's uid.
 */
package com.nd.android.store.view.itemview;

import android.text.TextUtils;
import android.view.View;

import com.nd.android.store.StoreComponent;
import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.sdp.imapp.fix.Hack;

class AvatarClickListener implements View.OnClickListener {
	final CommentsListItemView view;
	final StoreCommentExt comment;
	AvatarClickListener(CommentsListItemView view, StoreCommentExt comment){
		this.view = view;
		this.comment = comment;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		// Anonymous comments never open a profile, and taps do nothing while
		// StoreComponent.URL_ON_CLICK_AVATOR is empty.
		if (!comment.isAnonym()
				&& !TextUtils.isEmpty(StoreComponent.URL_ON_CLICK_AVATOR)) {
			StoreUiUtils.openUserProfile(view.getContext(), comment.getUid());
		}
	}
}
