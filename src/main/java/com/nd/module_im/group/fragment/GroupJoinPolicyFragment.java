/*
 * Shows three radio buttons for how requests to join a group are handled, and reports the choice
 * as a GroupJoinRequestPolicy. newInstance stores the starting policy in the arguments under
 * "group_join_request_policy". onActivityCreated reads that key from the arguments on first
 * creation, or from the saved state after recreation, then binds the views and checks the matching
 * button. onSaveInstanceState writes requestPolicy back under the same key. getSelectedPolicy
 * reads the group's current check, so it only works once onActivityCreated has bound the views.
 */
package com.nd.module_im.group.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.android.skin.base.BaseFragment;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

public class GroupJoinPolicyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Policy read at creation, never updated by clicks; null means the first button is checked.
     */
    private GroupJoinRequestPolicy requestPolicy;
    private View rootView;
    private RadioGroup policyGroup;
    private RadioButton allowAnyoneButton;
    private RadioButton needValidationButton;
    private RadioButton notAllowAnyoneButton;

    public GroupJoinPolicyFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 入群策略
     * 
     * @param requestPolicy
     *            当前的入群策略, 如果为null, 将默认为 allowAnyoneButton
     * @return 此策略Fragment实例
     */
    public static GroupJoinPolicyFragment newInstance(GroupJoinRequestPolicy requestPolicy) {
        // null is accepted here; the key must match the one read in onActivityCreated and written
        // in onSaveInstanceState.
        Bundle args = new Bundle();
        args.putSerializable("group_join_request_policy", requestPolicy);

        GroupJoinPolicyFragment fragment = new GroupJoinPolicyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps the checked button id back to a policy, e.g. needValidationButton checked gives
     * MANUAL_GRANT; with no button checked the id is -1 and null is returned. policyGroup is null
     * until onActivityCreated has run, so an earlier call throws NullPointerException.
     */
    public GroupJoinRequestPolicy getSelectedPolicy() {
        GroupJoinRequestPolicy policy = null;
        int selectedId = policyGroup.getCheckedRadioButtonId();
        if (selectedId == allowAnyoneButton.getId()) {
            policy = GroupJoinRequestPolicy.AUTOMATIC_GRANT;
        } else if (selectedId == needValidationButton.getId()) {
            policy = GroupJoinRequestPolicy.MANUAL_GRANT;
        } else if (selectedId == notAllowAnyoneButton.getId()) {
            policy = GroupJoinRequestPolicy.AUTOMATIC_REJECT;
        }
        return policy;
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The inflater is told not to attach because the fragment manager adds the returned view
        // itself; rootView is kept for bindViews.
        rootView = inflater.inflate(R.layout.im_chat_fragment_old_group_join, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First creation takes the policy passed to newInstance; after recreation the saved state
        // holds what onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                requestPolicy =
                        (GroupJoinRequestPolicy) args
                                .getSerializable("group_join_request_policy");
            }
        } else {
            requestPolicy =
                    (GroupJoinRequestPolicy) savedInstanceState
                            .getSerializable("group_join_request_policy");
        }

        // Order matters: setupRadioButtons uses the button fields that bindViews assigns.
        bindViews();
        setupRadioButtons();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the policy as it was read at creation, not whichever button is currently checked.
        outState.putSerializable("group_join_request_policy", requestPolicy);
    }

    private void bindViews() {
        policyGroup = (RadioGroup) rootView.findViewById(R.id.rg_policy);
        allowAnyoneButton = (RadioButton) rootView.findViewById(R.id.rb_allow_anyone);
        needValidationButton = (RadioButton) rootView.findViewById(R.id.rb_need_validation);
        notAllowAnyoneButton = (RadioButton) rootView.findViewById(R.id.rb_not_allow_anyone);
    }

    private void setupRadioButtons() {
        allowAnyoneButton.setOnClickListener(this);
        needValidationButton.setOnClickListener(this);
        notAllowAnyoneButton.setOnClickListener(this);
        // Both null and any value not listed in the switch fall back to allowAnyoneButton.
        if (null == requestPolicy) {
            allowAnyoneButton.setChecked(true);
        } else {
            switch (requestPolicy) {
                case AUTOMATIC_GRANT:
                    allowAnyoneButton.setChecked(true);
                    break;
                case MANUAL_GRANT:
                    needValidationButton.setChecked(true);
                    break;
                case AUTOMATIC_REJECT:
                    notAllowAnyoneButton.setChecked(true);
                    break;

                default:
                    allowAnyoneButton.setChecked(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A click does not touch requestPolicy; it only hides the soft keyboard and clears focus,
        // and the choice is read later through getSelectedPolicy. getCurrentFocus may return null,
        // hence the check.
        ActivityUtil.hideSoftInput(getActivity());
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            focusedView.clearFocus();
        }
    }
}
