/*
 * Listens for clicks on the advert banner of NewStoreGoodsListActivity and reports an analytics
 * event for each one, using the activity as the reporting context.
 */
package com.nd.android.store.view.activity;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.android.store.util.EventReporter;
import com.nd.sdp.imapp.fix.Hack;

class AdvertClickListener implements AdvertView.OnAdvertItemDefaultClickedListener {
    final NewStoreGoodsListActivity activity;

    AdvertClickListener(NewStoreGoodsListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBeforeClicked(AdItem model, String strURI) {

    }

    /**
     * Reporting is done after the click rather than before, so the event is recorded once the
     * advert view has handled the click.
     */
    @Override
    public void onAfterClicked(AdItem model, String strURI) {
        // 上报广告点击
        EventReporter.getInstance().reportEvent(activity, "social_shop_goodsList_ad_click");
    }
}
