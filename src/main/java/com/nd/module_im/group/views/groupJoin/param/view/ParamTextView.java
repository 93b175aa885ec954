/*
 * Displays a department name from a ParamDepartment parameter as plain text. Unlike the editable
 * parameter views, it attaches no watcher. Text changes come through setDisplayText, and validate
 * checks the displayed text itself rather than the parameter.
 */
package com.nd.module_im.group.views.groupJoin.param.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamDepartment;

/**
 * 指定文本参数入群（例如，满足所属部门）视图
 */
public class ParamTextView extends ParamBaseView {
    private TextView displayView;
    /**
     * Null until a ParamDepartment is bound; validate returns false while it is null, whatever
     * text is shown.
     */
    private ParamDepartment paramDepartment;

    public ParamTextView(@NonNull Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Changes only the shown text. paramDepartment keeps the value it was bound with.
     */
    public void setDisplayText(String text) {
        displayView.setText(text);
    }

    public String getDisplayText() {
        return displayView.getText().toString();
    }

    @Override
    public boolean validate() {
        if (paramDepartment != null) {
            // Trimming means text made only of spaces counts as empty. validate reads the label,
            // so text set through setDisplayText is what gets checked.
            if (TextUtils.isEmpty(displayView.getText().toString().trim())) {
                ToastUtils.display(context, R.string.im_chat_group_join_department_empty);
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initViews() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.im_chat_white));
        setOrientation(LinearLayout.HORIZONTAL);
        inflater.inflate(R.layout.im_chat_list_item_group_join_param_text, this, true);

        displayView = (TextView) findViewById(R.id.tv_display);
    }

    @Override
    protected void updateViews() {
        if (param instanceof ParamDepartment) {
            paramDepartment = (ParamDepartment) param;

            // Shows the node name as it is stored in the parameter at bind time.
            displayView.setText(paramDepartment.getNodeName());
        }
    }
}
