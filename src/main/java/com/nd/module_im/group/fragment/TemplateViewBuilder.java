/*
 * Runs on the fragment container's queue to create one template row per policy, binding each
 * unchecked and then checking only the row at selectedPosition. Rows go into templateViews and the
 * container in list order, so a row's index equals its policy's index, which the click and result
 * handlers rely on.
 */
package com.nd.module_im.group.fragment;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.group.views.groupJoin.JoinTemplateNameView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

class TemplateViewBuilder implements Runnable {
    final TemplateListFragment fragment;

    TemplateViewBuilder(TemplateListFragment f) {
        fragment = f;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        for (int i = 0; i < fragment.policies.size(); i++) {
            GroupJoinPolicy policy = fragment.policies.get(i);
            JoinTemplateNameView view = new JoinTemplateNameView(fragment.getActivity());
            view.bind(policy,false);

            if (i == fragment.selectedPosition) {
                view.setChecked(true);
            }

            view.setOnClickListener(fragment.clickListener);
            fragment.templateViews.add(view);
            fragment.container.addView(view);
            // A dark divider separates rows and a light one closes the list; with a single
            // template, its only divider is light.
            if (i != fragment.policies.size() - 1) {
                View divider = fragment.inflater.inflate(R.layout.im_chat_list_item_group_join_divider_dark,null);
                fragment.container.addView(divider);
            } else {
                View divider = fragment.inflater.inflate(R.layout.im_chat_list_item_group_join_divider_light,null);
                fragment.container.addView(divider);
            }
        }
    }
}
