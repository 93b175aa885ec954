/*
 * Opens the join-template editor for a tapped template row. It first records the row's index in
 * the fragment's clickPosition, so TemplateResultHandler can match the result, returned with
 * request code 4097, back to that row. The keyboard and any focus are cleared before the editor
 * starts.
 */
package com.nd.module_im.group.fragment;

import android.view.View;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.activity.GroupJoinTemplateActivity;
import com.nd.module_im.group.views.groupJoin.JoinTemplateNameView;
import com.nd.sdp.imapp.fix.Hack;

class TemplateClickListener implements View.OnClickListener {
    final TemplateListFragment fragment;

    TemplateClickListener(TemplateListFragment f) {
        fragment = f;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof JoinTemplateNameView) {
            ActivityUtil.hideSoftInput(fragment.getActivity());
            View focusView = fragment.getActivity().getCurrentFocus();
            if (focusView != null) {
                focusView.clearFocus();
            }
            JoinTemplateNameView view = (JoinTemplateNameView) v;
            fragment.clickPosition = fragment.templateViews.indexOf(view);
            GroupJoinTemplateActivity.start(fragment, view.getData(), 4097);
        }
    }
}
