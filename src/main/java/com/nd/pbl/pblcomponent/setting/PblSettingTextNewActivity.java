/*
 * A screen for editing one text setting that arrives as a NewSettingInfo.Item in the "item" extra.
 * SettingPostInfo built from it supplies the filter pattern, length limit, custom length counter
 * and the empty-text rule. A TextWatcher removes filtered characters and updates a
 * remaining-characters counter. Submitting through any menu item validates the text and routes it
 * by event target to a nickname update, a signature update or a generic setting post. A successful
 * result simply closes the screen.
 */
package com.nd.pbl.pblcomponent.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.setting.domain.NewSettingInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingPostInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.starmodule.widget.TitleView;

import java.util.HashMap;
import java.util.regex.Matcher;

public class PblSettingTextNewActivity extends BaseActivity {

    private TitleView titleView;
    private EditText editText;
    private TextView textCount;

    private SettingPostInfo info;
    private NewSettingInfo.Item item;
    private TextWatcher textWatcher;

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_setting_setting_text_activity);

        titleView = (TitleView) findView(R.id.titleView);
        editText = (EditText) findView(R.id.editText);
        textCount = (TextView) findView(R.id.textCount);

        // Expects this method to run before afterCreate; if the extra is absent, item stays null
        // and nothing is set up.
        item = (NewSettingInfo.Item) getIntent().getSerializableExtra("item");
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if(item != null) {
            initEvent();
            loadData();
        }

    }

    private void initEvent() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Info is only built in loadData, so changes made before that are ignored.
                if (info == null) return;

                Matcher matcher;
                int start, end;
                if (info.settingTextFilter != null) {
                    // Each pass deletes only the first match and returns. The deletion makes the
                    // Editable notify this watcher again, so stripping repeats until no match is
                    // left before the counter is updated.
                    matcher = info.settingTextFilter.matcher(s);
                    if (matcher.find()) {
                        start = matcher.start();
                        end = matcher.end();
                        s.delete(start, end);
                        return;
                    }
                }

                // A non-positive limit turns off counting entirely.
                if (info.settingTextLengthMax > 0) {
                    int length = s.length();
                    if (info.settingTextCounter != null) {
                        length = info.settingTextCounter.getLength(s);
                    }

                    // Example: with a limit of 30, a length of 28 shows "2" in the normal colour,
                    // and a length of 31 shows the overflow hint with 1 in the warning colour.
                    if (length <= info.settingTextLengthMax) {
                        textCount.setText(String.valueOf(info.settingTextLengthMax - length));
                        textCount.setTextColor(getResources().getColor(R.color.starapp_life_color_5));
                    } else {
                        textCount.setText(getString(R.string.starapp_life_setting_text_activity_text_out_hint, length - info.settingTextLengthMax));
                        textCount.setTextColor(getResources().getColor(R.color.starapp_life_color_13));
                    }
                }
            }
        };

        editText.addTextChangedListener(textWatcher);

    }

    @Override
    public void loadData() {
        if(item != null) {
            // This overload takes the newer item type. Building info before setText lets the
            // watcher fired by setText apply the rules at once.
            info = SettingPostInfo.create(this, item);

            if (item.getName() != null) {
                titleView.setTitle(item.getName());
            }
            if (item.getValueText() != null) {
                editText.setText(item.getValueText());
                editText.setSelection(editText.getText().length());
            }
            // Runs the watcher once more so the counter also appears when there is no initial
            // text.
            textWatcher.afterTextChanged(editText.getText());
        }

    }

    private void doTextEdit(final String value) {
        if(info == null) return;
        // "nickName" and "signature" use the user-account commands. Every other target posts the
        // value through the generic setting command.
        switch (info.getEvent_target()) {
            case "nickName":
                UcCmd.updateNickName(new StarCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        onEditSuccess(result);
                    }
                }, value);
                break;
            case "signature":
                UcCmd.updateExInfo(new StarCallBack<Boolean>() {
                                       @Override
                                       public void onSuccess(Boolean result) {
                                           onEditSuccess(result);
                                       }
                                   }, "uc.sdp.nd.signature", value
                );
                break;
            default:
                SettingCmd.editSettingData(new StarCallBack<HashMap>() {
                    @Override
                    public void onSuccess(HashMap result) {
                        // Success here ignores the returned map's contents.
                        onEditSuccess(true);
                    }
                }, info, value);
                break;
        }
    }

    private void onEditSuccess(Boolean result) {
        // Unlike the older screen, no profile refresh is triggered here. A null or false result
        // keeps the screen open.
        if (result != null && result) {
            finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.starapp_life_personal_setting_text_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item triggers the submit path.
        onRightClick();
        return true;
    }

    private void onRightClick() {

        // Validation runs on the trimmed text. For example, "   " is treated as empty, and
        // trailing spaces do not count toward the limit.
        String value = String.valueOf(editText.getText()).trim();
        if (info != null && info.settingTextLengthMax > 0) {
            int length = value.length();
            if (info.settingTextCounter != null) {
                length = info.settingTextCounter.getLength(value);
            }

            if (length > info.settingTextLengthMax) {
                ToastUtil.show(R.string.starapp_life_setting_text_activity_text_out_toast);
                return;
            }
        }

        if (info != null && !info.settingAllowEmpty && value.length() == 0) {
            ToastUtil.show(R.string.starapp_life_setting_text_activity_text_empty_toast);
        } else {
            // The untrimmed text is what gets sent.
            doTextEdit(String.valueOf(editText.getText()));
        }
    }
}
