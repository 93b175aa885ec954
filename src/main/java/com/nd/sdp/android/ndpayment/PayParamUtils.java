package com.nd.sdp.android.ndpayment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.sdp.android.ndpayment.widget.PaymentTranslentActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a payment certificate: a map with "source_component_id" and "pay_params", the JSON of the
 * order ({order_id, payment_channel, payment_channels, ...}); "payment_channel" and "order_id" may
 * also be set on the map itself.
 */
public final class PayParamUtils {

    private PayParamUtils() {
    }

    /**
     * Null when the map is null or the value is missing or not a String.
     */
    public static String getSourceComponentId(MapScriptable<String, Object> payCert) {
        Object value = payCert == null ? null : payCert.get("source_component_id");
        return value instanceof String ? (String) value : null;
    }

    /**
     * The channel chosen for the order, or null when none is named.
     */
    public static String getPaymentChannel(MapScriptable<String, Object> payCert) {
        if (payCert == null) {
            return null;
        }
        // A non-empty channel on the map itself wins over the one inside pay_params. An empty one
        // falls through to pay_params.
        Object channel = payCert.get("payment_channel");
        if (channel instanceof String && !TextUtils.isEmpty((String) channel)) {
            return (String) channel;
        }
        JSONObject params = payParams(payCert);
        // The has() check makes a missing key give null, not the empty string optString would
        // return.
        if (params == null || !params.has("payment_channel")) {
            return null;
        }
        return params.optString("payment_channel");
    }

    /**
     * The first channel the order can be paid in when none is chosen, or null.
     */
    public static String getFallbackPaymentChannel(MapScriptable<String, Object> payCert) {
        JSONObject params = payParams(payCert);
        if (params == null) {
            return null;
        }
        // "payment_channels" may be a JSON array or a comma-separated string, and the array is
        // tried first. For example "a , b" gives "a".
        JSONArray channels = params.optJSONArray("payment_channels");
        if (channels != null && channels.length() > 0) {
            return channels.optString(0, null);
        }
        String list = params.optString("payment_channels", "");
        if (!TextUtils.isEmpty(list)) {
            return list.split(",")[0].trim();
        }
        return null;
    }

    /**
     * Opens the payment screen that pays the order in its cash channel (Alipay, WeChat, PayPal).
     */
    public static void startPayment(Context context, MapScriptable<String, Object> payCert) {
        // payCert must not be null, because get is called on it directly. Channel and order id are
        // read only from the map, not from pay_params.
        Intent intent = new Intent(context, PaymentTranslentActivity.class);
        intent.putExtra("source_component_id", getSourceComponentId(payCert));
        intent.putExtra("payment_channel", stringOf(payCert.get("payment_channel")));
        intent.putExtra("order_id", stringOf(payCert.get("order_id")));
        // NEW_TASK lets context be a non-Activity context, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Null for a null map, a missing, non-String or empty value, or text that does not parse.
     * Parse errors are swallowed.
     */
    private static JSONObject payParams(MapScriptable<String, Object> payCert) {
        if (payCert == null) {
            return null;
        }
        Object params = payCert.get("pay_params");
        if (!(params instanceof String) || TextUtils.isEmpty((String) params)) {
            return null;
        }
        try {
            return new JSONObject((String) params);
        } catch (Exception e) {
            return null;
        }
    }

    private static String stringOf(Object value) {
        // Null stays null instead of becoming the text "null". Other values become their string
        // form.
        return value == null ? null : String.valueOf(value);
    }
}
