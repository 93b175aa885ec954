/*
 * Opens the full-screen photo viewer when a page of the goods image pager is tapped, passing the
 * whole image list and the tapped position so the viewer opens on the same picture.
 */
package com.nd.android.store.view.fragment;

import android.view.View;

import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;
import com.nd.android.store.view.adapter.ImagePagerAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

class ImageClickListener implements ImagePagerAdapter.PageClickListener {
    final GoodsCommonDetailFragment fragment;
    final ArrayList imageList;

    ImageClickListener(GoodsCommonDetailFragment goodscommondetailfragment, ArrayList arraylist) {
        fragment = goodscommondetailfragment;
        imageList = arraylist;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(View view, int i)
    {
        // The fragment's current activity is the launching context.
        PhotoViewPagerActivity.startPhotoViewer(fragment.getActivity(), imageList, i);
    }
}
