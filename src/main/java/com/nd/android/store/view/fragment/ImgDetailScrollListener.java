/*
 * Shows the back-to-top view once the image detail web view has scrolled past its own height, and
 * hides it again when scrolled back above that height.
 */
package com.nd.android.store.view.fragment;

import android.view.View;

import com.nd.android.store.view.widget.ObservableWebView;
import com.nd.sdp.imapp.fix.Hack;

class ImgDetailScrollListener implements ObservableWebView.IOnWebViewScroll {
    final GoodsImgDetailFragment fragment;

    ImgDetailScrollListener(GoodsImgDetailFragment goodsimgdetailfragment) {
        fragment = goodsimgdetailfragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScroll(int i, int j, int k, int l)
    {
        // Only the second argument is compared with the height; at exactly the height neither
        // branch runs, and the visibility checks skip updates that would change nothing.
        if(j > fragment.mImgDetailWv.getHeight() && fragment.mToTopView.getVisibility() != View.VISIBLE)
            fragment.mToTopView.setVisibility(View.VISIBLE);
        else
        if(j < fragment.mImgDetailWv.getHeight() && fragment.mToTopView.getVisibility() != View.GONE)
            fragment.mToTopView.setVisibility(View.GONE);
    }
}
