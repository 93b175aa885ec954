/*
 * Shows a help text passed under "KEY_RANK_HELP_TEXT", read from the saved state when present and
 * otherwise from the intent extras, and saves it again so the text survives recreation.
 */
package com.nd.sdp.android.ranking;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.star.starmodule.ui.StarActivity;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;

/**
 * 原生的帮助页面
 */
public class RankingNativeHelpActivity extends StarActivity {
    private TextView mHelpContent;
    private Toolbar mToolbar;
    private String mHelpText;

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ranking_native_help);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.rank_list_help);
        mHelpContent = (TextView) findViewById(R.id.ranking_help_content);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This runs after the text view is found, because getParamFromBundle writes into it.
        if (savedInstanceState != null) {
            getParamFromBundle(savedInstanceState);
        } else {
            getParamFromBundle(getIntent().getExtras());
        }
    }

    private void getParamFromBundle(Bundle bundle) {
        if (bundle != null) {
            // A missing key gives an empty string, and an empty text leaves the layout's own
            // content in place.
            mHelpText = bundle.getString("KEY_RANK_HELP_TEXT", "");
            if (!TextUtils.isEmpty(mHelpText)) {
                mHelpContent.setText(mHelpText);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the text so the savedInstanceState branch in afterCreate can restore it.
        outState.putString("KEY_RANK_HELP_TEXT", mHelpText);
    }
}
