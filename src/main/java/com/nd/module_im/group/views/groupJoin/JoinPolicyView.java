/*
 * A row that shows one group-join policy with a radio button and editors for its parameters.
 * setData binds an IJoinPolicy and labels it by policy type. It builds one editor per parameter
 * through ParamViewRegistry, keyed also by the policy type, and places each editor below or to the
 * right according to the parameter's orientation. The radio state is copied into the bound policy
 * and decides whether the parameter areas show, and isAllParamsValid checks all placed editors.
 * Unlike JoinConditionView, it overrides no enable handling, and checking one row here does not
 * uncheck any other row.
 */
package com.nd.module_im.group.views.groupJoin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.module_im.group.views.groupJoin.param.ParamViewRegistry;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 入群政策配置-政策类型：无需认证等
 */
public class JoinPolicyView extends LinearLayout {
    private RelativeLayout itemLayout; // 根布局
    private LinearLayout rightContainer; // 右方布局区域
    private LinearLayout downContainer; // 下方布局区域
    private RadioButton chooseRadio; // 启用单选框
    private TextView labelView; // 标签

    private IJoinPolicy joinPolicy; // 入群策略
    /**
     * Holds only the editors that were placed in a container, and these are what isAllParamsValid
     * checks.
     */
    private List<ParamBaseView> paramViews = new ArrayList<>();
    private Context context;

    public JoinPolicyView(Context context) {
        super(context);

        this.context = context;
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The layout must be inflated into this view before the findViewById lookups, or they return
     * null.
     */
    private void initViews() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.im_chat_white));
        setOrientation(LinearLayout.VERTICAL);
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme).inflate(R.layout.im_chat_list_item_group_join_policy, this, true);

        itemLayout = (RelativeLayout) findViewById(R.id.rl_item);
        rightContainer = (LinearLayout) findViewById(R.id.ll_right);
        downContainer = (LinearLayout) findViewById(R.id.ll_down);
        chooseRadio = (RadioButton) findViewById(R.id.rb_choose);
        labelView = (TextView) findViewById(R.id.tv_label);
    }

    public void setData(@NonNull IJoinPolicy joinPolicy) {
        this.joinPolicy = joinPolicy;

        labelView.setText(getPolicyLabel(joinPolicy.getType()));
        // Removes editors left from an earlier bind, from both the list and the containers, before
        // new ones are built.
        paramViews.clear();
        downContainer.removeAllViews();
        rightContainer.removeAllViews();

        List<IParam> params = joinPolicy.getParam();
        for (IParam param : params) {
            ParamBaseView paramBaseView = ParamViewRegistry.INSTANCE.createView(context, param, joinPolicy.getType());
            // A parameter with any other orientation gets a view built but is neither added nor
            // validated.
            if (ParamOrientationType.DOWN.equals(param.getOritention())) {
                downContainer.addView(paramBaseView);
                paramViews.add(paramBaseView);
            } else if (ParamOrientationType.RIGHT.equals(param.getOritention())) {
                rightContainer.addView(paramBaseView);
                paramViews.add(paramBaseView);
            }
        }

        // Restores the policy's saved selection and shows or hides the parameter areas to match
        // it.
        this.setChecked(joinPolicy.isSelected());
    }

    public boolean isAllParamsValid() {
        for(ParamBaseView paramView : paramViews) {
            // Returns false at the first editor that fails; with no editors the policy is valid.
            if(!paramView.validate()) {
                return false;
            }
        }

        return true;
    }

    public IJoinPolicy getData() {
        return this.joinPolicy;
    }

    /**
     * Writes the state into the bound policy, so it is only callable after setData has set
     * joinPolicy.
     */
    public void setChecked(boolean checked) {
        chooseRadio.setChecked(checked);
        downContainer.setVisibility(checked ? View.VISIBLE : View.GONE);
        rightContainer.setVisibility(checked ? View.VISIBLE : View.GONE);
        joinPolicy.setSelected(checked);
    }

    public boolean getChecked() {
        return chooseRadio.isChecked();
    }

    private String getPolicyLabel(JoinPolicyType type) {
        // -1 means no label resource; unlisted policy types get an empty string instead of a
        // lookup.
        int resId = -1;
        switch (type) {
            case ALLOW_ALL:
                resId = R.string.im_chat_group_join_allow_anyone;
                break;
            case ADMIN_CONFIRM:
                resId = R.string.im_chat_group_join_need_validation;
                break;
            case REFUSE_ALL:
                resId = R.string.im_chat_group_join_not_allow_anyone;
                break;
            case ANSWER:
                resId = R.string.im_chat_group_join_need_answer_question_and_validation;
                break;
            case ANSWER_RIGHT:
                resId = R.string.im_chat_group_join_need_answer_question_correctly;
                break;
            case PASSWORD:
                resId = R.string.im_chat_group_join_password;
                break;
            case PAY:
                resId = R.string.im_chat_group_join_pay;
                break;
            case ATTACHMENT:
                resId = R.string.im_chat_group_join_attachment;
                break;
            default:
                break;
        }

        return resId != -1 ? getResources().getString(resId) : "";
    }
}
