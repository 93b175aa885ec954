package com.nd.android.store;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.AfterSaleServiceFactory;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleList;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.pay.PaymentManager;
import com.nd.android.store.view.activity.ChangingOrRefundingActivity;
import com.nd.android.store.view.adapter.PayChannelAdapter;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.dao.OrderDao;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.sdp.android.pay.ack.PayAckManager;
import com.nd.sdp.android.pay.ack.PaySideUsedAck;
import com.nd.sdp.star.wallet.module.activity.WalletPaySuccessPage;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import localbackend.StoreBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules that the store's jobs rest on: what the server's order codes mean, how a price is shown for a
 * quantity and a ship fee, that an order counts as paid only when the store says so, and a seller's cancel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreRulesTest {

    private static boolean sStarted;

    /** The host's start (no sign-in), once for the class: the store's settings and the local backend. */
    private static void start() throws Exception {
        if (!sStarted) {
            HostStart.init(RuntimeEnvironment.getApplication());
            sStarted = true;
        }
    }

    @Test
    public void serverCodesMapToOrderStates() {
        assertEquals(ServiceConstants.ORDER_STATUS.WAIT_PAY, ServiceConstants.getOrderStatus(0));
        assertEquals(ServiceConstants.ORDER_STATUS.WAIT_SEND, ServiceConstants.getOrderStatus(1));
        // a code the app does not know reads as closed, never as a state that offers payment or delivery
        assertEquals(ServiceConstants.ORDER_STATUS.CLOSE, ServiceConstants.getOrderStatus(9));
        for (ServiceConstants.ORDER_STATUS status : ServiceConstants.ORDER_STATUS.values()) {
            assertEquals(status, ServiceConstants.getOrderStatus(ServiceConstants.getOrderStatusValue(status)));
        }
        // pay type and goods type number "virtual" differently: 2 and 1
        assertEquals(ServiceConstants.PAY_TYPE.VIRTUAL, ServiceConstants.getPayType(2));
        assertEquals(ServiceConstants.PAY_TYPE.REAL, ServiceConstants.getPayType(1));
        assertEquals(ServiceConstants.GOODS_TYPE.VIRTUAL, ServiceConstants.getGoodsType(1));
        assertEquals(ServiceConstants.GOODS_TYPE.REAL, ServiceConstants.getGoodsType(2));
    }

    @Test
    public void priceShowsQuantityTimesPricePlusShipFeeForCashOnly() throws Exception {
        start();
        Application app = RuntimeEnvironment.getApplication();
        WalletConfigManager.getInstance().setWallCurrencyConfig("{\"currencies\":["
                + "{\"code\":\"CHANNEL_CASH\",\"name\":\"Cash\",\"prefix\":\"$\",\"unit\":\"\"},"
                + "{\"code\":\"CHANNEL_GOLD\",\"name\":\"Gold\",\"prefix\":\"\",\"unit\":\"G\"}]}");
        StorePriceView view = new StorePriceView(app);
        // cash: 19.9 x 3 + 6 ship fee, in decimal arithmetic, two places
        view.setPrice(Collections.singletonList(price("CHANNEL_CASH", 19.9)), 3, 6, false);
        assertEquals("$65.70", view.getPriceScope().toString());
        // gold: 20 x 3, no ship fee, a whole number with the currency's unit
        view.setPrice(Collections.singletonList(price("CHANNEL_GOLD", 20)), 3, 6, false);
        assertEquals("60G", view.getPriceScope().toString());
        // goods with several skus show the range from the lowest to the highest price
        view.setDatas(Arrays.asList(sku("CHANNEL_CASH", 12.5), sku("CHANNEL_CASH", 8)));
        String range = view.getPriceScope().toString();
        assertTrue(range, range.startsWith("$8.00") && range.endsWith("12.50"));
    }

    @Test
    public void anOrderCountsAsPaidOnlyWhenTheStoreSaysSo() throws Exception {
        start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        PaymentManager refused = new PaymentManager(activity);
        refused.setListener(events);
        // the store refuses an order without goods: the buyer is told, and no payment is started
        refused.createOrder("CHANNEL_CASH", new ArrayList<OrderPostBean>(), "", 0, 0, 0, "", false, 0, null, null, null);
        idleUntil(events, "failed");
        assertEquals(Collections.singletonList("failed"), events.seen);
        assertNull(refused.getOrderId());

        events.seen.clear();
        PaymentManager manager = new PaymentManager(activity);
        manager.setListener(events);
        manager.createOrder("CHANNEL_CASH", Collections.singletonList(new OrderPostBean("7", "s1", 2)), "", 25, 0, 25,
                "", false, 0, null, null, null);
        idleUntil(events, "created");
        assertEquals(Collections.singletonList("created"), events.seen);
        String orderId = manager.getOrderId();
        assertNotNull(orderId);

        // the payment side reports success, but the store still reads the order unpaid: after its
        // polling the app tells the buyer to wait, and never that the order is paid
        manager.onPaymentEvent(result("PAYMENT/PAY_SUCCESS"));
        for (int i = 0; i < 7; i++) {
            HostStart.idle();
        }
        assertFalse(events.seen.contains("paid"));
        assertTrue(events.seen.contains("waiting"));

        // once the order is paid (the test's own call), the same report makes it paid
        StoreBackend.markPaid(orderId);
        manager.onPaymentEvent(result("PAYMENT/PAY_SUCCESS"));
        idleUntil(events, "paid");
        assertTrue(events.seen.contains("paid"));
    }

    @Test
    public void aSellerCancelsAnOrder() throws Exception {
        start();
        String orderId = new ObjectMapper().readTree(HostStart.send("POST", "/svc43.example/v0.3/orders",
                "{\"items\":[{\"goods_id\":\"7\",\"sku_id\":\"s1\",\"quantity\":1}]}")).path("order_id").asText();
        assertEquals(5, new OrderDao().sellerCancelOrder(orderId).getStatus());
        assertEquals(5, new ObjectMapper().readTree(HostStart.send("GET", "/svc43.example/v0.3/orders/" + orderId, null))
                .path("status").asInt());
    }

    @Test
    public void theCachedListOfMyAfterSalesReadsAsAnAfterSaleList() throws Exception {
        start();
        HostStart.send("PUT", "/svc42.example/v0.1/shop2/after_sales/my",
                "{\"items\":[{\"id\":\"a1\",\"order_id\":\"o1\",\"type\":1}],\"count\":1}");
        Object list = AfterSaleServiceFactory.INSTANCE.getAfterSaleService()
                .getMyAfterSaleCacheDao(AfterSaleConstants.BIZ_TYPE.shop2, 0, 20, null, null, null)
                .get(new HashMap<String, Object>());
        assertTrue(String.valueOf(list), list instanceof AfterSaleList);
        assertEquals("o1", ((AfterSaleList) list).getItems().get(0).getOrderId());
    }

    @Test
    public void aRefundAmountThatIsNoNumberIsRefusedWithATip() throws Exception {
        start();
        OrderDetail order = new ObjectMapper().readValue("{\"order_id\":\"o1\",\"ship_fee\":0,"
                + "\"total\":[{\"currency\":\"CHANNEL_CASH\",\"amount\":20}],\"pay\":{\"amount\":20}}", OrderDetail.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangingOrRefundingActivity.class)
                .putExtra("orderdetail", order);
        Activity form = Robolectric.buildActivity(ChangingOrRefundingActivity.class, intent).setup().get();
        HostStart.idle();
        ((EditText) HostStart.find(form, "et_reason")).setText("Broken");
        ((EditText) HostStart.find(form, "et_amount")).setText(".");
        HostStart.find(form, "btn_submit").performClick();
        TextView tip = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg);
        assertTrue(tip.getText().toString(), tip.getText().toString().startsWith("Format tip change wrong amout"));
    }

    @Test
    public void aShorterChannelListAfterAChoiceStillGivesAPayChannel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayChannelAdapter channels = new PayChannelAdapter(activity, new ArrayList());
        channels.setItems(Arrays.asList(channel("CHANNEL_CASH"), channel("CHANNEL_WECHAT"), channel("CHANNEL_ALIPAY")));
        channels.getView(2, null, new FrameLayout(activity)).performClick();
        assertEquals("CHANNEL_ALIPAY", channels.getSelectedChannel());
        // the payment component answers again, with fewer channels
        channels.setItems(Collections.singletonList(channel("CHANNEL_CASH")));
        assertEquals("CHANNEL_CASH", channels.getSelectedChannel());
    }

    /** The order calls run on a background thread: waits (up to about 10 s) until the listener has heard the event. */
    private static void idleUntil(Events events, String event) {
        for (int i = 0; i < 40 && !events.seen.contains(event); i++) {
            HostStart.idle();
        }
    }

    @Test
    public void theWalletsPaySuccessPageReportsOnceThoughARotationRecreatesIt() throws Exception {
        start();
        final List<String> reported = new ArrayList<>();
        PayAckManager.getInstance().putPaySideAck("w-order-1", new PaySideUsedAck(RuntimeEnvironment.getApplication()) {
            @Override
            public void doPayResultWithoutAck(String eventName, MapScriptable params) {
                reported.add(eventName + " " + params.get("order_id"));
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletPaySuccessPage.class)
                .putExtra("payment_amount", "12.00").putExtra("order_id", "w-order-1");
        ActivityController<WalletPaySuccessPage> page = Robolectric.buildActivity(WalletPaySuccessPage.class, intent).setup();

        page.recreate();
        assertEquals(Collections.emptyList(), reported);
        page.get().finish();
        page.pause().stop().destroy();
        assertEquals(Collections.singletonList("payment_event_pay_result w-order-1"), reported);
    }

    private static PriceInfo price(String currency, double price) throws Exception {
        return new ObjectMapper().readValue("{\"currency\":\"" + currency + "\",\"new_price\":" + price + "}", PriceInfo.class);
    }

    private static SkuInfo sku(String currency, double price) throws Exception {
        return new ObjectMapper().readValue("{\"id\":\"s\",\"price\":[{\"currency\":\"" + currency
                + "\",\"new_price\":" + price + "}]}", SkuInfo.class);
    }

    private static PayChannelAdapter.PayChannel channel(String code) throws Exception {
        return new ObjectMapper().readValue("{\"payment_channel\":\"" + code + "\"}", PayChannelAdapter.PayChannel.class);
    }

    private static MapScriptable result(String code) {
        MapScriptable result = new MapScriptable();
        result.put("code", code);
        result.put("source_component_id", StoreComponent.STORE_COMPONENT_ID);
        return result;
    }

    private static final class Events implements PaymentManager.PaymentListener {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onOrderCreated() {
            seen.add("created");
        }

        @Override
        public void onOrderFailed() {
            seen.add("failed");
        }

        @Override
        public void onPaySuccess() {
            seen.add("paid");
        }

        @Override
        public void onPayFailed(String msg) {
            seen.add("pay failed");
        }

        @Override
        public void onPayWaiting() {
            seen.add("waiting");
        }

        @Override
        public void onPayCancel() {
            seen.add("cancelled");
        }
    }
}
