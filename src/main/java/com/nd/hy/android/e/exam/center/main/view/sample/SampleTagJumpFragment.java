/*
 * Shows a demo page with three labels, and each one fires a TEST_EVENT_JUMP event through
 * AppFactory with a map of parameters. Each tap then posts a bus event that switches
 * SampleListFragment back to its exam center tab. Every jump first registers TEST_EVENT_JUMP to
 * the "mutual_location" action of the exam center component. The three jumps differ only in their
 * tag id and in TYPE_ID "0", "1" or "2", and the last one carries a null tag.
 */
package com.nd.hy.android.e.exam.center.main.view.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Class Name:SampleTagJumpFragment Description:标签跳转
 */
public class SampleTagJumpFragment extends BaseFragment {
    /**
     * Holds the same value as the constant in SampleCmpFragment and names the component that the
     * jump event is registered to.
     */
    public static final String EXAM_CENTER_COMPONENT_ID = "com.nd.elearning.exam-center";

    public SampleTagJumpFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_sample_fragment_tag_jump;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Each label id must exist as a TextView in hyeec_sample_fragment_tag_jump, or the cast or
        // the listener call fails.
        final TextView tvFullItem = (TextView) findView(R.id.tv_full_item);
        tvFullItem.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                skipFullItem();
                // Posted after the trigger call returns, and SampleListFragment.changeTab receives
                // it and moves the pager to tab 0.
                EventBus.postEvent("ele.ec.CHANGE_TO_EXAM_CENTER_LIST");
            }
        });

        final TextView tvPartItem = (TextView) findView(R.id.tv_part_item);
        tvPartItem.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                skipPartItem();
                EventBus.postEvent("ele.ec.CHANGE_TO_EXAM_CENTER_LIST");
            }
        });

        final TextView tvNotItem = (TextView) findView(R.id.tv_not_item);
        tvNotItem.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                skipNotItem();
                EventBus.postEvent("ele.ec.CHANGE_TO_EXAM_CENTER_LIST");
            }
        });
    }

    private void skipFullItem() {
        registerTestEvent();
        MapScriptable param = new MapScriptable();
        // The "e-mutual-item-key" entry is "eassessment" in all three jumps, so only TAG_ID and
        // TYPE_ID tell them apart.
        param.put("e-mutual-item-key", "eassessment");
        param.put("TAG_ID", "aad132cc-a02b-4c81-88f8-10101c6eed27");
        param.put("TYPE_ID", "0");
        AppFactory.instance().triggerEvent(getContext(), "TEST_EVENT_JUMP", param);
    }

    private void skipPartItem() {
        registerTestEvent();
        MapScriptable param = new MapScriptable();
        param.put("e-mutual-item-key", "eassessment");
        param.put("TAG_ID", "559b9ab6-4e88-4375-a5d1-b97dbc467edc");
        param.put("TYPE_ID", "1");
        AppFactory.instance().triggerEvent(getContext(), "TEST_EVENT_JUMP", param);
    }

    private void skipNotItem() {
        registerTestEvent();
        MapScriptable param = new MapScriptable();
        param.put("e-mutual-item-key", "eassessment");
        // TAG_ID is put as null here, unlike the other two jumps, which each pass a fixed id.
        param.put("TAG_ID", null);
        param.put("TYPE_ID", "2");
        AppFactory.instance().triggerEvent(getContext(), "TEST_EVENT_JUMP", param);
    }

    private void registerTestEvent() {
        // Runs before every trigger, so the mapping exists even on the first tap of any label.
        registerEvent("TEST_EVENT_JUMP", "mutual_location");
    }

    private void registerEvent(String id, String action) {
        // Registers in the same way as SampleCmpFragment: the event id is mapped to an action in
        // EXAM_CENTER_COMPONENT_ID, with false as the last argument.
        AppFactory.instance().registerEvent(getContext(), id, EXAM_CENTER_COMPONENT_ID, action, false);
    }
}
