/*
 * Shows a loading dialog that the user cannot cancel, with a spinning image and an optional
 * message taken from the fragment arguments. newInstance stores the message in the arguments
 * bundle, and onCreateDialog turns off cancelling on the fragment. onCreateView then reads the
 * message back, styles the dialog window and inflates the layout.
 */
package com.nd.sdf.activityui.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.utils.ScreenUtil;

public class LoadingDialogFragment extends DialogFragment {
    /**
     * Bundle key under which newInstance stores the message that onCreateView reads back.
     */
    public static final String KEY_MESSAGE = "key_message";

    /**
     * The message may be null or empty; in either case onCreateView hides the message text view.
     */
    public static LoadingDialogFragment newInstance(String pMessage) {
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, pMessage);
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //不能点击取消
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stays empty unless the arguments hold a non-empty message, so a missing bundle or key
        // leaves the text hidden below.
        String messag = "";
        Bundle arguments = getArguments();
        if (arguments != null && !TextUtils.isEmpty(arguments.getString(KEY_MESSAGE))) {
            messag = arguments.getString(KEY_MESSAGE);
        }
        Window window = getDialog().getWindow();
        // requestFeature must run before content is added to the window, which is why it comes
        // here, before the view is returned.
        window.requestFeature(Window.FEATURE_NO_TITLE);//去除标题
        WindowManager.LayoutParams lp = window.getAttributes(); //获取对话框当前的参数值
        // 0.3 lightly darkens what lies behind the dialog; 0 would leave it undimmed and 1 would
        // make it fully dark.
        lp.dimAmount = 0.3f;
        window.setAttributes(lp);
        //不能退出界面
        getDialog().setCancelable(false);
        // The window's content view is passed only for layout params; attachToRoot is false
        // because the fragment attaches the returned view itself.
        View retView = LayoutInflater.from(getContext()).inflate(R.layout.act_fragment_loading, (ViewGroup) window.findViewById(android.R.id.content), false);
        ImageView imageView = (ImageView) retView.findViewById(R.id.iv_fragent_loading);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.act_activity_list_loading);
        imageView.setAnimation(animation);

        TextView message = (TextView) retView.findViewById(R.id.tv_fragent_loading_message);
        if (!TextUtils.isEmpty(messag)) {
            message.setVisibility(View.VISIBLE);
            message.setText(messag);
        } else {
            message.setVisibility(View.GONE);
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置对话框背景为透明
        // The width follows the content, while the height is fixed at 101dp, converted to pixels
        // for the device density.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ScreenUtil.dip2px(getContext(), 101f));
        return retView;
    }
}
