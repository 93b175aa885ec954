/*
 * Shows a loading dialog with a hint line, falling back to the stock wait string when the hint is
 * null or empty. The hint travels through the fragment arguments under HINT and is read back
 * through the @Restore field. Whenever the dialog is dismissed, it posts a payload-free EventBus
 * event so other code can react to the close.
 */
package com.nd.ele.android.exp.wq.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * loading
 */
public class ProgressDialog extends BaseWqDialogFragment {
    public static final String TAG = ProgressDialog.class.getName();
    private static final String HINT = "hint";

    @Restore(HINT)
    private String mHint;
    public static ProgressDialog newInstance(String hint) {
        return  (ProgressDialog) FragmentBuilder.create(new ProgressDialog())
                .putString(HINT, hint)
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, so it is set here in onCreate.
        setStyle(STYLE_NORMAL, R.style.EleExpWqCatalogueDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_dialog_progress;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        super.afterCreate(bundle);
        TextView textView = findView(R.id.tv_hint);
        textView.setText(TextUtils.isEmpty(mHint)?getString(R.string.ele_exp_wq_wait):mHint);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires on every dismissal, whether made in code or by the user.
        EventBus.postEvent("ele_exp_wq_event_dismiss_progress_dialog");
    }
}
