/*
 * Lists payment channels with a single selection held in selectedIndex, which
 * PayChannelClickListener also writes. It has two modes. keepEmoneyChannel cuts items down to the
 * emoney channel alone, with emoneyOnly false. showAllChannels restores the full list saved in
 * allChannels and sets emoneyOnly true; in that mode the emoney row is drawn disabled and cannot
 * be selected. Channel icons are looked up by name among the app's drawable resources. setItems
 * and clearItems keep allChannels in step with items.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.store.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付渠道列表Adapter
 */
public class PayChannelAdapter extends GenericListAdapter<PayChannelAdapter.PayChannel> {

    /**
     * Index into items; package-visible so the click listener can set it. setItems and
     * keepEmoneyChannel reset it to 0.
     */
    int selectedIndex = 0;
    private List<PayChannel> allChannels;
    /**
     * When true, getView draws the emoney row as disabled; showAllChannels sets it true and
     * keepEmoneyChannel sets it false.
     */
    private boolean emoneyOnly = false;


    public PayChannelAdapter(Context context, List source) {
        super(context, source);
        // Keeps the channels passed to the latest setItems, so the full list can be restored after
        // keepEmoneyChannel trims items.
        allChannels = new ArrayList<>();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PayChannel payChannel = this.items.get(position);
        final boolean emoney = "CHANNEL_EMONEY".equals(payChannel.getChannelCode());
        // A row is disabled only when it is the emoney channel and the adapter is in the
        // emoneyOnly state.
        final boolean isEMoney = emoneyOnly && emoney;

        PayChannelHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.store_list_item_paychannel, null);
            viewHolder = new PayChannelHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PayChannelHolder) convertView.getTag();
        }

        viewHolder.name.setText(payChannel.getChannelName());

        // 选中处理
        if(selectedIndex == position){
            viewHolder.check.setImageResource(R.drawable.store_mall_pay_way_checked);
        }else{
            viewHolder.check.setImageResource(R.drawable.store_mall_pay_way_normal);
        }
        // A fresh listener is attached on every bind because a recycled view must carry its
        // current position and disabled flag.
        convertView.setOnClickListener(new PayChannelClickListener(this, isEMoney, position));

        if (isEMoney) {
            // 显示一个禁选中图标
            if (!TextUtils.isEmpty(payChannel.getDisabledPicUrl())) {
                // The stored picture value is used as a drawable resource name in the app's own
                // package, and getIdentifier returns 0 when no match exists.
                viewHolder.icon.setImageResource(context.getResources().getIdentifier(payChannel.getDisabledPicUrl(),
                        "drawable", context.getPackageName()));
            }
            // A disabled row hides its check mark entirely, whatever selectedIndex says.
            viewHolder.check.setVisibility(View.GONE);
        }else {
            // 正常状态
            if (!TextUtils.isEmpty(payChannel.getEnabledPicUrl())) {
                viewHolder.icon.setImageResource(context.getResources().getIdentifier(payChannel.getEnabledPicUrl(),
                        "drawable", context.getPackageName()));
            }
            // Turned visible again because this view may have been used for a disabled row before.
            viewHolder.check.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Returns an empty string when there are no items; otherwise returns the code at
     * selectedIndex.
     */
    public String getSelectedChannel() {
        String channel = "";
        if(items != null && items.size() > 0) {
            channel = items.get(selectedIndex).getChannelCode();
        }
        return channel;
    }

    /**
     * For example, with a saved list of [EMONEY, WECHAT] the selection moves to index 1, because
     * the emoney row cannot be chosen in this mode. If emoney is not first, selectedIndex keeps
     * its previous value.
     */
    public void showAllChannels() {
        items.clear();
        items.addAll(allChannels);
        emoneyOnly = true;
        if (items.size()>1 && items.get(0).getChannelCode().equals("CHANNEL_EMONEY")) {
            selectedIndex = 1;
        }
        notifyDataSetChanged();
    }

    /**
     * When several items carry the emoney code, the last one wins. When none does, the list ends
     * up holding one new PayChannel whose fields are all null.
     */
    public void keepEmoneyChannel() {
        selectedIndex = 0;
        emoneyOnly = false;
        PayChannel emoneyChannel = new PayChannel();
        for (PayChannel item:items) {
            if (item.getChannelCode().equals("CHANNEL_EMONEY")) {
                emoneyChannel = item;
            }
        }
        items.clear();
        items.add(emoneyChannel);
        notifyDataSetChanged();
    }

    /**
     * True only when the selected code is the WeChat or Alipay channel; false when selectedIndex
     * is not within items.
     */
    public boolean isOnlineChannelSelected() {
        boolean result = false;
        if (items.size() > selectedIndex) {
            String code = items.get(selectedIndex).getChannelCode();
            result = "CHANNEL_WECHAT".equals(code) || "CHANNEL_ALIPAY".equals(code);
        }
        return result;
    }

    @Override
    public void setItems(List<PayChannel> channels) {
        // The saved list is copied from items after super.setItems has run, not from the channels
        // argument.
        super.setItems(channels);
        selectedIndex = 0;
        // A null argument leaves the previously saved full list in place.
        if (channels != null) {
            // Replaces the saved full list with the latest channels.
            allChannels.clear();
            allChannels.addAll(items);
        }
    }

    @Override
    public void clearItems() {
        // Clears the saved list too, so a later showAllChannels restores nothing.
        super.clearItems();
        allChannels.clear();
    }

    private class PayChannelHolder {

        public PayChannelHolder(View convertView) {
            icon = (ImageView)convertView.findViewById(R.id.iv_paychannel);
            name = (TextView)convertView.findViewById(R.id.tv_paychannel);
            check = (ImageView)convertView.findViewById(R.id.iv_choose);
        }

        ImageView icon;
        TextView name;
        ImageView check;
    }

    /**
     * Mapped from JSON by Jackson through the JsonProperty keys on its private fields; it exposes
     * getters only.
     */
    public static class PayChannel {

        public String getChannelCode() {
            return channelCode;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getEnabledPicUrl() {
            return enabledPicUrl;
        }

        public String getDisabledPicUrl() {
            return disabledPicUrl;
        }

        @JsonProperty("payment_channel")
        private String channelCode;
        @JsonProperty("channel_name")
        private String channelName;
        @JsonProperty("channel_pic_enable")
        private String enabledPicUrl;
        @JsonProperty("channel_pic_disable")
        private String disabledPicUrl;
    }
}
