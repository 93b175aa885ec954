/*
 * Base for the activity screens that need a toolbar over one content area, plus an injected error
 * helper for readable failure messages. Subclasses call setupContentWithToolbar from onCreate and
 * add their own views to the returned container, and up navigation simply closes the screen.
 */
package com.nd.sdf.activityui.base;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.ent.error.IError;
import com.nd.sdf.activityui.di.component.ActCmp;

import javax.inject.Inject;

/**
 * 活动主要页面的基类：标题栏加一个内容容器，注入错误提示
 */
public class ActMainBaseActivity extends BaseActivity {

    /**
     * Id given to the content container so it can be found again after setup.
     */
    public static final int CONTENT_ID = 0x7f7e0001;

    @Inject
    IError mIError;

    protected Toolbar mToolbar;

    @Override
    protected void setupComponent(ActCmp actCmp) {
        actCmp.inject(this);
    }

    /** 标题栏与内容容器（id 为 CONTENT_ID）作为页面 */
    protected FrameLayout setupContentWithToolbar(String title) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mToolbar = new Toolbar(this);
        root.addView(mToolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        content.setId(CONTENT_ID);
        // Zero height with weight 1 makes the container take all the height left below the
        // toolbar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // The toolbar has to be set as the support action bar before getSupportActionBar returns
        // it for the title.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        return content;
    }

    /** 出错提示语 */
    protected String getErrorHint(Throwable throwable) {
        // Without an injected helper the raw message is used, and String.valueOf turns a null
        // message into the text "null".
        return mIError == null ? String.valueOf(throwable.getMessage()) : mIError.getErrorHint(throwable);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
