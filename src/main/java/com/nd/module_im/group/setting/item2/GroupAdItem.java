/*
 * Settings row for group advertising whose click behaviour depends on the roleInfo permissions.
 * Members allowed to delete ads open the group ad page for this groupId directly. Members who may
 * only operate ads get a confirmation dialog handled by GroupAdDialogCallback. Anyone else gets no
 * response to the click.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.group.setting.item.SimpleSettingItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class GroupAdItem extends SimpleSettingItem {

    public GroupAdItem(Activity activity) {
        super(activity);
        // never executed; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_group_ad);
    }

    @Override
    public void onClick(View view) {
        // The delete permission is checked first, so a member with both permissions always opens
        // the ad page directly.
        if (roleInfo.isAllowDeleteGroupAD()) {
            openGroupAd();
        } else if (roleInfo.isAllowOperateGroupAD()) {
            showAdDialog();
        }
    }
    private void openGroupAd() {
        // groupId is appended as is; for example, group 1001 gives a URL ending in gid=1001.
        String url = "cmp://com.nd.social.group-advertise/groupad_main_page?gid=" + groupId;
        AppFactory.instance().goPage(context, url);
    }

    private void showAdDialog() {
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_enter_group_ad_remind)
                .content(R.string.im_chat_enter_group_ad)
                .positiveText(R.string.im_chat_enter)
                .negativeText(R.string.im_chat_button_cancel)
                .callback(new GroupAdDialogCallback(this)).show();
    }
    
	/**
	 * Nothing to release, because this item holds no subscriptions or observers.
	 */
	@Override
	public void release() {
		
	}
}
