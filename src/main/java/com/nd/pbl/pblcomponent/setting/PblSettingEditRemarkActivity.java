/*
 * Edits either the current user's nickname or a remark about another user, chosen by the
 * "edit_remark_type" extra ("nickName" or "setRemark"). The text field starts with the intent's
 * content. A TextWatcher shows or hides the clear button and strips text matching a filter pattern
 * from a string resource. Confirm rejects an empty nickname and text whose weighted length from
 * getLength exceeds MAX_COUNT, then posts through NewSettingCmd. On success, a nickname edit
 * reloads user info in the background and caches the nickname, while a remark edit caches the
 * fetched name under a per-user key; both then finish. The delete menu item starts hidden, and the
 * delete dialog's positive callback has an empty body.
 */
package com.nd.pbl.pblcomponent.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.command.NewSettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑昵称／备注界面
 */

public class PblSettingEditRemarkActivity extends BaseActivity {
    /**
     * The limit is in getLength units: 15 ASCII characters pass, 7 CJK characters (14) pass, and 8
     * CJK characters (16) are rejected.
     */
    private static final int MAX_COUNT = 15;
    private Toolbar toolbar;
    private EditText etValue;
    private ImageView ivClear;
    private String title;
    private String remark;
    private MaterialDialog deleteDialog;
    private MenuItem deleteItem;
    private boolean isShowDelete;
    private boolean isOtherUser;
    private String type; //类型 nickName：修改昵称；setRemark：设置备注
    /**
     * Target user for a remark, parsed from the "uid" property; 0 when missing or not all digits.
     */
    private long otherUserId;

    public PblSettingEditRemarkActivity() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Nothing is fetched; all initial content arrives through the intent.
     */
    @Override
    public void loadData() {
    }

