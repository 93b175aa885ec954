/*
 * Builds its screen in code: a language list filling the height above a full-width OK button.
 * getLanguages puts the follow-system entry first and then the app's supported languages, and the
 * adapter keeps the selection. On click, the selected type is sent to AppFactory and the activity
 * closes.
 */
package com.nd.setting.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elnerel.nd.social.settingui.LanguageAdapter;
import com.elnerel.nd.social.settingui.R;
import com.nd.setting.ui.bean.LanguageItem;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 切换应用语言：列出“跟随系统”和应用支持的语言，确认后设置应用语言
 */
public class LanguageActivity extends Activity {

    private LanguageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        ListView listView = new ListView(this);
        mAdapter = new LanguageAdapter(this);
        mAdapter.setLanguages(getLanguages());
        listView.setAdapter(mAdapter);
        // Height 0 with weight 1 makes the list take all the space the button leaves, so the
        // button stays at the bottom.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setGravity(Gravity.CENTER);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguageItem item = mAdapter.getSelectedItem();
                // With no selection or an empty type, the language is left as it is.
                if (item != null && !TextUtils.isEmpty(item.getType())) {
                    AppFactory.instance().setAppLanguageType(LanguageActivity.this, item.getType());
                }
                // Closes in every case, so the button also serves to dismiss the screen.
                finish();
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * 可选语言：第一项跟随系统，其后是应用配置中启用的语言
     */
    private List<LanguageItem> getLanguages() {
        List<LanguageItem> list = new ArrayList<LanguageItem>();
        list.add(new LanguageItem(LanguageItem.TYPE_DEFAULT, getString(R.string.setting_language_follow_system)));
        // A null map leaves only the follow-system entry.
        Map<String, Object> languages = AppFactory.instance().getAppSupportedLanguagesMap();
        if (languages != null) {
            // The order follows the map's iteration order. Each name is made with String.valueOf,
            // so a null value shows as "null".
            for (Map.Entry<String, Object> entry : languages.entrySet()) {
                list.add(new LanguageItem(entry.getKey(), String.valueOf(entry.getValue())));
            }
        }
        return list;
    }
}
