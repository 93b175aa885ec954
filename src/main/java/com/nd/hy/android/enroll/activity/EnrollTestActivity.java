package com.nd.hy.android.enroll.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.enroll.BundleKey;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.utils.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class EnrollTestActivity extends FragmentActivity {

    /**
     * Base component URI; the page name enroll or enrollinfo and the query string are appended to
     * it.
     */
    private String cmpUrl = "cmp://com.nd.sdp.component.elearn-enroll/";

    private SwipeRefreshLayout enrollRefresh;
    private EditText enrollUnitid;
    private EditText enrollType;
    private Button enrollEnroll;
    private Button enrollInfo;
    private Button enrollReAdd;
    private FrameLayout enrollWhole;
    private FrameLayout enrollSimple;

    @Restore
    private String mUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_enroll_activity_test);

        afterCreate(savedInstanceState);

        // Registered after afterCreate, so the text fields exist before any event can call
        // refreshView; unregistered again in onDestroy.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    protected void onResume() {

        super.onResume();

        String userId = UCManagerUtil.getUserId();
        if (!userId.equals(mUserId)) {
            mUserId = userId;
            refreshView();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @ReceiveEvents(name = "EVENT_NAME_REFRESH_VIEW")
    public void eventRefreshView() {

        // Clears the sticky copy of the event before refreshing.
        EventBus.clearStickyEvents("EVENT_NAME_REFRESH_VIEW");
        refreshView();
    }

    protected void afterCreate(Bundle savedInstanceState) {

        enrollUnitid = (EditText) findViewById(R.id.e_enroll_unitid);
        enrollEnroll = (Button) findViewById(R.id.e_enroll_enroll);
        enrollInfo = (Button) findViewById(R.id.e_enroll_enroll_info);
        enrollRefresh = (SwipeRefreshLayout) findViewById(R.id.e_enroll_refresh);
        enrollType = (EditText) findViewById(R.id.e_enroll_type_info);
        enrollReAdd = (Button) findViewById(R.id.e_enroll_re_add);

        enrollSimple = (FrameLayout) findViewById(R.id.e_enroll_simple);
        enrollWhole = (FrameLayout) findViewById(R.id.e_enroll_whole);

        enrollEnroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StringBuffer buffer = new StringBuffer(cmpUrl)
                        .append("enroll")
                        .append("?unit_id=" + getUnitid());

                int type = getType();

                if (type != 0) {

                    buffer.append("&type=" + type);
                }

                AppFactory.instance().goPage(EnrollTestActivity.this, buffer.toString());
            }
        });

        enrollInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StringBuffer buffer = new StringBuffer(cmpUrl)
                        .append("enrollinfo")
                        .append("?unit_id=" + getUnitid());

                AppFactory.instance().goPage(EnrollTestActivity.this, buffer.toString());
            }
        });

        enrollRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshView();
                // refreshView only triggers an event and returns, so the spinner is stopped right
                // away.
                enrollRefresh.setRefreshing(false);
            }
        });

        enrollReAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both containers are emptied before the add events are sent again, so views from
                // the earlier add are removed first.
                enrollSimple.removeAllViews();
                enrollWhole.removeAllViews();

                addEnrollWhole();
                addEnrollSimple();
            }
        });

        addEnrollWhole();
        addEnrollSimple();
    }

    private void addEnrollWhole() {

        MapScriptable param = new MapScriptable<>();
        param.put("KEY_ELENROLL_UNIT_ID", getUnitid());
        param.put("KEY_ELENROLL_CONTAINER", this);
        // The activity's hashCode goes with both add events and the refresh event, and it is the
        // same value each time.
        param.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        // Selects the target FrameLayout: e_enroll_whole here, and e_enroll_simple in
        // addEnrollSimple.
        param.put("KEY_ELENROLL_CONTAINER_ID", R.id.e_enroll_whole);
        param.put(BundleKey.TYPE, getType());

        AppFactory.instance().triggerEvent(this, "ELENROLL_ADD_ENROLL_WHOLE", param);
    }

    private void addEnrollSimple() {

        MapScriptable param = new MapScriptable<>();
        param.put("KEY_ELENROLL_UNIT_ID", getUnitid());
        param.put("KEY_ELENROLL_CONTAINER", this);
        param.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        param.put("KEY_ELENROLL_CONTAINER_ID", R.id.e_enroll_simple);
        param.put(BundleKey.TYPE, getType());

        AppFactory.instance().triggerEvent(this, "ELENROLL_ADD_ENROLL_SIMPLE", param);
    }

    private void refreshView() {

        // Unlike the add events, the refresh sends no container and no container id, only the unit
        // id, the hash code and the type.
        MapScriptable param = new MapScriptable<>();
        param.put("KEY_ELENROLL_UNIT_ID", getUnitid());
        param.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        param.put(BundleKey.TYPE, getType());

        AppFactory.instance().triggerEvent(this, "ELENROLL_ENROLL_REFRESH", param);
    }

    private String getUnitid() {

        return enrollUnitid.getText().toString();
    }

    private int getType() {

        int type = 0;

        try {

            // Integer.valueOf throws on empty or non-numeric text such as abc; the catch keeps 0,
            // which the enroll click treats as no type.
            type = Integer.valueOf(enrollType.getText().toString());

        } catch (Exception e) {
            // not a number: keep type 0
        }

        return type;
    }
}
