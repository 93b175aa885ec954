/*
 * Builds a settings screen of four switches. onCreate finds them, hides the group recommendation
 * row, creates a ComCfgPresenter around a ChatMsgNotifyConfigView that wraps this activity, asks
 * it to load the config and the group recommendation status, and only then gives every switch one
 * shared listener. The layout, title and listener come from protected methods a subclass can
 * override. Package-visible fields and methods let the config view and listener classes change the
 * switches and the dialog.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.presenter.IComCfgPresenter;
import com.nd.module_im.im.presenter.impl.ComCfgPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The message notification settings: notify on new messages, with sound, with vibration, and
 * whether groups may be recommended.
 */
public class ChatMsgNotifySettingActivity extends BaseIMCompatActivity {

    IComCfgPresenter presenter;
    MaterialDialog dialog;
    SwitchCompat newMsgSwitch;
    SwitchCompat voiceDisturbSwitch;
    SwitchCompat vibrateSwitch;
    SwitchCompat groupRecommendSwitch;
    View groupRecommendLayout;
    /**
     * One instance is shared by all four switches and kept so setGroupRecommendChecked can detach
     * and reattach it.
     */
    private CompoundButton.OnCheckedChangeListener toggleListener;

    public ChatMsgNotifySettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ChatMsgNotifySettingActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getTitleRes());
        newMsgSwitch = (SwitchCompat) findViewById(R.id.tb_new_msg_disturb);
        voiceDisturbSwitch = (SwitchCompat) findViewById(R.id.tb_voice_disturb);
        vibrateSwitch = (SwitchCompat) findViewById(R.id.tb_vibrate_disturb);
        groupRecommendSwitch = (SwitchCompat) findViewById(R.id.tb_group_recommend);
        groupRecommendLayout = findViewById(R.id.ll_group_recommend);
        // The row starts hidden; this class itself never shows it again.
        groupRecommendLayout.setVisibility(View.GONE);
        presenter = new ComCfgPresenter(new ChatMsgNotifyConfigView(this));
        // Listeners are attached after these calls, so any switch change made while the calls run
        // is not seen by the listener.
        presenter.loadConfig();
        presenter.getGroupRecommendStatus();
        toggleListener = createToggleListener();
        newMsgSwitch.setOnCheckedChangeListener(toggleListener);
        voiceDisturbSwitch.setOnCheckedChangeListener(toggleListener);
        vibrateSwitch.setOnCheckedChangeListener(toggleListener);
        groupRecommendSwitch.setOnCheckedChangeListener(toggleListener);
    }

    /**
     * A subclass layout must still contain every switch and row id onCreate looks up, since those
     * results are used without null checks.
     */
    protected int getLayoutId() {
        return R.layout.im_chat_activity_msg_notify_setting;
    }

    protected int getTitleRes() {
        return R.string.im_chat_msg_notify_setting;
    }

    protected CompoundButton.OnCheckedChangeListener createToggleListener() {
        return new ChatMsgNotifyToggleListener(this);
    }

    /** sound and vibration only matter while new messages notify */
    void setDisturbEnabled(boolean enabled) {
        voiceDisturbSwitch.setEnabled(enabled);
        vibrateSwitch.setEnabled(enabled);
    }

    /** sets the switch without telling the server again */
    void setGroupRecommendChecked(boolean checked) {
        // setChecked calls the attached OnCheckedChangeListener, so it is removed around the call
        // and the shared toggleListener put back afterwards.
        groupRecommendSwitch.setOnCheckedChangeListener(null);
        groupRecommendSwitch.setChecked(checked);
        groupRecommendSwitch.setOnCheckedChangeListener(toggleListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here; other classes of the package may set dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
