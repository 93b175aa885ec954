/*
 * Base activity that copies the album owner's uri and type from the extras of the launching intent
 * into protected fields during onCreate.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 云相册页面基类：持有页面的相册拥有者（uri 与类型），由启动参数
 * cloudalbum_key_owner_uri / cloudalbum_key_owner_type 带入
 */
public abstract class CloudalbumAbsActivity extends AppCompatActivity {

    protected String ownerUri;
    protected String ownerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can use these fields only after calling super.onCreate, and extras missing
        // from the intent leave them null.
        Intent intent = getIntent();
        if (intent != null) {
            ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
        }
    }
}
