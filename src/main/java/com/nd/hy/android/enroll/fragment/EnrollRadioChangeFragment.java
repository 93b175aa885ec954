/*
 * Shows one form item's options as a single-choice radio list and, on confirm, writes the checked
 * option's text back into that item, posts it on the event bus under "event_form_item_change" and
 * closes the activity. afterCreate reads the item and a view-only flag from the host activity's
 * intent extras, binds the header and radio group, attaches the header listeners, then builds one
 * radio button and one divider per option. In view-only mode the confirm button is hidden and
 * every radio button is disabled, so the stored value can only be viewed.
 */
package com.nd.hy.android.enroll.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.view.EnrollHeaderView;

import java.util.List;
import java.util.Map;

public class EnrollRadioChangeFragment extends BaseEnrollFragment {

    /**
     * Offset added to each option's index to form its radio button id, so option 0 gets id 10 and
     * option 3 gets id 13; the confirm handler looks the checked id up again with findViewById.
     */
    private static final int ID_START = 10;

    private EnrollHeaderView mEhvHead;
    private RadioGroup mRBmain;

    private EnrollFormItem mEnrollFormItem;
    private boolean isJustShow;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_radio_change;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        initListener();
        setView();
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();

        // Both extras must be present: a missing bundle fails here, and a missing "is_just_show"
        // fails when the null is unboxed to boolean.
        mEnrollFormItem = (EnrollFormItem) bundle.get("key_form_Item");
        isJustShow = (boolean) bundle.get("is_just_show");
    }

    private void initView() {
        mEhvHead = (EnrollHeaderView) findViewCall(R.id.e_enroll_head);
        mRBmain = (RadioGroup) findViewCall(R.id.e_enroll_rg_main);
    }

    private void initListener() {
        mEhvHead.setBackOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();

            }
        });

        mEhvHead.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With nothing checked, getCheckedRadioButtonId returns -1, findViewById finds no
                // view, and the else branch clears the item's value to null.
                RadioButton radioButton = (RadioButton) mRBmain.findViewById(mRBmain.getCheckedRadioButtonId());
                if (radioButton != null) {
                    String checkString = radioButton.getText().toString();
                    mEnrollFormItem.setValue(checkString);
                } else {
                    mEnrollFormItem.setValue(null);
                }

                // The posted object is the same item read from the intent, now carrying the new
                // value; it is posted sticky, before the activity finishes.
                EventBus.postEventSticky("event_form_item_change", mEnrollFormItem);
                getActivity().finish();

            }
        });
    }

    private void setView() {
        mEhvHead.setTitle(mEnrollFormItem.getName());
        mEhvHead.setRightRes(R.drawable.general_top_icon_confirm);

        if (isJustShow) {
            mEhvHead.setRightVisibility(View.GONE);
        }

        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        RadioButton radioButton;
        Map<String, Object> extra = mEnrollFormItem.getExtra();
        String value = (String) mEnrollFormItem.getValue();
        // The item's extra map must hold an "options" list of strings; its order sets both the
        // display order and the ids.
        List<String> options = (List<String>) extra.get("options");
        String option;
        View line;
        for (int i = 0, len = options.size(); i < len; i++) {
            option = options.get(i);
            // Inflated with attachToRoot false so the button itself is returned, given its id and
            // text, and added to the group below.
            radioButton = (RadioButton) inflater.inflate(R.layout.e_enroll_radio_button, mRBmain, false);
            radioButton.setId(i + ID_START);
            radioButton.setText(option);

            if (isJustShow) {
                radioButton.setEnabled(false);
            }

            mRBmain.addView(radioButton);

            // A divider one pixel high follows every option, including the last, so n options give
            // the group 2n children.
            line = new View(context);
            line.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 1));
            line.setBackgroundColor(context.getResources().getColor(R.color.color8));
            mRBmain.addView(line);

            // Preselection is by exact text match and runs after addView, so the button is already
            // in the group; if several options share the stored text, each is checked in turn and
            // the last one stays checked.
            if (value != null && value.equals(option)) {
                mRBmain.check(i + ID_START);
            }
        }

    }

}
