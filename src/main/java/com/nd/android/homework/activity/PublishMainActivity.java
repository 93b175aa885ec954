/*
 * Opens the publish page in the web container and finishes at once, so this activity never stays
 * on the back stack.
 */
package com.nd.android.homework.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.nd.android.homework.utils.EnvironmentUtils;
import com.nd.android.homework.utils.IntentUtils;

/**
 * 布置作业：打开布置作业的 H5 页面（菜单项 teacher_asign 给出地址 "dire"，否则为 H5 首页的布置页）
 */
public class PublishMainActivity extends AppCompatActivity {

    private static final String PUBLISH_PATH = "#/publish";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("dire");
        // Without a dire extra, the URL is HTML_URL followed by #/publish. A null HTML_URL leaves
        // just #/publish.
        if (TextUtils.isEmpty(url)) {
            url = (EnvironmentUtils.HTML_URL == null ? "" : EnvironmentUtils.HTML_URL) + PUBLISH_PATH;
        }
        IntentUtils.startWebContainerActivity(this, url);
        finish();
    }
}
