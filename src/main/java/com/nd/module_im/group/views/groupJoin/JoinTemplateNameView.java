/*
 * A row with a radio button and the name of a GroupJoinPolicy, used to pick one named scheme. bind
 * stores the policy, shows its name and sets the radio state to the value the caller passes.
 * Unlike the condition and policy rows, checking this row writes nothing back into the policy, so
 * the choice is known only through getChecked or the caller's own tracking.
 */
package com.nd.module_im.group.views.groupJoin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * 方案名称
 */
public class JoinTemplateNameView extends LinearLayout {
    private RelativeLayout itemLayout; // 根布局
    private RadioButton chooseRadio; // 启用单选框
    private TextView labelView; // 标签

    private GroupJoinPolicy joinPolicy; // 入群策略
    private Context context;

    public JoinTemplateNameView(Context context) {
        super(context);

        this.context = context;
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Inflates the themed layout into this view first, since the lookups that follow search its
     * children.
     */
    private void initViews() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.im_chat_white));
        setOrientation(LinearLayout.VERTICAL);
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme).inflate(R.layout.im_chat_list_item_group_join_template_name, this, true);

        itemLayout = (RelativeLayout) findViewById(R.id.rl_item);
        chooseRadio = (RadioButton) findViewById(R.id.rb_choose);
        labelView = (TextView) findViewById(R.id.tv_label);
    }

    /**
     * Can be called again on a reused row; the previous policy is replaced and the label and radio
     * state are overwritten.
     */
    public void bind(@NonNull GroupJoinPolicy joinPolicy, @NonNull boolean checked) {
        this.joinPolicy = joinPolicy;

        labelView.setText(joinPolicy.getName());
        chooseRadio.setChecked(checked);
    }

    public GroupJoinPolicy getData() {
        return this.joinPolicy;
    }

    /**
     * Changes only the radio button and leaves the bound policy untouched.
     */
    public void setChecked(boolean checked) {
        chooseRadio.setChecked(checked);
    }

    public boolean getChecked() {
        return chooseRadio.isChecked();
    }
}
