/*
 * Lets the user edit their name fields for one language, then save or delete them. It loads a
 * NameTempInfo through NewSettingCmd.getNameData for the language code and type taken from the
 * intent. It shows that data's fields in a list via EditNameAdapter, along with a language title,
 * an open-to-others switch and a delete menu item. Choosing another language opens
 * PblSettingSelectLanguageActivity for a result and reloads with isRefresh set, so the new fields
 * merge into tempInfo instead of replacing it. tempInfo is the state shared by loading, the switch
 * and confirm. Confirm posts it with addUserName and delete calls deleteUserName; each success
 * refreshes the cached nickname and closes the screen.
 */
package com.nd.pbl.pblcomponent.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.command.NewSettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.setting.adapter.EditNameAdapter;
import com.nd.pbl.pblcomponent.setting.domain.NameTempInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.ActivityStack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;

import java.util.Arrays;
import java.util.HashMap;

public class PblSettingEditNameActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView languageTitle;
    private LinearLayout selectLanguage;
    private ImageView switchButton;
    private ListView listView;
    private EditNameAdapter adapter;
    /**
     * Request code passed when starting the language picker; onActivityResult only reacts to
     * results carrying this same code.
     */
    private static final int REQURST_CODE = 121;
    private MaterialDialog deleteDialog;
    private MenuItem deleteItem;
    /**
     * False for the first load and true after a language pick. setData uses it to choose between
     * replacing tempInfo and merging into it.
     */
    private boolean isRefresh;
    /**
     * Overwritten in getIntentData by the "language_code" extra, which gives null when the extra
     * is absent.
     */
    private String languageCode = "zh_cn";
    private int languageType = 0;
    /**
     * The object posted on confirm. The first load replaces it, and later the switch click and
     * reloads mutate it in place.
     */
    private NameTempInfo tempInfo = new NameTempInfo();
    /**
     * Language code as first received from the intent. Language picks never change it, so
     * gotoConfirm can detect a switch and deleteUserName targets the starting language.
     */
    private String oldLanguage;

    public PblSettingEditNameActivity() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.starapp_life_activity_edit_name);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Intent data must be read before loadData because the request uses languageCode and
        // languageType. initView must run before initEvent because the listeners attach to the
        // views it finds.
        getIntentData();
        initView();
        initEvent();
        isRefresh = false;
        loadData();
    }

    private void getIntentData() {
        languageCode = getIntent().getStringExtra("language_code");
        languageType = getIntent().getIntExtra("language_type", 0);
        // Remembered separately so that later changes to languageCode can be compared against the
        // starting value.
        oldLanguage = languageCode;
    }

    private void initView() {
        String title = getIntent().getStringExtra("from_secondary_page_title");
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        this.setSupportActionBar(toolbar);
        languageTitle = (TextView) this.findViewById(R.id.tv_edit_name_language_title);
        selectLanguage = (LinearLayout) this.findViewById(R.id.ll_edit_name_language);
        switchButton = (ImageView) this.findViewById(R.id.iv_open_to_others_switch);
        listView = (ListView) this.findViewById(R.id.lv_edit_name_list);
    }

    @Override
    public void loadData() {
        // Sends the current languageCode and languageType; the result reaches setData on success.
        NewSettingCmd.getNameData(new StarCallBack<NameTempInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(NameTempInfo result) {
                setData(result);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // On failure the current screen is left unchanged and only a toast is shown.
                ToastUtil.show(e, R.string.maincomponent_network_unavailable);
            }
        }, languageCode, languageType);
    }

    /**
     * Every load refreshes the list and the language title. Only the first load also rebuilds the
     * switch row and the delete item.
     */
    private void setData(NameTempInfo result) {
        setAdapterData(result);
        languageTitle.setText(result.getLanguage());
        // After a language pick, only fields and language code are copied. This keeps the user's
        // switch toggle, flag and other values from the first load. For example, toggling isOpen
        // to 0 and then switching language still posts isOpen 0.
        if (!isRefresh) {
            setView(result);
        } else {
            tempInfo.setFields(result.getFields());
            tempInfo.setLanguageCode(result.getLanguageCode());
        }
    }

    private void setAdapterData(NameTempInfo result) {
        // The adapter is created lazily on the first result, so gotoConfirm treats a null adapter
        // as "nothing loaded yet".
        if (adapter == null) {
            adapter = new EditNameAdapter(this);
            listView.setAdapter(adapter);
        }
        // Each load replaces the adapter's rows with the fields of the new result.
        adapter.setDatas(Arrays.asList(result.getFields()));
        measureListViewHeight();
    }

    /**
     * Sizes the list to exactly fit its rows at a fixed row height: adapter count times
     * DisplayUtil.dip2px(this, 44f). With 3 fields, the height is three times that value, so every
     * row is laid out at once.
     */
    private void measureListViewHeight() {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = DisplayUtil.dip2px(this, 44f);
        params.height = adapter.getCount() * height;
        listView.setLayoutParams(params);
    }

    private void setView(NameTempInfo result) {
        // The first result becomes tempInfo itself, so later edits mutate the loaded object.
        tempInfo = result;
        // setDeleteItem does nothing while deleteItem is still null.
        setDeleteItem(isShowDeleteItem(result));
        setOpenToOthersLine(result);
    }

    private void setOpenToOthersLine(NameTempInfo result) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_edit_name_language_open);
        // A null isHide counts as not hidden. Only the value 1 removes the row; in every other
        // case the switch is drawn from isOpen.
        if (result.getIsHide() != null && result.getIsHide() == 1) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            setSwitch(result.getIsOpen());
        }
    }

    private boolean isShowDeleteItem(NameTempInfo result) {
        // Deleting is offered only when flag is 1 and nameType is not 3. For example, flag 1 with
        // nameType 0 shows the item, while flag 1 with nameType 3 or flag 0 hides it.
        return result.getFlag() == 1 && result.getNameType() != 3;
    }

    private void setDeleteItem(boolean visible) {
        if (deleteItem != null) {
            deleteItem.setVisible(visible);
        }
    }

    private void setSwitch(Integer isOpen) {
        // Any value other than 1 draws the closed switch.
        if (isOpen == 1) {
            this.switchButton.setBackgroundResource(R.drawable.general_button_switch_open);
        } else {
            this.switchButton.setBackgroundResource(R.drawable.general_button_switch_close);
        }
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
                // Back navigation also closes the most recent PblSettingSelectLanguageActivity on
                // ActivityStack, if there is one, and then this screen.
                Activity activity = ActivityStack.getLast(PblSettingSelectLanguageActivity.class);
                if (activity != null) {
                    activity.finish();
                }
                finish();
            }
        });
        selectLanguage.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                Intent i = new Intent(PblSettingEditNameActivity.this, PblSettingSelectLanguageActivity.class);
                i.putExtra("language_code", languageCode);
                i.putExtra("language_type", languageType);
                // The picked code comes back through onActivityResult under REQURST_CODE.
                startActivityForResult(i, REQURST_CODE);
            }
        });
        switchButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The click only updates the drawable and tempInfo; the new value reaches the
                // server only when confirm posts tempInfo.
                if (tempInfo.getIsOpen() == 1) {
                    setSwitch(0);
                    tempInfo.setIsOpen(0);
                } else {
                    setSwitch(1);
                    tempInfo.setIsOpen(1);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored. A valid pick replaces
        // languageCode but keeps languageType, then reloads in merge mode.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQURST_CODE) {
                languageCode = data.getStringExtra("callback_language_code");
                isRefresh = true;
                loadData();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.starapp_life_edit_name_menu, menu);
        deleteItem = menu.findItem(R.id.edit_name_delete);
        // The delete item starts hidden; setView can reveal it once data has loaded.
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
        // Nothing to confirm while adapter is still null because the load has not finished.
        if (adapter == null) {
            return;
        }
        // A null field array from the adapter stops the save with a toast, and nothing is posted.
        if (adapter.getFields() == null) {
            ToastUtil.show("请输入名字");
        } else {
            tempInfo.setFields(adapter.getFields());
            // oldLanguage is cleared and then set only for type 0 when the language changed.
            // Opening with "zh_cn" and picking "en" sends "zh_cn"; keeping "zh_cn" sends "".
            tempInfo.setOldLanguage("");
            if (languageType == 0 && !languageCode.equals(oldLanguage)) {
                tempInfo.setOldLanguage(oldLanguage);
            }
            // The type from the intent is written into the payload, overriding whatever nameType
            // the load returned.
            tempInfo.setNameType(languageType);
            NewSettingCmd.addUserName(new StarCallBack() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    // For type 3, the current user's info is reloaded through UCManager on a
                    // separate thread so the network call stays off the main thread. Failures are
                    // only printed.
                    if (languageType ==3) {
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
                    }
                    // The nickname refresh runs asynchronously; finish does not wait for it.
                    refreshNickname(URLParam.getUserId());
                    finish();
                }
                @Override
                public void onFail(Exception e) {
                    super.onFail(e);
                    ToastUtil.show(e.getMessage());
                }
            }, tempInfo);
        }
    }

    private void gotoDetele() {
        // The dialog is built once and reused on later delete taps.
        if (deleteDialog == null) {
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
                            // Deletion is keyed by languageType and the starting language. There
                            // is no onFail override here, so failures take StarCallBack's default
                            // handling.
                            NewSettingCmd.deleteUserName(new StarCallBack() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    refreshNickname(URLParam.getUserId());
                                    finish();
                                }
                            }, languageType, oldLanguage);
                        }
                    })
                    .build();
        }
        deleteDialog.show();
    }

    /**
     * Fetches the user's name for uid and stores result.userName under "personalNickname" in the
     * private "pbl_nickname_storage_file" preferences. A null response writes nothing, and apply
     * saves asynchronously.
     */
    private void refreshNickname(long uid) {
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
                   SharedPreferences.Editor editor = getSharedPreferences("pbl_nickname_storage_file", Context.MODE_PRIVATE).edit();
                   String name = data.get("userName");
                   editor.putString("personalNickname", name);
                   editor.apply();
               }
           }

       },uid);
    }

}
