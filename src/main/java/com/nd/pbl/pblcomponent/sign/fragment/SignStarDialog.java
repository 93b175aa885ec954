/*
 * Shows the sign-star reward dialog: a title from the data's description, a list of detail rows,
 * and one button. Both the button's look and its action depend on the status "20012001". With that
 * status, a click requests the reward, toasts any "reward_message", reloads the host if it is a
 * BaseActivity and then dismisses; with any other status, a click only dismisses. Data may be set
 * before or after the dialog is created, because onCreate replays the stored value.
 */
package com.nd.pbl.pblcomponent.sign.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.util.LinearList;
import com.nd.pbl.pblcomponent.command.SignCmd;
import com.nd.pbl.pblcomponent.sign.domain.SignStarInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ToastUtil;

import java.util.HashMap;

public class SignStarDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so that a successful reward request can call loadData on the host when it is a
     * BaseActivity.
     */
    private Activity activity;

    public SignStarDialog(Activity context) {
        super(context, R.style.starapp_life_dialog_style);
        this.activity = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private TextView title;
    private LinearLayout list;
    private TextView button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starapp_life_sign_star_dialog);
        title = (TextView) findViewById(R.id.title);
        list = (LinearLayout) findViewById(R.id.list);
        button = (TextView) findViewById(R.id.button);
        button.setOnClickListener(this);
        // Applies data given to setData before the views existed. At that point setData only
        // stored it, because button was still null.
        setData(data);
    }

    private SignStarInfo.SignData data;

    /**
     * Always stores the value, but binds views only after onCreate has set button and only for
     * non-null data. Passing null clears the stored data and leaves the shown content as it was.
     */
    public void setData(SignStarInfo.SignData data) {
        this.data = data;
        if (button != null && data != null) {
            init();
        }
    }

    private void init() {
        title.setText(data.getDesc() == null ? "" : data.getDesc());
        LinearList.init(list, data.getDataDetails(), R.layout.starapp_life_sign_star_dialog_item, ViewHolder.class, null);
        // onClick checks the same status, so the receive label and red button always go with the
        // reward request.
        if ("20012001".equals(data.getStatus())) {
            button.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), R.drawable.starapp_life_general_button_redbutton_selector));
            button.setText(R.string.starapp_life_sign_star_dialog_button_receive);
        } else {
            button.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), R.drawable.starapp_life_general_button_bluebutton_selector));
            button.setText(R.string.starapp_life_sign_star_dialog_button_ok);
        }
    }

    @Override
    public void onClick(View v) {
        // On this path the dialog is dismissed only inside onSuccess, so it stays open until the
        // request succeeds.
        if (data != null && "20012001".equals(data.getStatus())) {
            SignCmd.receiveSignStarReward(new StarCallBack<HashMap>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(HashMap result) {
                    if (result != null && result.get("reward_message") != null) {
                        ToastUtil.show(result.get("reward_message").toString());
                    }
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).loadData();
                    }
                    dismiss();
                }
            }, data.getName(), data.getDate());
        } else {
            dismiss();
        }
    }

    /**
     * Binds one reward detail row. Row 0 hides its divider, and a null detail or a null icon, text
     * or num clears the matching view so that no stale content stays shown.
     */
    public static class ViewHolder implements LinearList.ViewHolder<SignStarInfo.SignDataDetail> {

        private ImageView image;
        private TextView text;
        private TextView amount;

        public ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCreateView(int i, View view, ViewGroup viewGroup) {
            image = (ImageView) view.findViewById(R.id.image);
            text = (TextView) view.findViewById(R.id.text);
            amount = (TextView) view.findViewById(R.id.amount);
            if (i == 0) {
                view.findViewById(R.id.line).setVisibility(View.GONE);
            }
        }

        @Override
        public void onDataChange(int i, View view, ViewGroup viewGroup, SignStarInfo.SignDataDetail signDataDetail) {
            if (signDataDetail != null && signDataDetail.getIcon() != null) {
                GlideImageLoader.with(view.getContext()).loadImage(signDataDetail.getIcon(), image);
            } else {
                image.setImageDrawable(null);
            }
            if (signDataDetail != null && signDataDetail.getText() != null) {
                text.setText(signDataDetail.getText());
            } else {
                text.setText("");
            }
            if (signDataDetail != null && signDataDetail.getNum() != null) {
                amount.setText(signDataDetail.getNum());
            } else {
                amount.setText("");
            }
        }
    }
}
