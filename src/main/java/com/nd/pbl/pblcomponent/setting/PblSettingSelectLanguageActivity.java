/*
 * A settings screen that lets the user pick a language from a list fetched from the server.
 * afterCreate reads the intent extras, prepares the toolbar and adapter, wires the click handlers
 * and then starts the load. A tapped item either opens the name-editing screen, when the intent
 * asked to add, or returns its code to the caller as the activity result. The languageCode field
 * holds the incoming default until the first tap and is then overwritten by the tapped item's
 * code.
 */
package com.nd.pbl.pblcomponent.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.command.NewSettingCmd;
import com.nd.pbl.pblcomponent.setting.adapter.SelectLanguageAdapter;
import com.nd.pbl.pblcomponent.setting.domain.LanguageInfo;
import com.nd.pbl.pblcomponent.setting.domain.LanguageItemInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

import java.util.Arrays;

public class PblSettingSelectLanguageActivity extends BaseActivity {
    /**
     * Requests up to this many languages in one call; offest stays 0, so only that single first
     * page is ever fetched.
     */
    private static final int PAGE_SIZE = 1000;
    private boolean isAdd;
    private int offest = 0;
    private String languageCode;
    private Toolbar toolbar;
    private SelectLanguageAdapter adapter;
    private ListView listView;

    @Override
    public void loadData() {
        // The list type comes from the "language_type" extra and defaults to 0. The adapter is
        // attached only after the data arrives, so the list stays empty until then.
        NewSettingCmd.getLanguageData(new StarCallBack<LanguageInfo>(){

            @Override
            public void onSuccess(LanguageInfo result) {
                adapter.addDatas(Arrays.asList(result.getItemInfo()));
                listView.setAdapter(adapter);
            }
        }, getIntent().getIntExtra("language_type", 0), offest, PAGE_SIZE);
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_select_language);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // 接收传参
        languageCode = getIntent().getStringExtra("language_code");
        isAdd = getIntent().getBooleanExtra("language_add", false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.starapp_life_select_language_for_name);
        setSupportActionBar(toolbar);

        listView = (ListView) findViewById(R.id.lv_select_language_list);
        adapter = new SelectLanguageAdapter(this);
        // The incoming code becomes the adapter's default, which the click handler later compares
        // against.
        adapter.setdefaultCode(languageCode);
        initEvent();
        loadData();
    }

    private void initEvent() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                LanguageItemInfo info = (LanguageItemInfo) parent.getItemAtPosition(position);
                // The field is overwritten before the check below, so an ignored tap still
                // replaces the stored code.
                languageCode = info.getCode();
                // 语言代码为空，或选中标记为1且不是当前默认语言时不处理
                if (!isEmptyCode() && (info.getFlag() != 1 || languageCode.equals(adapter.getDefaultCode()))) {
                    // 新增时跳转到编辑名称页，否则返回选中的语言代码
                    Intent i = new Intent();
                    if (isAdd) {
                        i.setClass(PblSettingSelectLanguageActivity.this, PblSettingEditNameActivity.class);
                        i.putExtra("language_code", languageCode);
                        i.putExtra("language_type", getIntent().getIntExtra("language_type", 0));
                        i.putExtra("from_secondary_page_title", getIntent().getStringExtra("from_secondary_page_title"));
                        startActivity(i);
                    } else {
                        // Without an explicit target the intent only carries data back to the
                        // caller through setResult.
                        i.putExtra("callback_language_code", languageCode);
                        setResult(RESULT_OK, i);
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Reads the field rather than a parameter, so it reflects the most recently tapped item.
     */
    public boolean isEmptyCode() {
        return languageCode == null || "".equals(languageCode);
    }
}
