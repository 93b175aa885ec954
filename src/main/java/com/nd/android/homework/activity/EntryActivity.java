/*
 * Starts the homework main screen and finishes at once, so this activity never stays on the back
 * stack.
 */
package com.nd.android.homework.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.android.homework.utils.IntentUtils;

/**
 * 作业的入口界面：进入作业管理首页
 */
public class EntryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentUtils.startMainActivity(this);
        finish();
    }
}
