/*
 * Wraps each subclass's layout in a shared base layout whose toolbar serves as the support action
 * bar, and sends the toolbar's up button to a hook that finishes the activity by default.
 * setContentView builds that frame in a fixed order: base layout, action bar setup, the subclass's
 * addTitleView, then the subclass layout appended to the container. The theme is taken from a
 * lazily built ContextThemeWrapper that wraps the parent activity when this one is hosted as a
 * child, and this activity otherwise, using the style from initThemeRes.
 */
package com.nd.sdp.appraise.activity.base;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.appraise.R;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseAppraiseActivity extends AppCompatActivity{
    private Toolbar mToolbar;
    private ContextThemeWrapper mContextThemeWrapper;
    private LinearLayout mContainer;
    private ActionBar mActionBar;

    public BaseAppraiseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The base layout becomes the real content view; the layout id passed in by the subclass
        // is inflated further down and placed inside its container.
        super.setContentView(R.layout.appraise_base_layout);     
        mContainer = (LinearLayout) findViewById(R.id.appraise_head_container_ll);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be installed as the support action bar first, or getSupportActionBar
        // would not return an action bar backed by it.
        setSupportActionBar(mToolbar);
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDefaultDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setHomeAsUpIndicator(R.drawable.head_back_btn);
        }
        // Runs after the action bar is set up and before the subclass content is appended, so
        // anything it adds to the container comes before that content.
        addTitleView();
        // Inflating against mContainer without attaching lets the XML's LinearLayout params apply;
        // the view is then added explicitly on the next line.
        View content = LayoutInflater.from(this).inflate(layoutResID, mContainer, false);
        mContainer.addView(content);
    }

    @Override
    public Resources.Theme getTheme() {
        // Every theme lookup goes through the wrapper, so initThemeRes, not the manifest theme,
        // decides the styling.
        return getContextThemeWrapper().getTheme();
    }

    @StyleRes
    protected int initThemeRes() {
        return R.style.appraise_Base_Theme;
    }

    protected ContextThemeWrapper getContextThemeWrapper() {
        // Built once and cached, so initThemeRes is read only on the first call.
        if (mContextThemeWrapper == null) {
            if (isInAppFactoryTopInterface()) {
                mContextThemeWrapper = new ContextThemeWrapper(getParent(), initThemeRes());
            } else {
                mContextThemeWrapper = new ContextThemeWrapper(this, initThemeRes());
            }
        }
        return mContextThemeWrapper;
    }

    protected boolean isInAppFactoryTopInterface() {
        // True when the activity has a parent, i.e. it runs embedded as a child activity.
        return getParent() != null;
    }

    protected abstract void addTitleView();

    @Override
    @CallSuper
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow arrives as android.R.id.home; whatever onHeadBackClick returns is
                // reported as handled.
                handled = onHeadBackClick();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Default up behaviour; subclasses override to intercept leaving the screen.
     */
    protected boolean onHeadBackClick() {
        finish();
        return true;
    }

    protected View getToolbar() {
        return mToolbar;
    }
}
