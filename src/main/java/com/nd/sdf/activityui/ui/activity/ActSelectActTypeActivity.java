/*
 * Picker screen that fetches activity types through an injected presenter and returns the tapped
 * one to the caller. The presenter is attached and asked for the list in onCreate, pushes results
 * back through handleActivityTypeList or handleActivityTypeListError, and is detached in
 * onDestroy. A tap puts the type's id and name into the result intent and closes the screen.
 */
package com.nd.sdf.activityui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.ent.error.IError;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.ui.presenter.ActActivityTypePresenter;
import com.nd.sdf.activityui.view.IActivityTypeView;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 选活动类型：列出活动类型，选中的类型以 type_id、type_name 返回
 */
public class ActSelectActTypeActivity extends ActMainBaseActivity implements IActivityTypeView {

    public static final String RESULT_TYPE_ID = "type_id";
    public static final String RESULT_TYPE_NAME = "type_name";

    @Inject
    IError mError;
    @Inject
    ActActivityTypePresenter mTypePresenter;

    /**
     * Types and their display names are kept in two parallel lists, so a row's position indexes
     * both.
     */
    private final List<ActivityType> mTypes = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    /**
     * Backed directly by mNames, so editing that list and calling notifyDataSetChanged refreshes
     * the rows.
     */
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void setupComponent(ActCmp actCmp) {
        actCmp.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setupContentWithToolbar(getString(R.string.act_select_activity_type)).addView(listView);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityType type = mTypes.get(position);
                Intent data = new Intent();
                data.putExtra(RESULT_TYPE_ID, type.getId());
                data.putExtra(RESULT_TYPE_NAME, type.getTypeName());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Attach comes before the request so results have a view to be delivered to.
        mTypePresenter.onViewAttach(this);
        mTypePresenter.getActivityTypeList();
    }

    @Override
    public void handleActivityTypeList(ArrayList<ActivityType> list) {
        // Each result replaces the previous contents; a null list leaves both lists empty.
        mTypes.clear();
        mNames.clear();
        if (list != null) {
            for (ActivityType type : list) {
                mTypes.add(type);
                mNames.add(type.getTypeName());
            }
        }
        // Needed because the adapter's backing list was edited in place.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleActivityTypeListError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the activity is torn down.
        mTypePresenter.onViewDetach();
        super.onDestroy();
    }
}
