/*
 * Group album home screen. It sets up a toolbar with a back arrow and no title, keeps the select
 * and cancel texts hidden until asked, and hosts one container fragment that is given the owner
 * read from the launch intent. setSelectAllVisible and setSelectionMode switch the title bar
 * between its normal and selection states. Hiding the select text also leaves selection mode.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.fragments.group.CloudalbumGroupContainerFragment;

/**
 * 群（班级）相册首页：标题栏带“选择/取消”，内容为群相册容器（相册与时光轴两个页签）
 */
public class CloudalbumGroupPageActivity extends CloudalbumAnalyzeActivity {

    private static final String FRAGMENT_TAG = "cloudalbum_group_container";

    public TextView selectionText;
    public TextView cancelSelectionText;
    private Toolbar toolbar;

    /**
     * 打开群相册首页
     *
     * @param ownerUri  群ID
     * @param ownerType 拥有者类型（OWNER_TYPE_GROUP）
     */
    public static void launch(Context context, String ownerUri, String ownerType) {
        Intent intent = new Intent(context, CloudalbumGroupPageActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        // Android throws when an activity is started from a non-activity context, such as the
        // application, unless the intent asks for a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_group_page);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        selectionText = (TextView) findViewById(R.id.tv_main_selection);
        selectionText.setVisibility(View.GONE);
        cancelSelectionText = (TextView) findViewById(R.id.tv_main_cancelselection);
        cancelSelectionText.setVisibility(View.GONE);

        // After recreation, for example on rotation, the fragment manager restores the fragment
        // under this tag. Adding one only when it is missing keeps the restored fragment and its
        // state instead of replacing it with a fresh one.
        Fragment container = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (container == null) {
            CloudalbumGroupContainerFragment fragment = new CloudalbumGroupContainerFragment();
            fragment.setOwnerUri(ownerUri);
            fragment.setOwnerType(ownerType);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    /**
     * 时光轴页签显示“选择”，相册页签隐藏
     */
    public void setSelectAllVisible(boolean visible) {
        if (selectionText != null) {
            selectionText.setVisibility(visible ? View.VISIBLE : View.GONE);
            // The text and enabled state are reset only when the select text is shown; hiding
            // leaves them as they are.
            if (visible) {
                selectionText.setText(R.string.cloudalbum_select);
                selectionText.setEnabled(true);
            }
        }
        // Hiding the select text also ends selection mode, which brings back the back arrow and
        // hides cancel.
        if (!visible) {
            setSelectionMode(false);
        }
    }

    /**
     * 选择模式：隐藏返回键，显示“取消”
     */
    public void setSelectionMode(boolean selectionMode) {
        if (toolbar != null && getSupportActionBar() != null) {
            // While selecting, the back arrow is hidden and the cancel text takes its place.
            getSupportActionBar().setDisplayHomeAsUpEnabled(!selectionMode);
        }
        if (cancelSelectionText != null) {
            cancelSelectionText.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow arrives as android.R.id.home and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
