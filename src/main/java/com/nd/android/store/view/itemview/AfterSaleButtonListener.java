/*
 * Routes a tap on an after-sale button by comparing the button's current label with localized
 * strings. The contact label opens customer contact, and the finish-exchange label reports an
 * analytics event and then finishes the exchange.
 */
package com.nd.android.store.view.itemview;

import android.view.View;
import android.widget.Button;

import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;

class AfterSaleButtonListener implements View.OnClickListener {

    final AfterSaleControlView afterSaleView;
    final Button button;

    AfterSaleButtonListener(AfterSaleControlView i, Button b) {
        super();
        afterSaleView = i;
        button = b;
    }

    @Override
    public void onClick(View v) {
        // The label is read at click time, so relabelling the button changes what it does; a label
        // matching neither string makes the tap do nothing.
        String tag = button.getText().toString();
        if (afterSaleView.mActivity.getString(R.string.store_contact_us).equals(tag)) {
            afterSaleView.contactCustomer();

        } else if(afterSaleView.mActivity.getString(R.string.store_after_finish_exchange_goods).equals(tag)){

            EventReporter.getInstance().reportEvent(afterSaleView.getContext(), "social_shop_MyAfterSale_confirmExchange_click");

            afterSaleView.finishExchange();
        }
    }
}
