/*
 * Runs on the checkContainer message queue to build one JoinConditionView per condition and wire
 * each to the fragment's shared condition click listener. Each row is recorded in conditionViews
 * in list order, so positions match indices. For conditions already marked selected, a clone goes
 * into selectedConditions and the view into selectedConditionViews, which gives isChanged a
 * baseline. It finishes by enabling or disabling every row for the current policy.
 */
package com.nd.module_im.group.fragment;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.group.views.groupJoin.JoinConditionView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.cloneUtils.ObjectCloner;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;

class ConditionViewBuilder implements Runnable {
    final JoinConfigFragment fragment;
    final List conditions;

    ConditionViewBuilder(JoinConfigFragment f, List list) {
        fragment = f;
        conditions = list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        for (int i = 0; i < conditions.size(); i++) {
            IJoinCondition condition = (IJoinCondition) conditions.get(i);
            JoinConditionView view = new JoinConditionView(fragment.getActivity());
            view.setData(condition);

            if (condition.isSelected()) {
                try {
                    // A clone is stored so later edits to the condition shown by the view do not
                    // alter the baseline; if cloning fails, the view is still selected but the
                    // baseline lacks it.
                    fragment.selectedConditions.add(ObjectCloner.cloneObject(condition));
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                fragment.selectedConditionViews.add(view);
            }

            view.setOnClickListener(fragment.conditionClickListener);
            fragment.conditionViews.add(view);
            fragment.checkContainer.addView(view);
            // A dark divider follows every row but the last, which gets a light one: with three
            // conditions, rows 0 and 1 get dark dividers and row 2 a light one.
            if (i != conditions.size() - 1) {
                View divider = fragment.inflater.inflate(R.layout.im_chat_list_item_group_join_divider_dark, null);
                fragment.checkContainer.addView(divider);
            } else {
                View divider = fragment.inflater.inflate(R.layout.im_chat_list_item_group_join_divider_light, null);
                fragment.checkContainer.addView(divider);
            }
        }
        fragment.updateConditionStates();
    }
}
