/*
 * Handles the invitation detail screen's toolbar. Edit opens the edit activity for users allowed
 * to edit, share sends the invitation through the share component or an app event, and home acts
 * as back. Unknown items return false so that other handlers can take them.
 */
package com.nd.module_im.group.invitation;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.ShareComponentUtil;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetWorkUtils;

class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {

    final GroupInvitationDetailActivity activity;

    ToolbarMenuListener(GroupInvitationDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Starts true, so every branch except the final else reports the click as consumed.
        boolean result = true;
        if (item.getItemId() == R.id.chat_menu_edit) {
            // Without a role or edit permission, the tap does nothing but is still reported as
            // handled.
            if (activity.myRoleInfo != null && activity.myRoleInfo.isAllowEditInvitation()) {
                GroupInvitationEditActivity.start(activity, 4626, activity.groupId, activity.groupNum, activity.myRoleInfo, activity.invitation);
            }
        } else if (item.getItemId() == R.id.chat_menu_share) {
            // The network is checked first, then expiry. A timed invitation (days > 0) whose end
            // time is before the current server time is refused, while one with 0 days is never
            // treated as expired.
            if (!NetWorkUtils.isNetworkAvaiable(activity.getContext())) {
                ToastUtils.display(activity.getContext(), R.string.im_chat_network_invalid);
            } else if (activity.invitation != null && activity.invitation.getDays() > 0 && activity.invitation.getEndTime() < TimeUtils.getCurServerTime()) {
                ToastUtils.display(activity.getContext(), R.string.im_chat_group_invitation_failure);
            } else {
                String image = "";
                // Uses the first tile with a non-empty dentry ID as the share image, falling back
                // to the invitation's default image. For example, tiles with IDs "", "a1", "b2"
                // give "a1".
                List<InvitationImageTile> ary = activity.invitationCommonView.getImages();
                if (ary != null && !ary.isEmpty()) {
                    for (InvitationImageTile map : ary) {
                        if (map != null && !TextUtils.isEmpty(map.getDentryID())) {
                            image = map.getDentryID();
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(image)) {
                    image = activity.invitation.getDefaultImg();
                }

                String content = activity.invitationCommonView.getNotice().toString();

                // Both paths carry the same title, content, URL, image and multiSelect extend.
                // Only the delivery differs: a direct share component call versus an
                // im_event_share_to_friend event raised through AppFactory.
                if (IMComConfig.isShareAvailable()) {
                    Map<String, Object> extend = new HashMap<>();
                    extend.put("multiSelect", true);
                    ShareComponentUtil.openShare(activity,
                            new ShareComponentUtil.ShareParamBuilder(activity.getString(R.string.im_chat_group_invitation))
                            .appendShareContent(content)
                            .appendShareImgDentryId(image)
                            .appendShareJumpWebUrl(activity.getShareUrl())
                            .appendShareExtend(extend)
                            .build());
                } else {
                    MapScriptable data = new MapScriptable<>();
                    data.put("shareTitle", activity.getString(R.string.im_chat_group_invitation));
                    data.put("shareContent", content);
                    data.put("shareJumpWebURL", activity.getShareUrl());
                    data.put("shareImgDentryId", image);
                    Map<String, Object> extend = new HashMap<>();
                    extend.put("multiSelect", true);
                    data.put("shareExtend", extend);
                    AppFactory.instance().triggerEvent(activity, "im_event_share_to_friend", data);
                }

            }
        } else if (item.getItemId() == android.R.id.home) {
            activity.onBackPressed();
        } else {
            result = false;
        }


        return result;
    }
}
