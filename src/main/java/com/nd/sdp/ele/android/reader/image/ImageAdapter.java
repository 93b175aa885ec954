/*
 * Supplies the pages of an image document to a ViewPager, one LargePageView per page, plus one
 * extra trailing page from BottomViewPlugin when the app has a bottom view. The document arrives
 * through notifyDataSetChanged(AbsItemData), which stores it and, before refreshing the pager,
 * asks for internet or storage permission depending on whether the first page URL is remote or
 * local. Page and thumbnail URLs are built by prefixing the document URI. Every page is rebuilt on
 * refresh because getItemPosition reports all positions as changed.
 */
package com.nd.sdp.ele.android.reader.image;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.sdp.ele.android.reader.core.widget.adapter.AbsItemData;
import com.nd.sdp.ele.android.reader.image.widget.LargePageView;
import com.nd.sdp.ele.android.reader.plugins.BottomViewPlugin;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

import java.util.List;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

public class ImageAdapter extends PagerAdapter {

    AbsItemData mAbsData;
    ReaderPlugin mReaderPlugin;
    String mAppId;
    boolean mBottomViewEnabled;

    public ImageAdapter(ReaderPlugin readerPlugin) {
        mReaderPlugin = readerPlugin;
        // Read once at construction, so a bottom view registered later for this app id does not
        // change the page count.
        mBottomViewEnabled = BottomViewPlugin.BottomViewHelper.hasBottom(mReaderPlugin.getAppId());
    }

    @Override
    public int getCount() {
        // Example: 10 document pages with a bottom view gives 11; before any data is set the count
        // is 0.
        return (mAbsData != null) ? mAbsData.getCount() + (hasBottom() ? 1 : 0) : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View v = null;
        // The bottom view sits at index mAbsData.getCount(), just past the last document page.
        if (isBottomViewPosition(position)) {
            v = BottomViewPlugin.BottomViewHelper.getBottomView(mReaderPlugin.getAppId());
            container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            LargePageView pvImage = new LargePageView(container.getContext());
            pvImage.setAppId(mAppId);
            // Page URLs are relative to the document URI; the thumbnail is prefixed only when
            // non-empty, so an empty thumbnail stays empty and LargePageView skips its thumbnail
            // request.
            Document document = (Document) getData().get();
            String docUri = document.getDocUri();
            String pageUrl = document.getPageList().get(position).getPageUrl();
            String thumbnailUrl = document.getPageList().get(position).getThumbnailUrl();
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                thumbnailUrl = docUri + thumbnailUrl;
            }
            pvImage.setImageUri(position, docUri + pageUrl, thumbnailUrl);
            container.addView(pvImage, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            v = pvImage;
        }
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on each refresh, which is
        // how new data or a mode change reaches pages already on screen.
        return POSITION_NONE;
    }

    public void notifyDataSetChanged(final AbsItemData data) {
        mAbsData = data;
        // The refresh waits for a permission grant only when the data is a Document, its first
        // page URL is non-empty and the context is an Activity; every other path refreshes
        // immediately.
        Object object = mAbsData.get();
        if (object instanceof Document) {
            Document document = (Document) object;
            List<Page> pages = document.getPageList();

            if (pages != null && !pages.isEmpty()) {
                Page page = pages.get(0);
                String thumbnailUrl = page.getPageUrl();
                Context context = null;
                if (mReaderPlugin != null && mReaderPlugin.getPluginContext() != null) {
                    context = mReaderPlugin.getPluginContext().getContext();
                }
                // When the context is not an Activity, or the first URL is empty, the pager
                // refreshes at once.
                if (!TextUtils.isEmpty(thumbnailUrl) && context instanceof Activity) {
                    Log.d("ImageAdapter", "context instanceof Activity");
                    // A remote first page needs INTERNET; any other URL is treated as local
                    // storage and needs read and write permission.
                    if (thumbnailUrl.startsWith("http://") || thumbnailUrl.startsWith("https://")) {
                        PermissionUtil.request((Activity) context, new BasePermissionResultListener() {
                            @Override
                            public void onSuccess(Activity activity) {
                                ImageAdapter.this.notifyDataSetChanged();
                            }
                        }, Manifest.permission.INTERNET);
                    } else {
                        PermissionUtil.request((Activity) context, new BasePermissionResultListener() {
                            @Override
                            public void onSuccess(Activity activity) {
                                ImageAdapter.this.notifyDataSetChanged();
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                } else {
                    notifyDataSetChanged();
                }
            } else {
                notifyDataSetChanged();
            }

        } else {
            notifyDataSetChanged();
        }
    }

    public AbsItemData getData() {
        return mAbsData;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    private boolean hasBottom() {
        return mBottomViewEnabled;
    }

    private boolean isBottomViewPosition(int position) {
        // Depends on mAbsData being set, which holds whenever the pager asks for items, since
        // getCount() is 0 without data.
        return position == mAbsData.getCount();
    }
}
