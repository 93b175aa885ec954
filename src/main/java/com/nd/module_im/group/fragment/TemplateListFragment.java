/*
 * Shows join-policy templates as rows, one of them checked, and lets the user open any row in an
 * editor. The templates and the selected index come from the arguments or the saved state.
 * TemplateViewBuilder builds the rows on the container queue, TemplateClickListener records which
 * row was tapped, and TemplateResultHandler applies the edited result and moves the selection to
 * that row. getSelectedPolicy returns the data held by the selected row.
 */
package com.nd.module_im.group.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.skin.base.BaseFragment;
import com.nd.module_im.R;
import com.nd.module_im.group.views.groupJoin.JoinTemplateNameView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

public class TemplateListFragment extends BaseFragment {
    LayoutInflater inflater;

    LinearLayout container;
    /**
     * Template list as passed in; its order defines the row indices.
     */
    List<GroupJoinPolicy> policies = new ArrayList<>();
    /**
     * Index of the checked template; if it lies outside the list, no row is checked and
     * getSelectedPolicy returns null.
     */
    int selectedPosition = 0;
    /**
     * Index of the row last opened in the editor, saved so the result can still find that row
     * after recreation.
     */
    int clickPosition = 0;
    /**
     * Row views in the same order as policies, filled by TemplateViewBuilder.
     */
    List<JoinTemplateNameView> templateViews = new ArrayList<>();
    View.OnClickListener clickListener = new TemplateClickListener(this);
    private View rootView;

    public TemplateListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TemplateListFragment newInstance(List<GroupJoinPolicy> policies, int position) {
        Bundle args = new Bundle();
        args.putSerializable("group_join_policy_list", (Serializable) policies);
        args.putInt("select_template_position", position);
        TemplateListFragment fragment = new TemplateListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public GroupJoinPolicy getSelectedPolicy() {
        // Reads from the built rows rather than from policies, so it returns null until the
        // builder has run.
        if(selectedPosition >= 0 && selectedPosition <= templateViews.size()-1){
            JoinTemplateNameView view = templateViews.get(selectedPosition);
            return view.getData();
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.im_chat_fragment_group_join_template_name, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start has no clicked row yet, so clickPosition is restored only from the saved
        // state.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            if(bundle != null){
                policies = (List<GroupJoinPolicy>) bundle.getSerializable("group_join_policy_list");
                selectedPosition = bundle.getInt("select_template_position");
            }
        } else {
            policies = (List<GroupJoinPolicy>) savedInstanceState.getSerializable("group_join_policy_list");
            selectedPosition = savedInstanceState.getInt("select_template_position");
            clickPosition = savedInstanceState.getInt("click_template_position");
        }

        findViews();
        bindTemplates();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("group_join_policy_list", (Serializable) policies);
        outState.putInt("select_template_position", selectedPosition);
        outState.putInt("click_template_position", clickPosition);
    }

    private void findViews() {
        container = (LinearLayout) rootView.findViewById(R.id.ll_container);
    }

    private void bindTemplates() {
        // A null or empty list builds nothing.
        if (policies != null && policies.size() != 0) {
            populateTemplates();
        }
    }

    private void populateTemplates() {
            // 把生成View的操作推迟到控件的消息队列中执行
            container.post(new TemplateViewBuilder(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 4097 is the request code that TemplateClickListener passes to the editor.
            case 4097: {
                if (resultCode == Activity.RESULT_OK) {
                    // Posted to the container queue rather than applied at once, so it runs after
                    // row building queued there earlier.
                    container.post(new TemplateResultHandler(this, data));
                }

                break;
            }
            default:
                break;
        }
    }

}
