/*
 * A row that lets the user switch one group-join condition on or off and edit its parameters.
 * setData binds an IJoinCondition and labels it by condition type. It asks ParamViewRegistry for
 * one editor per parameter and places each editor below or to the right of the checkbox, depending
 * on the parameter's orientation. The checkbox state is written straight back into the bound
 * condition and hides both parameter areas when it is off. isAllParamsValid lets the caller check
 * every placed editor before the condition is used.
 */
package com.nd.module_im.group.views.groupJoin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.module_im.group.views.groupJoin.param.ParamViewRegistry;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.JoinConditionType;
import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 入群条件配置-条件类型：同级同部门等
 */
public class JoinConditionView extends LinearLayout {
    private RelativeLayout itemLayout; // 根布局
    private LinearLayout rightContainer; // 右方布局区域
    private LinearLayout downContainer; // 下方布局区域
    private CheckBox chooseBox; // 启用复选框
    private TextView labelView; // 标签

    private IJoinCondition joinCondition; // 入群条件
    /**
     * Holds only the editors that were actually added to a container, so validation and enabling
     * reach exactly the shown parameter views.
     */
    private List<ParamBaseView> paramViews = new ArrayList<>();
    private Context context;

    public JoinConditionView(Context context) {
        super(context);

        this.context = context;
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Inflates the row layout into this view with the module theme before looking up the children;
     * findViewById finds nothing until the inflate has run.
     */
    private void initViews() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.im_chat_white));
        setOrientation(LinearLayout.VERTICAL);
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme).inflate(R.layout.im_chat_list_item_group_join_condition, this, true);

        itemLayout = (RelativeLayout) findViewById(R.id.rl_item);
        rightContainer = (LinearLayout) findViewById(R.id.ll_right);
        downContainer = (LinearLayout) findViewById(R.id.ll_down);
        chooseBox = (CheckBox) findViewById(R.id.cb_choose);
        labelView = (TextView) findViewById(R.id.tv_label);
    }

    public void setData(@NonNull IJoinCondition joinCondition) {
        this.joinCondition = joinCondition;

        labelView.setText(getTypeLabel(joinCondition.getType()));
        // Clears the old editors from both the list and the containers, so that binding a reused
        // row again does not keep the previous condition's parameters.
        paramViews.clear();
        downContainer.removeAllViews();
        rightContainer.removeAllViews();

        List<IParam> params = joinCondition.getParam();
        for (IParam param : params) {
            ParamBaseView paramBaseView = ParamViewRegistry.INSTANCE.createView(context, param, joinCondition.getType());
            // A parameter whose orientation is neither DOWN nor RIGHT still gets a view created,
            // but that view is never shown or validated.
            if (ParamOrientationType.DOWN.equals(param.getOritention())) {
                downContainer.addView(paramBaseView);
                paramViews.add(paramBaseView);
            } else if (ParamOrientationType.RIGHT.equals(param.getOritention())) {
                rightContainer.addView(paramBaseView);
                paramViews.add(paramBaseView);
            }
        }

        // Restores the saved selection, then enables the row, which also enables each newly built
        // editor.
        this.setChecked(joinCondition.isSelected());
        this.setEnabled(true);
    }

    public boolean isAllParamsValid() {
        for (ParamBaseView paramView : paramViews) {
            // Stops at the first invalid editor; a row with no editors counts as valid.
            if(!paramView.validate()) {
                return false;
            }
        }

        return true;
    }

    public IJoinCondition getData() {
        return this.joinCondition;
    }

    /**
     * Also stores the state in the bound condition, so this must follow setData; before that,
     * joinCondition is null and the call throws.
     */
    public void setChecked(boolean checked) {
        chooseBox.setChecked(checked);
        downContainer.setVisibility(checked ? View.VISIBLE : View.GONE);
        rightContainer.setVisibility(checked ? View.VISIBLE : View.GONE);
        joinCondition.setSelected(checked);
    }

    public boolean getChecked() {
        return chooseBox.isChecked();
    }

    /**
     * Enabling is passed on to the checkbox and every editor, and isEnabled reports the checkbox
     * state rather than this layout's own state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        chooseBox.setEnabled(enabled);
        for (ParamBaseView paramView : paramViews) {
            paramView.setEnabled(enabled);
        }
    }

    @Override
    public boolean isEnabled() {
        return chooseBox.isEnabled();
    }

    private String getTypeLabel(JoinConditionType type) {
        // -1 marks a type that has no label resource; any type not listed below yields an empty
        // string.
        int resId = -1;
        switch (type) {
            case ORGNODE_EQ:
                resId = R.string.im_chat_group_join_department;
                break;
            case LEVEL_GT:
                resId = R.string.im_chat_group_join_level;
                break;
            case JOIN_YEAR_GT:
                resId = R.string.im_chat_group_join_working_age;
                break;
            case GLEVEL_GT:
                resId = R.string.im_chat_group_join_game_star;
                break;
            default:
                break;
        }

        return resId != -1 ? getResources().getString(resId) : "";

    }
}
