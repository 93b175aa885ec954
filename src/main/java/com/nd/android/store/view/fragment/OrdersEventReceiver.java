/*
 * Event-bus receiver that passes payment results to the fragment's payment helper. A result is
 * acted on only when the key is the pay-result key, the shared activity callback says results
 * should be handled, and this fragment's type is the one currently shown.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

class OrdersEventReceiver implements EventReceiver {
    final OrdersFragment fragment;

    OrdersEventReceiver(OrdersFragment ordersfragment) {
        fragment = ordersfragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String s, Object obj)
    {
        // The payload must be a MapScriptable, or the cast throws ClassCastException.
        handlePayResult(s, (MapScriptable)obj);
    }

    public void handlePayResult(String s, MapScriptable mapscriptable)
    {
        if(s.equals("social_shop_eventbus_key_payresult") && OrdersFragment.mActivityCallBack.shouldHandlePayResult() && fragment.mType == OrdersFragment.mActivityCallBack.getCurrentFragmentType())
            fragment.mPayUtil.onPaymentEvent(mapscriptable);
    }

}
