/*
 * Lets the user edit a group join policy: a single choice among join policies plus a set of
 * checkable join conditions, both read from the GroupJoinPolicy in the arguments or the saved
 * state. Runnables posted to the two containers build the rows. PolicyClickListener and
 * ConditionClickListener handle clicks, and department picks return through onActivityResult to
 * OrgNodeResultHandler; all of these helpers read and write this fragment's package-private fields
 * directly. Callers read the outcome with getPolicy and isChanged, which compare the rows' current
 * data with cloned selections captured when the rows were built.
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
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.group.views.groupJoin.JoinConditionView;
import com.nd.module_im.group.views.groupJoin.JoinPolicyView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.PayJoinPolicy;

public class JoinConfigFragment extends BaseFragment {
    /**
     * Request code for the organization-node picker; ConditionClickListener starts the picker with
     * the literal 1, which must stay equal to this.
     */
    private static final int REQUEST_CHOOSE_ORGNODE = 1;
    
    private GroupJoinPolicy policy;

    LinearLayout checkContainer;
    LinearLayout radioContainer;

    /**
     * Clone of the policy marked selected when the rows were built; isChanged compares the current
     * choice against it.
     */
    IJoinPolicy selectedPolicy;
    /**
     * Currently checked policy row; null until a built row arrives marked selected or the user
     * taps one.
     */
    JoinPolicyView selectedPolicyView;
    /**
     * Cloned baseline of conditions marked selected at build time, while selectedConditionViews
     * tracks the live selection.
     */
    List<IJoinCondition> selectedConditions = new ArrayList<>();
    List<JoinConditionView> selectedConditionViews = new ArrayList<>();
    
    /**
     * All condition rows in display order; clickDepartmentPosition holds an index into this list.
     */
    List<JoinConditionView> conditionViews = new ArrayList<>();

    View.OnClickListener policyClickListener = new PolicyClickListener(this);
    View.OnClickListener conditionClickListener = new ConditionClickListener(this);

    private View rootView;

    LayoutInflater inflater;
    
    /**
     * 对于允许选择群部门的条件，当点击该条件时记录所对应的condition的位置
     * （当用户选择完部门后，根据这个位置找到选择群部门的条件）
     */
    int clickDepartmentPosition = 0;

    public JoinConfigFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static JoinConfigFragment newInstance(GroupJoinPolicy policy) {
        Bundle args = new Bundle();
        args.putSerializable("group_join_policy", policy);
        JoinConfigFragment fragment = new JoinConfigFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 如果Policy检察失败或者未选择，返回null
     *
     * @return 当前编辑的验证方式，类型为{@link GroupJoinPolicy}类型
     */
    public GroupJoinPolicy getPolicy() {
        // Returns null when no policy row is selected, so checkConditions never sees a null
        // selectedPolicyView; otherwise it returns the policy read at creation only if every
        // parameter check passes.
        if (selectedPolicyView == null) {
            return null;
        } else return checkConditions() ? policy : null;
    }

    // 如果有一个条件需要填入参数而参数不合法，返回false
    private boolean checkConditions() {
        if(selectedPolicyView.isAllParamsValid()) {
            // Only enabled selected rows are checked; rows disabled by an allow-all or refuse-all
            // policy are skipped even if their parameters are invalid.
            for (JoinConditionView view : selectedConditionViews) {
                if(view.isEnabled() && !view.isAllParamsValid()){
                    return false;
                }
            }
            return true;
        }else {
            return false;
        }
    }

    public boolean isChanged() {
        // With no baseline or no current choice, the state is reported as changed.
        if (selectedPolicy == null || selectedPolicyView == null) {
            return true;
        }
        if (selectedPolicy.equals(selectedPolicyView.getData())) {
            // The comparison is by set, so order and duplicates are ignored: a baseline {A, B}
            // against a current selection [B, A] gives equal sets and reports no change. It
            // depends on the condition classes' equals and hashCode.
            Set<IJoinCondition> set1 = new HashSet<>(selectedConditions);
            List<IJoinCondition> list = new ArrayList<>();
            for (JoinConditionView view : selectedConditionViews) {
                list.add(view.getData());
            }
            final Set<IJoinCondition> set2 = new HashSet<>(list);
            return !set1.equals(set2);

        } else {
            return true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for the builder runnables, which inflate divider layouts with it.
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.im_chat_fragment_group_join, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start reads the policy from the arguments; after recreation, the policy and the
        // pending department position come from the saved state instead.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                policy = (GroupJoinPolicy) bundle.getSerializable("group_join_policy");
            }
        } else {
            policy = (GroupJoinPolicy) savedInstanceState.getSerializable("group_join_policy");
            clickDepartmentPosition = savedInstanceState.getInt("click_department_position");
        }

        // Views must be found before binding, because the builders add rows to these containers.
        findViews();
        bindData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("group_join_policy", policy);
        outState.putSerializable("click_department_position", clickDepartmentPosition);
    }

    private void findViews() {
        radioContainer = (LinearLayout) rootView.findViewById(R.id.ll_container_radio);
        checkContainer = (LinearLayout) rootView.findViewById(R.id.ll_container_check);
    }

    private void bindData() {
        // Without a policy nothing is bound, and both containers stay empty.
        if (policy != null) {
            bindPolicies();
            bindConditions();
        }
    }

    private void bindPolicies() {
        List<IJoinPolicy> policies = policy.getJoinPolicys();
        if (policies == null || policies.size() == 0) {
            radioContainer.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < policies.size(); i++) {
                IJoinPolicy policy = policies.get(i);
                // Only the first PayJoinPolicy is examined, because the loop stops there. It is
                // removed from the list handed to the builder when group pay join or payment is
                // unavailable.
                if (policy instanceof PayJoinPolicy) {
                    if (!CompPage_GroupDetail.isSupportGroupPayJoinEnable()
                            || !IMComConfig.isPaymentAvailable()) {
                        policies.remove(i);
                    }
                    break;
                }
            }

            // 把生成View的操作推迟到控件的消息队列中执行
            radioContainer.post(new PolicyViewBuilder(this, policies));
        }
    }

    private void bindConditions() {
        List<IJoinCondition> conditions = policy.getJoinConditions();
        if (conditions == null || conditions.size() == 0) {
            checkContainer.setVisibility(View.GONE);
        } else {
            // 把生成View的操作推迟到控件的消息队列中执行
            checkContainer.post(new ConditionViewBuilder(this, conditions));
        }
    }

    /**
     * Called after the condition rows are built and after each policy change; with no selected
     * policy it leaves the rows as they are. Allow-all and refuse-all disable every condition row,
     * and any other type enables them all.
     */
    final void updateConditionStates() {
        if (selectedPolicyView != null) {
            JoinPolicyType type = selectedPolicyView.getData().getType();
            for (JoinConditionView cv : conditionViews) {
                if (type.equals(JoinPolicyType.ALLOW_ALL) || type.equals(JoinPolicyType.REFUSE_ALL)) {
                    cv.setEnabled(false);
                } else {
                    cv.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHOOSE_ORGNODE: {
                if (resultCode == Activity.RESULT_OK) {
                    // Posted rather than run directly, so it runs on the container's queue after
                    // rows already queued there.
                    checkContainer.post(new OrgNodeResultHandler(this, data));
                }

                break;
            }
            default:
                break;
        }
    }

}
