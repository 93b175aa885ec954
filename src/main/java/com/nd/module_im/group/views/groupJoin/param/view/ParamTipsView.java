/*
 * Lets the user write an attachment note for a ParamTip parameter. updateViews sets the hint, caps
 * the field at 60 characters, restores any saved tip and attaches a TipsTextWatcher that is given
 * this view. validate checks the tip held by the parameter and shows a toast when it is empty.
 */
package com.nd.module_im.group.views.groupJoin.param.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamTip;

public class ParamTipsView extends ParamBaseView {
    private EditText tipsInput;
    /**
     * Package-private and null until a ParamTip is bound; validate returns false while it is null.
     */
    ParamTip paramTip;

    public ParamTipsView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean validate() {
        if (paramTip != null) {
            // Reads the parameter's tip, not the field text, so what the user typed counts only
            // once it reaches the parameter.
            if (TextUtils.isEmpty(paramTip.getTip())) {
                ToastUtils.display(context, R.string.im_chat_group_join_attachment_empty);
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
        inflater.inflate(R.layout.im_chat_list_item_group_join_param_tips, this, true);

        tipsInput = (EditText) findViewById(R.id.et_tips);
    }

    @Override
    protected void updateViews() {
        if (param instanceof ParamTip) {
            paramTip = (ParamTip) param;
            tipsInput.setHint(R.string.im_chat_group_join_attachment_hint);
            // setFilters replaces any filters from the layout with a single 60-character cap.
            tipsInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});

            // Saved text is set before the watcher is attached, so on the first bind restoring it
            // does not trigger the watcher.
            if (!TextUtils.isEmpty(paramTip.getTip())) {
                tipsInput.setText(paramTip.getTip());
            }
            tipsInput.addTextChangedListener(new TipsTextWatcher(this));
        }
    }
}
