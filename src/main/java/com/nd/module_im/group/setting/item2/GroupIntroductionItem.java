/*
 * Settings row for the group introduction: a click passes an event to EventAspect.triggerEvent and
 * opens GroupShowIntroductionActivity for this groupId. It holds no subscriptions or observers, so
 * release does nothing.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupShowIntroductionActivity;
import com.nd.module_im.group.setting.item.SimpleSettingItem;
import com.nd.sdp.imapp.fix.Hack;

public class GroupIntroductionItem extends SimpleSettingItem {


	public GroupIntroductionItem(Activity activity) {
		super(activity);
		// never executed; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void bindContent() {
		labelView.setText(R.string.im_chat_group_introduction);
	}

	@Override
	public void onClick(View view) {
		EventAspect.triggerEvent("IM_group_set_1", "群简介");
		GroupShowIntroductionActivity.start(context, groupId);
	}

	@Override
	public void release() {
		
	}
}
