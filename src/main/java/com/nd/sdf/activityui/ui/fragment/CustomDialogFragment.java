/*
 * A non-cancelable alert dialog with an optional title, a scrollable message and two optional text
 * buttons. newInstance stores the four strings as arguments. onCreateDialog reads them, shows each
 * view only when its text is non-empty, and wires the left button to the negative listener and the
 * right one to the positive listener. Listeners are checked for null at click time, so they can be
 * set after the dialog is built. onCreateView only lowers the dim behind the window and returns
 * the default null view, so the dialog content stays the inflated layout.
 */
package com.nd.sdf.activityui.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

public class CustomDialogFragment extends DialogFragment{

    public static final String KEY_TITLE = "key_title";
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_R_LEFT_TEXT = "key_r_left_text";
    public static final String KEY_R_RIGHT_TEXT = "key_r_right_text";

    private OnPositiveButtonClickListener mOnPositiveButtonClickListener;
    private OnNegativeButtonClickListener mOnNegativeButtonClickListener;

    public CustomDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface OnPositiveButtonClickListener{
        void onPositionButtonClick();
    }

    public interface OnNegativeButtonClickListener{
        void onNegativeButtonClick();
    }

    public void setOnPositiveButtonClickListener(OnPositiveButtonClickListener pOnPositiveButtonClickListener){
        this.mOnPositiveButtonClickListener = pOnPositiveButtonClickListener;
    }

    public void setOnNegativeButtonClickListener(OnNegativeButtonClickListener pOnNegativeButtonClickListener){
        this.mOnNegativeButtonClickListener = pOnNegativeButtonClickListener;
    }

    public static CustomDialogFragment newInstance(String pTitle, String pMessage, String pRLeftText, String pRRightText){
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, pTitle);
        args.putString(KEY_MESSAGE, pMessage);
        args.putString(KEY_R_LEFT_TEXT, pRLeftText);
        args.putString(KEY_R_RIGHT_TEXT, pRRightText);
        CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each text defaults to "" when the arguments or its key are missing. A key stored with
        // null still yields null, which TextUtils.isEmpty treats as empty.
        String title = "";
        String message = "";
        String rLeftText = "";
        String rRightText = "";
        Bundle arguments = getArguments();
        if(arguments != null){
            if(arguments.containsKey(KEY_TITLE)){
                title = arguments.getString(KEY_TITLE);
            }

            if(arguments.containsKey(KEY_MESSAGE)){
                message = arguments.getString(KEY_MESSAGE);
            }

            if(arguments.containsKey(KEY_R_LEFT_TEXT)){
                rLeftText = arguments.getString(KEY_R_LEFT_TEXT);
            }

            if(arguments.containsKey(KEY_R_RIGHT_TEXT)){
                rRightText = arguments.getString(KEY_R_RIGHT_TEXT);
            }
        }

        // Inflated with a null root because the AlertDialog builder supplies the parent through
        // setView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.act_fragment_custom_dialog, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_custom_dialog_title);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_custom_dialog_message);
        // Lets a long message scroll inside its TextView.
        tvMessage.setMovementMethod(new ScrollingMovementMethod());
        TextView tvRLeftText = (TextView) view.findViewById(R.id.tv_custom_dialog_r_left_text);
        TextView tvRRightText = (TextView) view.findViewById(R.id.tv_custom_dialog_confirm_r_right_text);
        // A view is made visible and filled only for non-empty text; otherwise it keeps the
        // visibility set by the layout.
        if(!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        if(!TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }

        if(!TextUtils.isEmpty(rLeftText)) {
            tvRLeftText.setVisibility(View.VISIBLE);
            tvRLeftText.setText(rLeftText);

            // The button only calls the negative listener and does not dismiss the dialog, so the
            // listener has to dismiss it when needed.
            tvRLeftText.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    if(mOnNegativeButtonClickListener != null){
                        mOnNegativeButtonClickListener.onNegativeButtonClick();
                    }
                }
            });
        }

        if(!TextUtils.isEmpty(rRightText)) {
            tvRRightText.setVisibility(View.VISIBLE);
            tvRRightText.setText(rRightText);

            // Mirrors the left button, but calls the positive listener.
            tvRRightText.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    if(mOnPositiveButtonClickListener != null){
                        mOnPositiveButtonClickListener.onPositionButtonClick();
                    }
                }
            });
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // Back presses and outside touches do not close the dialog, so closing is left to callers,
        // for example inside the button listeners.
        setCancelable(false);
        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is non-null here because the DialogFragment creates the dialog before asking
        // for its view. dimAmount runs from 0 (no dim) to 1 (fully dark), so 0.3 gives a light
        // dim.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.dimAmount= 0.3f;
        getDialog().getWindow().setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