    private void setDeleteItem(boolean visible) {
        if (deleteItem != null) {
            deleteItem.setVisible(visible);
        }
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_edit_remark);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("from_secondary_page_title");
        remark = getIntent().getStringExtra("edit_remark_content");
        type = getIntent().getStringExtra("edit_remark_type");
        String userIdString = LifeComponent.instance().getPropertyString(getIntent(), "uid");
        // The all-digits check keeps parseLong away from signs and letters. For example, "12345"
        // gives 12345 while "abc" or null gives 0.
        otherUserId = userIdString != null && userIdString.matches("\\d+") ? Long.parseLong(userIdString) : 0;
        // True only for a nonzero id that differs from URLParam.getUserId().
        isOtherUser = otherUserId != 0L && otherUserId != URLParam.getUserId();
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        this.setSupportActionBar(toolbar);
        etValue = (EditText) this.findViewById(R.id.ev_edit_remark_value);
        ivClear = (ImageView) this.findViewById(R.id.iv_edit_remark_clear);
        // initEvent runs before initView, so the watcher is already attached when the remark is
        // set. The clear button then shows for prefilled text, and the filter also applies to it.
        initEvent();
        initView();
    }

    private void initView() {
        // Types other than the two cases leave the field without a hint.
        switch (type){
            case "nickName":
                etValue.setHint(R.string.starapp_life_nickname_input_hint);
                break;
            case "setRemark":
                etValue.setHint(R.string.starapp_life_setremark_input_hint);
                break;
        }
        etValue.setText(remark);
    }
    private void initEvent() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etValue.addTextChangedListener(new TextWatcherListener());
        ivClear.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Emptying the field fires the watcher, which hides the clear button.
                etValue.setText("");
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the name-edit menu; the delete item is hidden here and nothing later shows it.
        getMenuInflater().inflate(R.menu.starapp_life_edit_name_menu, menu);
        deleteItem = menu.findItem(R.id.edit_name_delete);
        setDeleteItem(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        if (id == R.id.edit_name_delete) {
            gotoDetele();
        } else if (id == R.id.edit_name_ok) {
            gotoConfirm();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    private void gotoConfirm() {
        String name = etValue.getText().toString();
        // Only nickname edits reject empty input; an empty remark goes through to postData. Length
        // is weighted, so "ab中" counts 4, while sixteen ASCII characters count 16 and fail.
        if("nickName".equals(type) && "".equals(name)){
            ToastUtil.show(R.string.starapp_life_remark_input_empty);
        }else if(getLength(name)> MAX_COUNT){
            ToastUtil.show(getString(R.string.starapp_life_remark_input_over,MAX_COUNT));
        }else{
            postData(name);
        }
    }

    private void postData(final String name) {
        // An unrecognised type posts nothing, and the screen stays open.
        switch (type){
            case "nickName":
                NewSettingCmd.editNickName(new StarCallBack<HashMap>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(HashMap result) {
                        // Reloads the current user's info through UCManager on a separate thread
                        // so the call stays off the main thread; failures are only printed.
                        new Thread(new Runnable() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void run() {
                                try {
                                    UCManager.getInstance().getCurrentUser().getUserInfo(true);
                                } catch (AccountException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        // Passes the typed name so the cache has a fallback if the server returns
                        // no name.
                        refreshNickname(URLParam.getUserId(),name);

                        finish();
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        ToastUtil.show(e.getMessage());
                    }
                }, name);
                break;
            case "setRemark":
                // The remark is sent for otherUserId as a decimal string, which is "0" when no
                // valid uid was supplied.
                NewSettingCmd.editRemark(new StarCallBack<HashMap>() {
                                             {
                                                 if (Boolean.FALSE) {
                                                     System.out.println(Hack.class);
                                                 }
                                             }

                                             @Override
                                             public void onSuccess(HashMap result) {
                                                 // Refreshes the cached display name for the remarked
                                                 // user rather than for the current user.
                                                 refreshRemark(otherUserId);
                                                 finish();
                                             }

                                             @Override
                                             public void onFail(Exception e) {
                                                 super.onFail(e);
                                                 ToastUtil.show(e.getMessage());
                                             }
                                         }, String.valueOf(otherUserId), name
                );
                break;
        }
    }
    private void refreshNickname(long uid,final String nickname) {
        // The editor is taken before the request and captured by the callback that commits it.
        final SharedPreferences.Editor editor = getSharedPreferences("pbl_nickname_storage_file", Context.MODE_PRIVATE).edit();
        NewSettingCmd.getUserNickname(new StarCallBack<HashMap>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(HashMap result) {
                if (result != null) {
                    HashMap<String, String> data = (HashMap<String, String>) result.get("result");
                    String name  = data.get("userName");
                    // A null or empty server name falls back to the name just submitted.
                    if (name == null || "".equals(name)) {
                        name = nickname;
                    }
                    editor.putString("personalNickname", name);
                    editor.apply();
                }
            }
        }, uid);
    }

    private void refreshRemark(final long uid) {
        final SharedPreferences.Editor editor = getSharedPreferences("pbl_nickname_storage_file", Context.MODE_PRIVATE).edit();
        NewSettingCmd.getUserNickname(new StarCallBack<HashMap>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(HashMap result) {
                if (result != null) {
                    HashMap<String, String> data = (HashMap<String, String>) result.get("result");
                    // The key includes the user id, for example "nickname42" for uid 42. The
                    // stored value is whatever userName the server returned.
                    editor.putString("nickname"+uid,data.get("userName"));
                    editor.apply();
                }
            }

        },uid);
    }

    private void gotoDetele() {
        if (deleteDialog == null) {
            // Built once on first use and shown again on later taps.
            deleteDialog = new MaterialDialog.Builder(this)
                    .title("确定删除？")
                    .content("删除后不可撤销")
                    .positiveText("确定")
                    .positiveColorRes(R.color.starapp_life_color_3)
                    .negativeText("取消")
                    .negativeColorRes(R.color.starapp_life_color_3)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        }
                    })
                    .build();
        }
        deleteDialog.show();
    }

    /**
     * Watches the input to toggle the clear button and strip filtered text.
     */
    class TextWatcherListener implements TextWatcher {

        TextWatcherListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // INVISIBLE keeps the button's layout space while it is hidden.
            if (s.length() > 0) {
                ivClear.setVisibility(View.VISIBLE);
            } else {
                ivClear.setVisibility(View.INVISIBLE);
            }
            // Only the first match is deleted per call. Deleting changes s, which calls
            // afterTextChanged again, so later matches are removed one per call until none remain.
            String pattern = getString(R.string.starapp_life_setting_text_activity_text_filter_nick_name);
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(s);
            if (m.find()) {
                int start = m.start();
                int end = m.end();
                s.delete(start, end);
            }
        }
    }

    /**
     * Returns a weighted length used against MAX_COUNT, returning 0 for null. For example, "a中"
     * counts 1 + 2 = 3, and one emoji made of a surrogate pair counts 2.
     */
    public int getLength(CharSequence value) {
        int valueLength = 0;
        if (value == null) {
            return valueLength;
        }
        for (int i = 0; i < value.length(); i++) {
            final char temp = value.charAt(i);
            // non-ASCII characters count twice; each surrogate half counts once
            if (temp > '\u007f' && (temp < '\ud800' || temp > '\udfff')) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }
}
