/*
 * Shows above a message either a plain divider line or, when the message carries a timeDivider
 * extra, a labeled block with that extra's text. setData makes the choice again on every call, so
 * a reused view never keeps the previous message's layout.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 展示消息的新消息分割线，消息分割线
 * 
 */
public class MessageTimeDivider extends LinearLayout {
    /** 消息条目的时间分割 */
    private TextView textView;
    /** 已读新分割线 */
    private View dividerView;
    private RelativeLayout dividerLayout;

    public MessageTimeDivider(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MessageTimeDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MessageTimeDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.im_chat_list_item_time_divider, this, true);
        textView = (TextView) findViewById(R.id.tvTimeDivider);
        dividerLayout = (RelativeLayout) findViewById(R.id.rlDivider);
        dividerView = findViewById(R.id.vDivider);
    }

    public void setData(ISDPMessage message) {
        // Resets to the plain line first; the branch below switches to the labeled block only for
        // messages that have the extra.
        dividerView.setVisibility(View.VISIBLE);
        dividerLayout.setVisibility(View.GONE);
        if (MessageUtils.hasExtraValue(message, "timeDivider")) {
            dividerLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            // The label shows the extra's string exactly as stored on the message, with no
            // formatting here.
            textView.setText(message.getExtraValue("timeDivider"));
        }
    }

}
