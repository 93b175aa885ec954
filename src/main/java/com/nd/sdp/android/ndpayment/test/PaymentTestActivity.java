/*
 * Manual test screen for the payment component. Its button handlers read the one text field and
 * then do one of two things: fire an AppFactory event with a MapScriptable payload, or register an
 * observer on a payment key-value provider and request a key. The same field holds a payment
 * certificate, a channel query key or a component ID, depending on the handler. Handlers that read
 * it rely on onCreate having bound the views first. Provider answers reach the screen only through
 * observer callbacks, not through the value that getString returns.
 */
package com.nd.sdp.android.ndpayment.test;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nd.sdp.android.ndpayment.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentTestActivity extends Activity {

    /**
     * Set in onCreate; the handlers dereference it without a null check.
     */
    private EditText payParamEditText = null;
    private CheckBox wechatCheckBox = null;
    private CheckBox alipayCheckBox = null;

    public PaymentTestActivity() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only makes this class
        // refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, which would return null
        // otherwise.
        setContentView(R.layout.activity_payment_test);

        payParamEditText = (EditText) findViewById(R.id.pay_param_et);

        wechatCheckBox = (CheckBox) findViewById(R.id.wechatCheckbox);

        alipayCheckBox = (CheckBox) findViewById(R.id.alipayCheckbox);

        initViews();
    }

    private void initViews() {
    }

    /**
     * Sends the typed certificate as pay_params, with a fixed source component ID, through the
     * payment_event_pay_certificate event. An empty field only shows a prompt toast. Any
     * exception, including one from the event dispatch, is printed and swallowed.
     */
    public void testCashPay(View v) {
        try {
            String payCert = payParamEditText.getText().toString();
            if (TextUtils.isEmpty(payCert)) {
                ToastUtil.show("请输入支付凭证");
            } else {
                MapScriptable<String, Object> map = new MapScriptable<>();

                map.put("source_component_id", "com.nd.pbl.vip-component");

                map.put("pay_params", payCert);
                AppFactory.instance().triggerEvent(this, "payment_event_pay_certificate", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same payload as testCashPay plus order_detail and sends it through
     * payment_event_consume_pay_certificate. order_detail is passed as the JSON text, not as the
     * JSONObject itself. Only JSONException is caught here, so other exceptions reach the caller.
     */
    public void testPay(View v) {
        try {
            String payCert = payParamEditText.getText().toString();
            if (TextUtils.isEmpty(payCert)) {
                ToastUtil.show("请输入支付凭证");
            } else {
                MapScriptable<String, Object> map = new MapScriptable<>();

                map.put("source_component_id", "com.nd.pbl.vip-component");

                map.put("pay_params", payCert);

                JSONObject orderDetail = new JSONObject();

                orderDetail.put("pic", "");

                orderDetail.put("money", "$6.00");
                orderDetail.put("name", "多啦A梦");
                orderDetail.put("desc", "盼望着盼望着春风来了，春天的脚步靠近了，一切都像刚睡醒的样子，欣欣然张开了眼");


                map.put("order_detail", orderDetail.toString());

                AppFactory.instance().triggerEvent(this, "payment_event_consume_pay_certificate", map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers an observer for CHANNEL_GOLD on the coin provider and then asks for that key. The
     * value returned by getString is discarded, so any toast comes only from onChange.
     */
    public void queryGoldBalance(View v) {
        IKvDataProvider kvProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:coin");

        kvProvider.addObserver("CHANNEL_GOLD", new IKvDataObserver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onChange(KvDataProviderBase provider, String key, String value) {
                ToastUtil.show("key = " + key + ";" + "value = " + value);
            }
        });

        kvProvider.getString("CHANNEL_GOLD");
    }

    /**
     * Same flow as queryGoldBalance but for CHANNEL_GUARDCOIN; the key1/value1 labels tell its
     * toast apart from the gold one.
     */
    public void queryGuardBalance(View v) {
        IKvDataProvider kvProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:coin");
        kvProvider.addObserver("CHANNEL_GUARDCOIN", new IKvDataObserver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onChange(KvDataProviderBase provider, String key, String value) {
                ToastUtil.show("key1 = " + key + ";" + "value1 = " + value);
            }
        });

        kvProvider.getString("CHANNEL_GUARDCOIN");
    }

    /**
     * Uses the field text itself as the key on the support_payment_channel provider, so the
     * observer and the lookup share one key. The provider is fetched before the empty check, so it
     * is looked up even when only the prompt toast is shown.
     */
    public void querySupportChannels(View v) {
        try {
            IKvDataProvider kvProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:support_payment_channel");
            final String payCert = payParamEditText.getText().toString();
            if (TextUtils.isEmpty(payCert)) {
                ToastUtil.show("请输入支付渠道查询参数");
            } else {
                kvProvider.addObserver(payCert, new IKvDataObserver() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onChange(KvDataProviderBase provider, String key, String value) {
                        ToastUtil.show("key = " + key + ";" + "value = " + value);
                    }
                });

                kvProvider.getString(payCert);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires payment_event_customize_popup_toast with a single toast entry. It passes the
     * application context rather than the activity, unlike testCashPay and testPay.
     */
    public void queryExchange(View view) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("toast", "事件触发");
        AppFactory.instance().triggerEvent(this.getApplicationContext(),
                "payment_event_customize_popup_toast",
                mapScriptable);
    }

    /**
     * Looks up the field text as a key on the currency provider. When the observer fires, the
     * value replaces the component ID in that same field. A second tap then queries with that
     * value unless the field is edited first.
     */
    public void queryCoinUnit(View view) {
        try {
            IKvDataProvider kvProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:currency");

            String queryParam = payParamEditText.getText().toString();
            if (TextUtils.isEmpty(queryParam)) {
                ToastUtil.show("请输入组件ID");
            } else {
                kvProvider.addObserver(queryParam, new IKvDataObserver() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onChange(KvDataProviderBase provider, String key, String value) {
                        payParamEditText.setText(value);
                    }
                });

                kvProvider.getString(queryParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
