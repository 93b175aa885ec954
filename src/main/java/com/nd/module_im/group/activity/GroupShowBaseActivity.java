/*
 * Shows a group's text in one EditText that starts read-only, and switches it into an edit mode
 * through a single toolbar menu item. initComponent stores the field's original KeyListener in its
 * tag and clears it, so a null key listener marks read-only mode everywhere; startEdit restores
 * the listener and finishEditCommit removes it again. The presenter comes from the subclass during
 * initComponent, and fresh, run once the options menu exists, loads content that onGetSuccess
 * writes into the field. Back or home while editing restores the text captured when editing began,
 * and subclasses decide in editSaveClick what a save does.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter2.IGroupMessagePresenter;
import com.nd.module_im.im.util.ThemeUtils;

/**
 * 群公告等展示编辑界面
 */
public abstract class GroupShowBaseActivity extends BaseIMCompatActivity implements IGroupMessagePresenter.View {

    /**
     * The LengthFilter caps input at this many characters, and the counter shows typed length
     * against it, for example "12 / 255".
     */
    public static final int GROUP_INTRODUCTION_MAX_LENGTH = 255;
    /***** intent传参****/
    /**
     * Intent参数- 群Id
     */
    protected static final String GROUPID = "groupId";

    /**
     * Intent参数-是否可编辑
     */
    protected static final String EDITABLE = "editable";

    private Toolbar mToolbar;
    protected MenuItem mSettingItem;
    protected EditText mContentEdit;
    protected TextView mLimitHint;
    /**
     * Read from the intent; initComponent throws when the extra is missing or 0.
     */
    protected long mGroupId;
    /**
     * Text captured when editing starts; back restores it, and subclasses compare against it to
     * reject unchanged saves.
     */
    protected String mBeforeEditTxt;
    /**
     * The edit menu item is made visible by finishEditCommit only when this is true; otherwise it
     * stays hidden as set in onCreateOptionsMenu.
     */
    protected boolean mEditable;
    public IGroupMessagePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_show_message);
        initComponent();
        initEvent();
    }

    private void initEvent() {
        // Updates the length counter on every change, although the counter is only visible while
        // editing.
        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String limitHint = String.format("%d / %d", s.length(), GROUP_INTRODUCTION_MAX_LENGTH);
                mLimitHint.setText(limitHint);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Used after a successful save: shows the saved text and returns the field to read-only mode.
     */
    public void setEditContent(String content) {
        mContentEdit.setText(content);
        finishEditCommit();
    }

    public void setEditHint(int res){
        mContentEdit.setHint(res);
    }

    public void setToolbarTitle(int res){
        getSupportActionBar().setTitle(res);
    }

    /**
     * Called from onCreateOptionsMenu, so mSettingItem already exists when finishEditCommit uses
     * it.
     */
    protected void fresh(){
        if(getIntent() != null){
            mEditable = getIntent().getBooleanExtra(EDITABLE, false);
            finishEditCommit();
            if(mPresenter != null){
                mPresenter.get();
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_menu_group_show_message, menu);
        // finishEditCommit uses this item directly, so it relies on this menu having been created
        // first.
        mSettingItem = menu.findItem(R.id.menu_setting);
        mSettingItem.setVisible(false);
        fresh();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            ret = true;
        } else {
            // One item toggles both ways: with no key listener the field is read-only and editing
            // starts; otherwise the current text goes to the subclass save.
            if (item.getItemId() == R.id.menu_setting) {
                if (mContentEdit.getKeyListener() == null) {
                    startEdit();
                } else {
                    editSaveClick(mContentEdit.getText().toString());
                }
            }
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        // While editing, back discards changes by restoring the text captured in startEdit instead
        // of leaving the screen.
        if (mContentEdit.getKeyListener() != null) {
            mContentEdit.setText(mBeforeEditTxt);
            finishEditCommit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Puts the field in read-only mode by removing the key listener, so the text stays selectable
     * but cannot be typed into; it also hides the keyboard and counter and resets the hint.
     */
    protected void finishEditCommit() {
        ActivityUtil.hideSoftInput(this);
        if(mEditable){
            mSettingItem.setTitle(R.string.im_chat_quick_replay_edit);
            ThemeUtils.setMenuIconFromSkin(mSettingItem, R.drawable.general_top_icon_publish);
            mSettingItem.setVisible(true);
        }
        mContentEdit.setKeyListener(null);
        mContentEdit.clearFocus();
        mContentEdit.setTextIsSelectable(true);
        setEditHint(R.string.im_chat_empty);
        mLimitHint.setVisibility(View.GONE);
        mContentEdit.setOnClickListener(null);
    }

    /**
     * Restores the stashed KeyListener, switches to a top-aligned multi-line layout, focuses the
     * field, shows the keyboard and selects all text. Re-setting the saved text fires the watcher,
     * so the counter holds the current length before it is shown.
     */
    protected void startEdit() {
        if(mSettingItem != null){
            mSettingItem.setTitle(R.string.im_chat_finish);
            ThemeUtils.setMenuIconFromSkin(mSettingItem, R.drawable.general_top_icon_confirm);
        }
        mBeforeEditTxt = mContentEdit.getText().toString();
        mContentEdit.setKeyListener((KeyListener) mContentEdit.getTag());
        mContentEdit.setGravity(Gravity.TOP);
        mContentEdit.setSingleLine(false);
        mContentEdit.setHorizontallyScrolling(false);
        mContentEdit.requestFocus();
        ActivityUtil.showSoftInput(this, mContentEdit);
        mContentEdit.setText(mBeforeEditTxt);
        Selection.selectAll(mContentEdit.getText());
        mLimitHint.setVisibility(View.VISIBLE);
        // Tapping the field reopens the keyboard if it was dismissed while still editing.
        mContentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.showSoftInput(GroupShowBaseActivity.this, mContentEdit);
            }
        });
    }

    abstract protected void editSaveClick(String content);

    protected void initComponent(){
        // A missing extra defaults to 0, which is rejected just below.
        mGroupId = getIntent().getLongExtra(GROUPID, 0);
        if(0 == mGroupId){
            throw new IllegalArgumentException("GroupId is Empty!");
        }
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mContentEdit = (EditText) findViewById(R.id.groupshow_edit);
        // getPresenter runs after mGroupId is set, so subclass presenters can take the id.
        mPresenter = getPresenter();
        mContentEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(GROUP_INTRODUCTION_MAX_LENGTH)
        });
        // The tag keeps the editable KeyListener for startEdit; clearing it makes the field start
        // read-only.
        mContentEdit.setTag(mContentEdit.getKeyListener());
        mContentEdit.setKeyListener(null);

        mLimitHint = (TextView) findViewById(R.id.tvLimitHint);
        mLimitHint.setVisibility(View.GONE);
    }

    @Override
    public void toast(String strMsg) {
        ToastUtils.display(this, strMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter != null){
            mPresenter.cannelAll();
        }
    }

    @Override
    public void onGetSuccess(String data) {
        mContentEdit.setText(data);
    }

    protected abstract IGroupMessagePresenter getPresenter();
}
