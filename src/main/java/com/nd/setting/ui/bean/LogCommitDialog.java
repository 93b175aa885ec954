/*
 * Shows a centered, full-width dialog with three choices about uploading logs and hands each tap
 * to a caller-supplied ClickListenerInterface. The view is built in onCreate through init. The
 * listener set with setClicklistener must be in place before the user taps any option, because
 * each click handler calls it without a null check.
 */
package com.nd.setting.ui.bean;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.elnerel.nd.social.settingui.R;

public class LogCommitDialog extends Dialog {

    private Context mContext;
    TextView mTVNotFinish;
    TextView mTVUploadLatest;
    TextView mTVContinue;
    TextView mTVCancelUpload;
    private ClickListenerInterface clickListenerInterface;

    /**
     * Callbacks for the three tappable options: upload only the latest log, continue the upload,
     * or cancel it.
     */
    public interface ClickListenerInterface {
        void doUploadLatestLog();
        void doContinueUploadLog();
        void doCancelUploadLog();
    }

    public LogCommitDialog(Context context) {
        super(context);
        // Kept so init can inflate the layout and read the display metrics.
        this.mContext=context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the view here, not in the constructor, means it happens when the dialog is
        // first created, normally on its first show.
        init();
    }

    public void init(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.setting_dialog_upload_log, null);
        setContentView(view);
        mTVNotFinish = (TextView) view.findViewById(R.id.tv_not_finish);
        mTVUploadLatest = (TextView) view.findViewById(R.id.tv_only_latest);
        mTVContinue = (TextView) view.findViewById(R.id.tv_continue_upload);
        mTVCancelUpload = (TextView) view.findViewById(R.id.tv_cancel_upload);

        // Each of the three options forwards straight to its matching callback; the not-finished
        // text view is only looked up.
        mTVUploadLatest.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onClick(View v) {
                clickListenerInterface.doUploadLatestLog();
            }
        });
        mTVContinue.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onClick(View v) {
                clickListenerInterface.doContinueUploadLog();
            }
        });
        mTVCancelUpload.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onClick(View v) {
                clickListenerInterface.doCancelUploadLog();
            }
        });

        // Window attributes are changed after setContentView. The width is the screen width in
        // pixels, so on a 1080-pixel-wide display lp.width is 1080 and the dialog spans edge to
        // edge.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels; // 宽度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // A fully transparent ColorDrawable replaces the window background, so only the inflated
        // layout's own drawing is visible.
        Drawable d2 = new ColorDrawable();
        d2.setAlpha(0);
        getWindow().setBackgroundDrawable(d2);
    }


    /**
     * Replaces any earlier listener; the handlers read the field at click time, so setting it
     * after the dialog is shown still takes effect.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
