/*
 * Shows a three-choice dialog inflated from conf_dialog_enter_conference and passes the choice to
 * an IWorker supplied by the caller. Each tap first dismisses the dialog, then calls entryDirect,
 * startAudio or cancel depending on which text view was tapped. With a null worker, a tap only
 * closes the dialog.
 */
package com.nd.conference.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

public class EnterConferenceDialog extends Dialog implements View.OnClickListener {

    private TextView tvEnter, tvEnterAudio, tvCancle;
    private IWorker iWorker;

    public EnterConferenceDialog(Context context, IWorker iWorker) {
        super(context, R.style.MyDialog);
        this.iWorker = iWorker;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.conf_dialog_enter_conference, null);
        tvEnter = (TextView) contentView.findViewById(R.id.tv_enter);
        tvEnterAudio = (TextView) contentView.findViewById(R.id.tv_enter_audio);
        tvCancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        this.setContentView(contentView);

        tvEnter.setOnClickListener(this);
        tvEnterAudio.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback means the dialog is already closing when the worker runs.
        // dismiss throws IllegalArgumentException when the dialog's window is no longer attached,
        // so that exception is only logged, letting the callback below still fire.
        if (this.isShowing()) {
            try {
                dismiss();
            } catch (IllegalArgumentException e) {
                DebugUtils.loges("EnterConferenceDialog", e);
            }
        }

        // R.id values are not constants in a library module, so no switch here
        int id = v.getId();
        // Views without one of the three ids only dismiss the dialog.
        if (id == R.id.tv_enter) {
            if (iWorker != null) {
                iWorker.entryDirect();
            }
        } else if (id == R.id.tv_enter_audio) {
            if (iWorker != null) {
                iWorker.startAudio();
            }
        } else if (id == R.id.tv_cancle) {
            if (iWorker != null) {
                iWorker.cancel();
            }
        }
    }

    /**
     * One method per button. Each runs on the click's thread, after dismiss was attempted.
     */
    public interface IWorker {
        void entryDirect();

        void startAudio();

        void cancel();
    }
}
