/*
 * Screen that lists countries and returns the one the user taps to the calling activity. On create
 * it attaches itself to the injected presenter and asks it to load nations; the presenter later
 * calls showCountries, which refills the adapter. A tap packs the chosen AreaTreeNode into the
 * result intent under KEY_CHOSEN_AREA_NODE and finishes. The toolbar navigation button finishes
 * without setting a result. Lifecycle hooks report view, page start and page end events to an
 * analytics helper.
 */
package com.nd.sdf.activityui.ui.country_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.ent.EntMobClickAgentUtil;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class CountryListActivity extends BaseActivity implements CountryListMVPView {

    /**
     * Extra key under which the tapped AreaTreeNode is returned; the caller reads the result
     * intent with this key.
     */
    public static final String KEY_CHOSEN_AREA_NODE = "key_chosen_area_node";
    @Inject
    CountryListPresenter mPresenter;

    private CountryListAdapter mCountryListAdapter;

    public CountryListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Opens the screen for a result, so the caller gets RESULT_OK and the node back in
     * onActivityResult under the same request code.
     */
    public static void start(Activity pActivity, int pRequestCode) {
        Intent starter = new Intent(pActivity, CountryListActivity.class);
        pActivity.startActivityForResult(starter, pRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host IP is sent as the "ip" value of the skim event, once per creation and before
        // the layout is set.
        Map<String, String> ipMap = new ConcurrentHashMap<>();
        ipMap.put("ip", ActUICfg.getHostIP());
        EntMobClickAgentUtil.triggerEventValue(this, "ACT_Buried_skim_country_list_activity", ipMap);
        setContentView(R.layout.act_activity_country_list);
        // mPresenter must already be injected when super.onCreate returns. Attaching before
        // requesting data lets the presenter find a view when the result arrives. The result is
        // posted to the main thread, so it arrives only after this method has created the adapter
        // below.
        mPresenter.onViewAttach(this);
        mPresenter.getAreasNations();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.act_choose_area);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View pView) {
                finish();
            }
        });

        ListView listView = (ListView) findViewById(R.id.listView);
        // The adapter starts empty and keeps this list instance; showCountries replaces its
        // contents in place.
        mCountryListAdapter = new CountryListAdapter(new ArrayList<AreaTreeNode>());
        listView.setAdapter(mCountryListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> pAdapterView, View pView, int pI, long pL) {
                // 选择了国家就返回
                AreaTreeNode areaTreeNode = (AreaTreeNode) mCountryListAdapter.getItem(pI);
                // pI indexes the adapter's current list. The node goes into the intent as an
                // extra, so AreaTreeNode must match a putExtra overload such as Serializable or
                // Parcelable.
                Intent data = new Intent();
                data.putExtra(KEY_CHOSEN_AREA_NODE, areaTreeNode);
                setResult(RESULT_OK, data);
                finish();

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching cancels any pending load, and clearing the field drops the presenter reference
        // once the screen is gone.
        mPresenter.onViewDetach();
        mPresenter = null;
    }

    @Override
    protected void setupComponent(ActCmp pActCmp) {
        pActCmp.inject(this);
    }

    @Override
    public void showCountries(ArrayList<AreaTreeNode> pAreaTreeNodes) {
        // The ListView holds this same adapter, so the in-place update only shows after
        // notifyDataSetChanged.
        mCountryListAdapter.setAreaTreeNodes(pAreaTreeNodes);
        mCountryListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause pair page start and end events with the class's simple name, so
        // each visible period is reported. onPause sends its events before super.onPause.
        EntMobClickAgentUtil.triggerEvent(this, "onResume", "");
        EntMobClickAgentUtil.triggerEvent(this, "onPageStart", this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        EntMobClickAgentUtil.triggerEvent(this, "onPause", "");
        EntMobClickAgentUtil.triggerEvent(this, "onPageEnd", this.getClass().getSimpleName());
        super.onPause();
    }
}
