/*
 * Supplies ImageView pages to a ViewPager: one page per image URL, plus one extra page showing a
 * fixed drawable when hasHeader is set. The page count is fixed at construction, so later changes
 * to the images list don't change it. Taps on a page reach the listener set through
 * setOnItemClickListener, by way of ImagePageClickListener.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.store.R;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private int count;
    private int headerResId;
    private Context context;
    private List<String> images;
    PageClickListener itemClickListener;

    public ImagePagerAdapter(Context context, List<String> images, boolean hasHeader, int headerResId) {
        this.context = context;
        this.images = images;
        this.headerResId = headerResId;
        // For example, three images with a header give a count of 4, and a null list with a header
        // gives 1.
        int count = 0;
        if (images != null) {
            count += images.size();
        }

        if (hasHeader) {
            count += 1;
        }
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView itemImage = new ImageView(container.getContext());
        itemImage.setId(R.id.store_mall_commodity_detail_picture);

        // A context that is a click listener is attached first, but the listener set below
        // replaces it, since a view holds only one click listener.
        if (container.getContext() instanceof View.OnClickListener) {
            itemImage.setOnClickListener((View.OnClickListener) (container.getContext()));
        }
        // The extra page comes after the images: with three images, position 3 shows headerResId.
        // Without a header, every position is an image.
        if (images != null && position < images.size()) {
            StoreUiUtils.loadDetailImage(context, images.get(position), CsManager.CS_FILE_SIZE.SIZE_480, itemImage);
        } else {
            itemImage.setImageResource(headerResId);
        }
        itemImage.setOnClickListener(new ImagePageClickListener(this, position));
        // The returned view is the page's key, which isViewFromObject matches by identity and
        // destroyItem removes.
        container.addView(itemImage, 0);
        return itemImage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnItemClickListener(PageClickListener listener) {
        itemClickListener = listener;
    }

    public interface PageClickListener {
        void onItemClick(View view, int position);
    }
}
