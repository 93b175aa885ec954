/*
 * Test screen that fires payment events through AppFactory.triggerEvent. Its layout has two
 * buttons and a list. bt_pay sends payct_event_pay_confirm for a fixed unit_id, bt_pay_sdk sends
 * payment_event_consume_pay_certificate with a pay_params map, and tapping a list row sends
 * payct_event_pay_confirm with the id shown in that row. afterCreate wires the listeners and fills
 * the list from strArray, so a row's position and its array index line up.
 */
package com.nd.hy.android.elearning.paycomponent.view.test;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.nd.hy.android.elearning.paycomponent.R;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public class ElPayComponentTestFragment extends BaseFragment implements View.OnClickListener {


    private static final String TAG = "ElPayComponentTestFragment";
    protected Button mBtPay;
    protected ListView mListview;
    /**
     * Serves both as the list's visible rows and as the unit_id lookup on tap; the last two
     * entries are equal, so rows 2 and 3 send the same event payload.
     */
    private String[] strArray = {"147d41a0-e541-4f97-ba04-f666ee8f7832", "addc5521-f05b-4486-87ba-f9d8c837abdc", "dc384d7f-a345-455a-98b2-8f27e28cb548", "dc384d7f-a345-455a-98b2-8f27e28cb548"};

    public ElPayComponentTestFragment() {
        // Required empty public constructor
    }

    public static ElPayComponentTestFragment newInstance() {
        ElPayComponentTestFragment fragment = new ElPayComponentTestFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_test_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Button mBtPay = (Button) findViewCall(R.id.bt_pay);
        Button mBtPaySdk = (Button) findViewCall(R.id.bt_pay_sdk);
        mListview = (ListView) findViewCall(R.id.listview);
        mBtPay.setOnClickListener(this);
        mBtPaySdk.setOnClickListener(this);

        // Fills the list from strArray before the item listener is attached; because both use the
        // same array, a tap on position n reads strArray[n].
        initData();
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Context context = getContext();
                MapScriptable param = new MapScriptable();
                param.put("source_component_id", "com.nd.sdp.component.ele-pay-component");
                // position comes from the ListView backed by strArray, so it is a valid index into
                // that array here.
                param.put("unit_id", strArray[position]);
                AppFactory.instance().triggerEvent(context, "payct_event_pay_confirm", param);
            }
        });
    }

    private void initData() {
        ArrayAdapter<String> aa = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, strArray);
        mListview.setAdapter(aa);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener; the view id picks which event goes out, and clicks
        // from any other view send nothing.
        int id = v.getId();
        if (id == R.id.bt_pay) {
            Context context = getContext();
            MapScriptable param = new MapScriptable();
            param.put("source_component_id", "com.nd.sdp.component.ele-pay-component");
            param.put("unit_id", "147d41a0-e541-4f97-ba04-f666ee8f7832");
            param.put("context_id","");
            AppFactory.instance().triggerEvent(context, "payct_event_pay_confirm", param);
        } else if (id == R.id.bt_pay_sdk) {
            Context context2 = getContext();
            MapScriptable param2 = new MapScriptable();
            param2.put("source_component_id", "com.elnerel.xxx");
            // The pay_params value is a nested map rather than a string, and its single
            // status_code entry is passed through as given.
            Map hashMap = new HashMap();
            hashMap.put("status_code","aaa");
            param2.put("pay_params", hashMap);
            param2.put("unit_id", "123124123");
            AppFactory.instance().triggerEvent(context2, "payment_event_consume_pay_certificate", param2);
        }
    }
}
