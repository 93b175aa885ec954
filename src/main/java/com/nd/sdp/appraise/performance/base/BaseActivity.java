/*
 * Base activity that injects its fields right after the platform's onCreate. Subclasses override
 * injectMembers to inject themselves, and can use injected fields once super.onCreate returns.
 */
package com.nd.sdp.appraise.performance.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.ent.error.IError;
import com.nd.sdp.appraise.performance.Dagger;

import javax.inject.Inject;

/**
 * 表现评价页面的基类：注入错误提示
 */
public class BaseActivity extends AppCompatActivity {

    @Inject
    public IError mIError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any subclass code that follows its own super call.
        injectMembers();
    }

    /**
     * Subclasses with injected fields of their own inject themselves here.
     */
    protected void injectMembers() {
        Dagger.instance.performanceCmp().inject(this);
    }
}
