/*
 * Edits a multi-choice form item. It reads the item and a read-only flag from the host activity's
 * intent, builds one check row per option, ticks the rows whose text appears in the item's current
 * value, and lists them in a RecyclerView. The confirm button writes the ticked values back into
 * the same item, posts it as a sticky "event_form_item_change" event and finishes the activity;
 * back finishes without posting. In read-only mode the confirm button is hidden and the flag is
 * passed to the list intermediary.
 */
package com.nd.hy.android.enroll.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.enroll.adapter.intermediary.EnrollCheckBoxIntermediary;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.EnrollCbItem;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.view.EnrollHeaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EnrollCheckBoxChangeFragment extends BaseEnrollFragment {


    private EnrollHeaderView mEhvHead;

    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;

    private RecyclerView mRvmain;

    private EnrollFormItem mEnrollFormItem;

    private boolean isJustShow;


    private EnrollCheckBoxIntermediary enrollCheckBoxIntermediary;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_check_box_change;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        initListener();
        setView();
    }

    /**
     * Both extras must be present: if "is_just_show" is missing, the boolean cast unboxes null and
     * throws.
     */
    private void initData() {
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        mEnrollFormItem = (EnrollFormItem) bundle.get("key_form_Item");
        isJustShow = (boolean) bundle.get("is_just_show");
    }

    private void initView() {
        mEhvHead = (EnrollHeaderView) findViewCall(R.id.e_enroll_head);
        mRvmain = (RecyclerView) findViewCall(R.id.e_enroll_rv_main);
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

                // enrollCheckBoxIntermediary is created in setView, which runs after initListener.
                // It is already set when this click handler runs, because clicks arrive only after
                // afterCreate has returned.
                List<EnrollCbItem> items = enrollCheckBoxIntermediary.getItems();

                // Values keep the option order. For example, options [A, B, C] with B and C ticked
                // give [B, C].
                List<String> values = new ArrayList<>();
                for (EnrollCbItem enrollCbItem : items) {
                    if (enrollCbItem.isSelected()) {
                        values.add(enrollCbItem.getValue());
                    }
                }

                // An empty selection is stored as null rather than an empty list; isSelected also
                // treats null as nothing chosen, so reopening the screen shows no ticks.
                if (values.isEmpty()) {
                    mEnrollFormItem.setValue(null);
                    EventBus.postEventSticky("event_form_item_change", mEnrollFormItem);
                } else {
                    mEnrollFormItem.setValue(values);
                    EventBus.postEventSticky("event_form_item_change", mEnrollFormItem);
                }
                getActivity().finish();
            }
        });
    }

    private void setView() {
        Context context = getContext();

        // The item's extra must be a map holding an "options" list of strings. The current value
        // is either a list of strings or null.
        Map<String, Object> extra = (Map<String, Object>) mEnrollFormItem.getExtra();
        List<String> values = (List<String>) mEnrollFormItem.getValue();
        List<String> options = (List<String>) extra.get("options");

        List<EnrollCbItem> items = new ArrayList<>();

        // Duplicate options each get their own row, and every one of them is ticked when that text
        // is among the values.
        for (String option : options) {
            EnrollCbItem enrollCbItem = new EnrollCbItem();
            enrollCbItem.setValue(option);
            enrollCbItem.setSelected(isSelected(values, option));
            items.add(enrollCbItem);
        }

        mEhvHead.setTitle(mEnrollFormItem.getName());
        mEhvHead.setRightRes(R.drawable.general_top_icon_confirm);

        if (isJustShow) {
            mEhvHead.setRightVisibility(View.GONE);
        }

        // The same layout manager is given to both the adapter and the RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        enrollCheckBoxIntermediary = new EnrollCheckBoxIntermediary(context, isJustShow);
        enrollCheckBoxIntermediary.setItems(items);

        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager,
                enrollCheckBoxIntermediary);
        mRvmain.setLayoutManager(linearLayoutManager);
        mRvmain.setAdapter(mRecyclerViewHeaderFooterAdapter);
    }


    /**
     * Scans the values linearly with equals. With values ["A", "C"], option "C" returns true and
     * "B" returns false; null values return false.
     */
    private boolean isSelected(List<String> values, String option) {
        boolean selected = false;
        if (values != null) {
            for (String value : values) {
                if (value.equals(option)) {
                    selected = true;
                    break;
                }
            }
        }
        return selected;
    }
}
