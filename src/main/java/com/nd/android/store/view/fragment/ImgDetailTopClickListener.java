/*
 * Click handler for the back-to-top view on the goods image detail screen; a tap asks the fragment
 * to scroll its content back to the top.
 */
package com.nd.android.store.view.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ImgDetailTopClickListener implements android.view.View.OnClickListener {
    final GoodsImgDetailFragment fragment;

    ImgDetailTopClickListener(GoodsImgDetailFragment goodsimgdetailfragment) {
        fragment = goodsimgdetailfragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view)
    {
        fragment.goToTop();
    }
}
