/*
 * Shows a message's time and an unread-messages divider, each only when the message has the
 * matching extra, time or newMessageDivider. Both visibilities are set on every setData call, so a
 * reused view does not keep the previous message's state.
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
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息界面，对消息做一些判定后，显示的时间内容
 * 
 */
public class MessageTimeView extends LinearLayout {
    /** 消息条目的时间分割 */
    private TextView textView;
    /** 未读新分割线 */
    private RelativeLayout newMessageDivider;

    public MessageTimeView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MessageTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MessageTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.im_chat_list_item_time, this, true);
        textView = (TextView) findViewById(R.id.tvTime);
        newMessageDivider = (RelativeLayout) findViewById(R.id.rlNewMessageDivider);
    }

    public void setData(ISDPMessage message) {
        // Only the presence of the extra matters; its value is not read, and the time comes from
        // the message itself.
        if (MessageUtils.hasExtraValue(message, "time")) {
            textView.setVisibility(View.VISIBLE);
            // The upper 32 bits of getTime() are taken as seconds and scaled to milliseconds; for
            // example, a value of 5 << 32 gives 5000 ms.
            long time = (message.getTime() >> 32) * 1000L;
            String timeString = TimeUtils.getVTLastTime(time, true);
            textView.setText(timeString);
        } else {
            textView.setVisibility(View.GONE);
        }
        if (MessageUtils.hasExtraValue(message, "newMessageDivider")) {
            newMessageDivider.setVisibility(View.VISIBLE);
        } else {
            newMessageDivider.setVisibility(View.GONE);
        }
    }
}
