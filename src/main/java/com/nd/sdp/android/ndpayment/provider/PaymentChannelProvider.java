/*
 * Serves the provider key "com.nd.sdp.component.payment:support_payment_channel". getString reads
 * a JSON query key and asks PaymentServer for the channels of a source component and app service.
 * The callback hands the reply's "payment_channel" map to notifyChannels. notifyChannels picks the
 * list for the requested type, keeps all of it or only the entries matching the requested channel,
 * and converts each entry with toChannelJson. It then notifies the key with {"data":[...]}.
 * Failures and unmatched requests still notify, with an empty array, and getString itself returns
 * null.
 */
package com.nd.sdp.android.ndpayment.provider;

import android.content.Context;

import com.nd.sdp.android.ndpayment.ssl.PaymentServer;
import com.nd.sdp.android.ndpayment.ssl.WalletHttpCallback;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentChannelProvider extends KvDataProviderBase {

    private Context context = null;

    private Object lock = new Object();

    /**
     * Maps channel codes to name strings. The disabled-state table below holds empty strings for
     * CHANNEL_ALIPAY, CHANNEL_WECHAT and CHANNEL_FZF.
     */
    private Map<String, String> channelPictures = new HashMap<String, String>() {
        {
            put("CHANNEL_EMONEY", "general_pay_mall_ndintegral");
            put("CHANNEL_ALIPAY", "general_pay_mall_alipay");
            put("CHANNEL_WECHAT", "general_pay_mall_wechat");
            put("CHANNEL_FZF", "general_pay_mall_fuzhifu");
            put("CHANNEL_EMONEY_RMB", "payment_general_pay_mall_rmb");

        }
    };

    private Map<String, String> disabledChannelPictures = new HashMap<String, String>() {
        {
            put("CHANNEL_EMONEY", "general_pay_mall_ndintegral_not");
            put("CHANNEL_EMONEY_RMB", "payment_general_pay_mall_rmb_not");
            put("CHANNEL_ALIPAY", "");
            put("CHANNEL_WECHAT", "");
            put("CHANNEL_FZF", "");

        }
    };

    public PaymentChannelProvider(Context mContext) {
        context = mContext;

    }

    @Override
    public void upDate(Map<String, String> map) {

    }

    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public List<String> getProviderFilter() {
        return null;
    }

    /**
     * 支持的支付渠道
     * query key 定义
     * source_component_id 来源组件，可选
     * app_product_service_id app服务id，可选
     */
    @Override
    public String getProviderName() {

        final String providerName = "com.nd.sdp.component.payment:support_payment_channel";

        return providerName;
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(final String key) {

        if (key != null) {
            try {

                PaymentServer server = new PaymentServer(context, false);
                // A non-JSON key throws and is caught below, so nothing is queried or notified.
                // Absent fields become empty strings.
                JSONObject obj = new JSONObject(key);
                final String souceComponentId = obj.optString("source_component_id");
                final String payment_channel = obj.optString("payment_channel");
                final String appProductServiceId = obj.optString("app_product_service_id");
                // The "pay_type" field names the channel type, such as "CHANNEL_CASH", that
                // selects a list from the reply.
                final String currency_type = obj.optString("pay_type");

                WalletHttpCallback callback = new WalletHttpCallback() {

                    @Override
                    public void onHttpSuccess(Object o) {

                        handleChannels((HashMap) o);
                    }

                    public void handleChannels(HashMap result) {

                        synchronized (lock) {
                            // The reply's "payment_channel" entry maps each type to a list of
                            // channel maps. notifyChannels takes this lock again, which is allowed
                            // because Java monitors are reentrant.
                            HashMap channels = (HashMap) result.get("payment_channel");
                            notifyChannels(key, payment_channel, currency_type, channels);
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        e.printStackTrace();

                        synchronized (lock) {
                            // A null list makes notifyChannels send an empty data array.
                            notifyChannels(key, payment_channel, currency_type, null);
                        }
                    }
                }.initDialog(server.getDialog());

                server.queryPayChannel(souceComponentId, "", appProductServiceId, callback);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    private void notifyChannels(String key, String channel, String type, HashMap channelList) {

        JSONObject obj = new JSONObject();
        try {

            // With no channel given, the type is used as the channel. So pay_type "CHANNEL_EMONEY"
            // alone makes type equal channel, and every entry of that type is kept.
            if (channel == null || "".equals(channel)) {

                channel = type;
            }

            // Missing channel and type, or an empty reply, still notify, with {"data":[]}.
            if (channel == null || "".equals(channel) || channelList == null || channelList.size() <= 0) {
                obj.put("data", new JSONArray());

            } else {

                JSONArray arr = null;

                if (type == null || "".equals(type)) {

                    // 微信、支付宝归入现金类型
                    if (channel.equals("CHANNEL_WECHAT") || channel.equals("CHANNEL_ALIPAY")) {

                        type = "CHANNEL_CASH";
                    } else {

                        type = channel;
                    }
                }

                // A type missing from the reply gives a null list, which both builders turn into
                // an empty array.
                List list = (List) channelList.get(type);

                // Example: payment_channel "CHANNEL_ALIPAY" with no pay_type sets type to
                // "CHANNEL_CASH". Only the CHANNEL_CASH entries whose channel_name is
                // CHANNEL_ALIPAY are then kept. When type equals channel, the whole list is used.
                if (!type.equals(channel)) {

                    arr = buildChannelsByName(list, channel);
                } else {

                    arr = buildChannels(list);
                }

                obj.put("data", arr);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        synchronized (lock) {
            notifyChange(key, obj.toString());
        }

    }

    /**
     * 只取出指定渠道名的渠道
     */
    private JSONArray buildChannelsByName(List list, String channel) {

        HashMap map;
        JSONArray arr = new JSONArray();

        if (list == null || list.size() == 0) {
            return arr;
        }

        for (Object item : list) {
            map = (HashMap) item;
            // Entries are matched on their "channel_name" value, and each match is labelled with
            // the requested channel code.
            String channel2 = (String) map.get("channel_name");
            if (channel.equals(channel2)) {

                JSONObject itemObj = toChannelJson(map, channel);
                if (itemObj != null) {
                    arr.put(itemObj);
                }
            }
        }

        return arr;
    }

    /**
     * 拿到一个类型下的所有渠道
     */
    private JSONArray buildChannels(List list) {

        HashMap map;
        JSONArray arr = new JSONArray();

        if (list == null || list.size() == 0) {
            return arr;
        }

        for (Object item : list) {
            map = (HashMap) item;
            // Here each entry is labelled with its own channel_name.
            String channel = (String) map.get("channel_name");
            JSONObject itemObj = toChannelJson(map, channel);

            if (itemObj != null) {
                arr.put(itemObj);
            }
        }

        return arr;
    }

    /**
     * Builds {payment_channel, channel_name, channel_pic_enable, channel_pic_disable}, taking
     * channel_name from the entry's "desc" field. org.json drops a key whose value is null, so
     * absent fields are left out. Returns null for a null entry, which both builders skip.
     */
    private JSONObject toChannelJson(HashMap map, String channel) {

        if (map == null) {
            return null;
        }

        JSONObject itemObj = null;

        try {

            itemObj = new JSONObject();
            itemObj.put("payment_channel", channel);
            itemObj.put("channel_name", map.get("desc"));

            itemObj.put("channel_pic_enable", map.get("channel_pic_enable"));
            itemObj.put("channel_pic_disable", map.get("channel_pic_disable"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return itemObj;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }
}
