/*
 * Shows one account property: start packs a name and value into an Intent, and onCreate reads them
 * back to set the toolbar title and fill an EditText with the value.
 */
package com.nd.module_im.psp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 公众号属性详情
 */
public class PspPropertyDetailActivity extends BaseIMCompatActivity {
    private Toolbar toolbar;
    private EditText contentEditText;

    private String propertyName;
    private String propertyValue;

    /**
     * These keys are shared by start and loadExtras; both must use the same constants for the
     * values to arrive.
     */
    private static final String EXTRA_KEY_PROPERTY_NAME = "EXTRA_KEY_PROPERTY_NAME";
    private static final String EXTRA_KEY_PROPERTY_VALUE = "EXTRA_KEY_PROPERTY_VALUE";

    public PspPropertyDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null context does nothing. Empty or null name and value strings are left out of the
     * Intent, so loadExtras sees no extra and leaves the matching field null.
     */
    public static void start(Context context, String propertyName, String propertyValue) {
        if (context != null) {
            Intent intent = new Intent(context, PspPropertyDetailActivity.class); //定义Intent
            if (!TextUtils.isEmpty(propertyName)) {
                intent.putExtra(EXTRA_KEY_PROPERTY_NAME, propertyName); //发送数据
            }

            if (!TextUtils.isEmpty(propertyValue)) {
                intent.putExtra(EXTRA_KEY_PROPERTY_VALUE, propertyValue); //发送数据
            }

            context.startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_psp_property_detail);
        // initViews must come before loadExtras, since loadExtras writes into the action bar and
        // the EditText that initViews sets up.
        initViews();
        loadExtras();
    }

    private void initViews() {
        contentEditText = (EditText) findViewById(R.id.et_property_content);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }


    private void loadExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra(EXTRA_KEY_PROPERTY_NAME)) {
                propertyName = intent.getStringExtra(EXTRA_KEY_PROPERTY_NAME);
            }
            if (intent.hasExtra(EXTRA_KEY_PROPERTY_VALUE)) {
                propertyValue = intent.getStringExtra(EXTRA_KEY_PROPERTY_VALUE);
            }
        }

        // With no name passed, the toolbar keeps whatever title it already has.
        if (!TextUtils.isEmpty(propertyName)) {
            getSupportActionBar().setTitle(propertyName);
        }

        // With no value passed, the EditText keeps its layout default.
        if (!TextUtils.isEmpty(propertyValue)) {
            contentEditText.setText(propertyValue);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
