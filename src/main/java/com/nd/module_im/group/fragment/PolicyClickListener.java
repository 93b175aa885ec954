/*
 * Makes the policy rows act as a single-choice group. Tapping a different row unchecks the
 * previous one, checks the new one and stores it as the fragment's selectedPolicyView, then
 * enables or disables the condition rows for the new policy type.
 */
package com.nd.module_im.group.fragment;

import android.view.View;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.views.groupJoin.JoinPolicyView;
import com.nd.sdp.imapp.fix.Hack;

class PolicyClickListener implements View.OnClickListener {
    final JoinConfigFragment fragment;

    PolicyClickListener(JoinConfigFragment f) {
        fragment = f;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof JoinPolicyView) {
            // Tapping the row already selected does nothing, not even hiding the keyboard.
            if ((JoinPolicyView) v != fragment.selectedPolicyView) {
                ActivityUtil.hideSoftInput(fragment.getActivity());
                View focusView = fragment.getActivity().getCurrentFocus();
                if (focusView != null) {
                    focusView.clearFocus();
                }
                if (fragment.selectedPolicyView != null) {
                    fragment.selectedPolicyView.setChecked(false);
                }
                fragment.selectedPolicyView = (JoinPolicyView) v;
                fragment.selectedPolicyView.setChecked(true);
                fragment.updateConditionStates();
            }
        }
    }
}
