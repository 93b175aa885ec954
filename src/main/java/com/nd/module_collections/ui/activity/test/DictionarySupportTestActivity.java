/*
 * Debug screen that hosts the dictionary favorites fragment in a container built in code, passing
 * source "dictionary" and an empty tag array.
 */
package com.nd.module_collections.ui.activity.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.nd.module_collections.ui.fragment.dic.CollectionsDictFragment;

/**
 * 调试页：单独显示辞书收藏列表（来源 dictionary，不限标签）
 */
public class DictionarySupportTestActivity extends AppCompatActivity {

    private static final String SOURCE = "dictionary";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The code-built container needs an id for the fragment transaction to target.
        container.setId(android.R.id.custom);
        setContentView(container);
        // On recreation the fragment manager restores the fragment, so it is added only on first
        // creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.custom, CollectionsDictFragment.newInstance(SOURCE, new String[]{}))
                    .commit();
        }
    }
}
