/*
 * Handles the "join_group_chat" page. It parses a group id and an rid, then opens the chat at once
 * if the group is already local, or joins it first through GroupJoinPresenter. The anonymous
 * JoinView shows and hides a progress dialog, turns failures into toasts and opens the chat on
 * success. Opening the chat also finishes the activity behind the context.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.GroupJoinPresenter;
import com.nd.module_im.group.presenter.JoinContract;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

import nd.sdp.android.im.sdk.group.MyGroups;

/**
 * 进入推荐群聊的页面
 * 
 *
 */
public class CompPage_EnterRecommendGroup extends CompPage_Base {

	private static final String PAGE_ENTER_RECOMMEND_GROUP = "join_group_chat";
	private static final String KEY_GROUP_ID = "groupId";
	private static final String KEY_RID = "rid";

	@Override
	public String getPageName() {
		return PAGE_ENTER_RECOMMEND_GROUP;
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		long gid = getGid(pageUri.getParam());
		// Both ids must be positive; missing, empty or unparsable values come back as 0 and end
		// the page silently.
		if (gid <= 0) {
			return;
		}
		long rid = getRid(pageUri.getParam());
		if (rid <= 0) {
			return;
		}
		if (MyGroups.getInstance().getLocalGroupByGid(gid) != null) {
			gotoChat(context, "" + gid);
		} else {
			joinAndEnterRecommendGroup(context, gid, rid);
		}
	}

	private void joinAndEnterRecommendGroup(final Context context, final long gid, long rid) {
		GroupJoinPresenter presenter = new GroupJoinPresenter(new JoinContract.JoinView() {
			private ProgressDialog mProgressDialog;

			@Override
			public void onJoinSuccess() {
				ToastUtils.display(context, R.string.im_chat_join_recommend_group_success);
				gotoChat(context, String.valueOf(gid));
			}

			@Override
			public void onJoinFaild(Throwable throwable) {
				if (throwable instanceof ResourceException) {
					ResourceException e = (ResourceException) throwable;
					// A duplicate-member error shows no toast and does not open the chat.
					if (e.getExtraErrorInfo() != null && "IMG/MEMBER_DUPLICATE".equals(e.getExtraErrorInfo().getCode())) {
						return;
					}
				}
				String errorTip = ExceptionUtils.getDisplayMessage(context, throwable);
				// When no display message can be drawn from the error, the generic join-failed
				// text is shown instead.
				if (TextUtils.isEmpty(errorTip)) {
					ToastUtils.display(context, R.string.im_chat_join_recommend_group_failed);
				} else {
					ToastUtils.display(context, errorTip);
				}
			}

			@Override
			public void showPending() {
				// The current dialog, possibly null, is passed with the activity unwrapped from
				// the context, and the dialog that comes back is stored so dismissPending can
				// close it.
				mProgressDialog = ActivityUtil.showProgressDialog(StyleUtils.contextThemeWrapperToActivity(context),
						mProgressDialog, "", context.getString(R.string.im_chat_requesting_now));
				mProgressDialog.show();
			}

			@Override
			public void dismissPending() {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		});
		presenter.join(gid, rid);
	}

	final void gotoChat(Context context, String gid) {
		ActivityUtil.goChatActivity(context, gid, "", "", true);
		// The context is unwrapped so the calling page can be finished after the chat opens; if no
		// activity stands behind the context, nothing is finished.
		Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * Returns 0 when the map is null, the key is absent or empty, or the value is not a valid
	 * long; "abc" gives 0 and "42" gives 42.
	 */
	private long getGid(Map<String, String> param) {
		long gid = 0;
		if (param != null) {
			String s = param.get(KEY_GROUP_ID);
			if (!TextUtils.isEmpty(s)) {
				try {
					gid = Long.parseLong(s);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return gid;
	}

	/**
	 * Follows the same parsing rules as getGid, applied to the rid key.
	 */
	private long getRid(Map<String, String> param) {
		long rid = 0;
		if (param != null) {
			String s = param.get(KEY_RID);
			if (!TextUtils.isEmpty(s)) {
				try {
					rid = Long.parseLong(s);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return rid;
	}
}
