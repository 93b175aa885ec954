/*
 * Shows the new-version prompt described by a ManualUpgradeParam. The constructor sets the layout
 * and fills every view once in initData, and getDialog stores an optional negative listener and
 * shows the dialog. Pressing the confirm button dismisses the dialog, shows a queued toast and
 * starts IncrementalUpdatesService with the app name, upgrade info, path and optional MD5 as
 * intent extras. Values passed to setOtherMD5 count only if set before that click.
 */
package com.nd.rj.common.incrementalupdates;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.rj.common.incrementalupdates.serverinterface.ManualUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.utils.Utils;

public class UpgradeDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Sent as the app_MD5 extra only when it is non-empty at the moment the confirm button is
     * pressed.
     */
    private String appOtherMD5;
    private ManualUpgradeParam mManualUpgradeParam;
    /**
     * When null, the later button simply dismisses the dialog; when set, the listener gets the
     * click instead and must dismiss the dialog itself.
     */
    private DialogInterface.OnClickListener mOnNegativeListener;
    private TextView tvVerHistory;
    private String mTag;

    public UpgradeDialog(Context context, ManualUpgradeParam manualUpgradeParam) {
        super(context);
        this.mContext = context;
        this.mManualUpgradeParam = manualUpgradeParam;
        // requestWindowFeature has to come before setContentView, otherwise Android throws; the
        // transparent window background lets the layout's own background show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.inc_activity_upgrade_dialog);

        // initData depends on the content view already being set, and it dereferences
        // mManualUpgradeParam and its upgradeInfo, so a null param fails here.
        initData();
    }

    /**
     * Despite its name, this returns nothing: it only records the listener and shows the dialog.
     */
    public void getDialog(DialogInterface.OnClickListener onNegativeListener) {
        this.mOnNegativeListener = onNegativeListener;

        show();
    }

    //若有第三方服务提供应用的MD5信息，可调用此方法提供给本对话框，然后便应用升级
    public void setOtherMD5(String appOtherMD5) {
        this.appOtherMD5 = appOtherMD5;
    }

    private void initData() {

        TextView tvVerNumber = (TextView) findViewById(R.id.tvVerNumber);
        TextView tvVerContentTip = (TextView) findViewById(R.id.tvVerContentTip);
        tvVerHistory = (TextView) findViewById(R.id.tvVerContent);

        ImageView ivForceUpgrade = (ImageView) findViewById(R.id.ivForceUpgrade);

        Button btnCancel = (Button) findViewById(R.id.btnUpdateLater);
        Button btnOK = (Button) findViewById(R.id.btnUpdateNow);

        int resId;

        if (mManualUpgradeParam.appInstalled) {
            resId = R.string.inc_upgrade_update_now;
        } else {
            //若应用未安装，则提示需要下载安装
            resId = R.string.inc_upgrade_download_now;
        }

        btnOK.setText(resId);
        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        UpgradeInfo upgradeInfo = mManualUpgradeParam.upgradeInfo;

        // The force badge and force texts appear only for an installed app; an uninstalled app
        // flagged force still gets the download wording.
        if (mManualUpgradeParam.appInstalled == true && upgradeInfo.isForce()) {
            //强升时显示强升标识
            ivForceUpgrade.setVisibility(View.VISIBLE);

            tvVerNumber.setText(R.string.inc_please_upgrade_to_new_ver);
            tvVerContentTip.setText(R.string.inc_update_force_content_tip);

        } else {
            ivForceUpgrade.setVisibility(View.GONE);

            String upgradeVerTip;
            if (mManualUpgradeParam.appInstalled == true) {
                upgradeVerTip = mContext.getString(R.string.inc_update_find_new_ver, upgradeInfo.getNewestVersionName());
            } else {
                String appVersion = upgradeInfo.getNewestVersionName();
                //如果版本信息为空，做转换
                if (TextUtils.isEmpty(appVersion)) {
                    appVersion = "";
                }
                upgradeVerTip = mContext.getString(R.string.inc_download_uninstall_app, mManualUpgradeParam.appName, appVersion);
            }
            tvVerNumber.setText(upgradeVerTip);
            tvVerContentTip.setText(R.string.inc_update_content_tip);
        }
        String verHistory = upgradeInfo.getNewestVersionHistory();
        if (TextUtils.isEmpty(verHistory)) {
            //为空的时候，要设置一个空格字符
            tvVerHistory.setText(" ");
        } else {
            tvVerHistory.setText(verHistory);
        }

        TextView tvApkFullSize = (TextView) findViewById(R.id.tvApkFullSize);
        int packageSize = upgradeInfo.getFullPackageInfo().getPackageSize();
        // A size of zero or less hides the whole size row; tvApkFullSize gets text only when the
        // size is positive.
        if (packageSize <= 0) {
            findViewById(R.id.llApkSize).setVisibility(View.GONE);
        } else {
            findViewById(R.id.llApkSize).setVisibility(View.VISIBLE);
            tvApkFullSize.setText(Utils.getSize(packageSize));
        }

        TextView tvApkIncrementalSize = (TextView) findViewById(R.id.tvApkIncrementalSize);
        // When a patch exists, the full size is struck through and the smaller incremental size is
        // shown beside it.
        if (upgradeInfo.hasIncrementalInfo()) {
            tvApkFullSize.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvApkIncrementalSize.setVisibility(View.VISIBLE);
            tvApkIncrementalSize.setText(Utils.getSize(upgradeInfo.getIncrementalPackageInfo().getPackageSize()));
        } else {
            tvApkIncrementalSize.setVisibility(View.GONE);
        }
    }

    private void upgrade() {
        Intent intent = new Intent(mContext, IncrementalUpdatesService.class);
        intent.putExtra("app_name", mManualUpgradeParam.appName);
        // Passing UpgradeInfo as an extra requires it to be Parcelable or Serializable.
        intent.putExtra("update_info", mManualUpgradeParam.upgradeInfo);
        intent.putExtra("app_path", mManualUpgradeParam.appPath);
        if (!TextUtils.isEmpty(appOtherMD5)) {
            intent.putExtra("app_MD5", appOtherMD5);
        }
        mContext.startService(intent);
    }

    /**
     * A null value leaves the current text unchanged; an empty string is applied as is, unlike the
     * single-space placeholder set in initData.
     */
    public void updateVersionHistory(String strVersionHistory) {
        if (strVersionHistory != null)
            tvVerHistory.setText(strVersionHistory);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUpdateLater:
                //直接取消
                if (mOnNegativeListener != null) {
                    mOnNegativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dismiss();
                }
                break;
            case R.id.btnUpdateNow:
                // The dialog closes before the service starts, so the update continues with no
                // dialog on screen.
                dismiss();
                Toast.makeText(mContext, mContext.getString(R.string.inc_upgrade_add_to_queue), Toast.LENGTH_SHORT).show();
                upgrade();
                break;
            default:
                break;
        }
    }

    public void setTag(String string) {
        this.mTag = string;
    }

    public String getTag() {
        return mTag;
    }

}
