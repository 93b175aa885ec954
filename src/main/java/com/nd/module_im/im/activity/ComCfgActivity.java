/*
 * Adds chat settings rows to the message notification settings screen by overriding the layout,
 * title and toggle-listener hooks of ChatMsgNotifySettingActivity. After the parent's onCreate, it
 * points the font size, chat background and intimacy rows at one shared click listener and sets
 * the spell check switch from the stored setting.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.SettingsProvider;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The chat settings: the notification switches, the spell check of the input, and the entries
 * to the font size, the chat background and the chat intimacy settings.
 */
public class ComCfgActivity extends ChatMsgNotifySettingActivity {

    public ComCfgActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when the caller is not an Activity, such as an application
     * or service context, because Android needs it to start an activity from outside an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ComCfgActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_activity_com_cfg;
    }

    @Override
    protected int getTitleRes() {
        return R.string.im_chat_setting;
    }

    @Override
    protected CompoundButton.OnCheckedChangeListener createToggleListener() {
        return new ComCfgToggleListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComCfgClickListener clickListener = new ComCfgClickListener(this);
        findViewById(R.id.ll_font_size_set).setOnClickListener(clickListener);
        findViewById(R.id.ll_chat_background_set).setOnClickListener(clickListener);
        findViewById(R.id.ll_chat_intimacy).setOnClickListener(clickListener);
        final SwitchCompat spellCheck = (SwitchCompat) findViewById(R.id.sw_spell_check);
        // Blocks until the bottom-state observable gives its first value. Boolean.TRUE.equals
        // makes a null value count as off. The listener is attached only after setChecked, so this
        // first value does not reach it.
        spellCheck.setChecked(Boolean.TRUE.equals(SettingsProvider.getInstance().observeBottomState().toBlocking().first()));
        spellCheck.setOnCheckedChangeListener(createToggleListener());
        View intimacy = findViewById(R.id.ll_chat_intimacy);
        // The intimacy row, though given a click listener above, is hidden when no chat intimacy
        // plugin function is available.
        intimacy.setVisibility(com.nd.module_im.plugin2.PluginFunctions.getChatIntimacyFunction() == null
                ? View.GONE : View.VISIBLE);
    }
}
