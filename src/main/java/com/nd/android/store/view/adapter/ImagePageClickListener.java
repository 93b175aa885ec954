/*
 * Forwards a page tap to the pager adapter's item click listener, if one is set. It passes the
 * page position captured when the page was created.
 */
package com.nd.android.store.view.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ImagePageClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
    final int position;

    ImagePageClickListener(ImagePagerAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(view, this.position);
        }
    }
}
