/*
 * Shows a dialog for choosing the debug server mode: remote, dev with an editable address, or
 * neither. initComponent loads the stored config after the checkbox listeners are in place, so
 * restoring a checked state also applies the enabled rules. On OK the chosen mode is written into
 * the config, which is then saved and reapplied through EnvironmentUtils, and an optional
 * ModeChangeListener is notified before the dialog closes. onResume sizes the dialog and makes it
 * non-cancelable, so only the two buttons close it.
 */
package com.nd.android.homework.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.nd.android.homework.R;
import com.nd.android.homework.model.dto.DebugServerConfig;
import com.nd.android.homework.utils.EnvironmentUtils;
import com.nd.sdp.android.webstorm.utils.ToastManager;

public class DebugServerDialogFragment extends DialogFragment {

    private ModeChangeListener modeChangeListener;

    public interface ModeChangeListener{
        void change();
    }

    public DebugServerDialogFragment() {
        super();
    }

    public static DebugServerDialogFragment newInstance(){
        DebugServerDialogFragment fragment = new DebugServerDialogFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.hkc_fragment_server, container);
        return contentView;
    }

    private CheckBox mRemoteCheckBox;
    private CheckBox mDevCheckBox;
    private EditText mIpAndPortEditText;
    private DebugServerConfig debugServerConfig;

    /**
     * Must run after the views are looked up. When the stored url is empty, the edit box falls
     * back to a fixed default address.
     */
    private void initComponent(){
        debugServerConfig = EnvironmentUtils.getDebugServer(getActivity());
        mIpAndPortEditText.setText(TextUtils.isEmpty(debugServerConfig.url)?"192.168.248.103:3000":debugServerConfig.url);
        // These setChecked calls fire the listeners only when a flag is true, because the boxes
        // start unchecked. A stored false leaves the enabled states at their layout defaults.
        mRemoteCheckBox.setChecked(debugServerConfig.isRemote);
        mDevCheckBox.setChecked(debugServerConfig.isDev);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRemoteCheckBox = (CheckBox)view.findViewById(R.id.cb_remote);
        mDevCheckBox = (CheckBox) view.findViewById(R.id.cb_dev);
        mIpAndPortEditText = (EditText) view.findViewById(R.id.ed_server_port);
        Button oKButton = (Button) view.findViewById(R.id.btn_ok);
        Button cancleButton = (Button) view.findViewById(R.id.btn_cancel);

        mRemoteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Remote and dev are mutually exclusive. Checking remote clears and disables dev
                // and locks the address box, while unchecking remote only re-enables the dev box,
                // and the address box stays locked until dev is checked.
                mDevCheckBox.setEnabled(!isChecked);
                if (isChecked){
                    mDevCheckBox.setChecked(false);
                    mIpAndPortEditText.setEnabled(false);
                }
            }
        });

        mDevCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIpAndPortEditText.setEnabled(isChecked);
            }
        });

        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        oKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remote wins over dev. In dev mode an empty address shows a toast and returns
                // without saving or dismissing.
                if (mRemoteCheckBox.isChecked()){
                    debugServerConfig.isRemote = true;
                    debugServerConfig.isDev = false;
                } else if (mDevCheckBox.isChecked()){
                    String url = mIpAndPortEditText.getText().toString();
                    if (TextUtils.isEmpty(url)){
                        ToastManager.getInstance().showToast(getActivity(),"IP端口不允许为空");
                        return;
                    }
                    debugServerConfig.isRemote = false;
                    debugServerConfig.isDev = true;
                    debugServerConfig.url = url;
                } else {
                    debugServerConfig.isRemote = false;
                    debugServerConfig.isDev = false;
                }
                // Saves first and then reinitializes, so initDebug works from the config just
                // written, and the listener is notified only after both steps.
                EnvironmentUtils.saveOnLineDebugConfig(getActivity(), debugServerConfig);
                EnvironmentUtils.initDebug(getActivity());
                if (modeChangeListener != null){
                    modeChangeListener.change();
                }
                dismiss();
            }
        });

        initComponent();
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display d = window.getWindowManager().getDefaultDisplay();
        d.getSize(size);
        // The width is three quarters of the display, for example 810 px on a 1080 px wide
        // display, and the height wraps the content.
        window.setLayout((int) (size.x * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // Back presses and outside taps do not close the dialog, so only OK or Cancel dismiss it.
        this.setCancelable(false);
        super.onResume();
    }

    public void setModeChangeListener(ModeChangeListener modeChangeListener){
        this.modeChangeListener = modeChangeListener;
    }
}
