/*
 * Shows an image document as swipeable pages, with one optional extra bottom page after the last
 * image. The document arrives through notifyDataSetChanged(AbsItemData); until then getCount
 * reports 0 and no page is built. instantiateItem uses the page index to choose between the bottom
 * view and an ImagePageView whose image address is the document's base URI joined with the page's
 * URL. Whether the bottom page exists and whether pages fit to width are both fixed once, in the
 * constructor.
 */
package com.nd.hy.android.reader.image;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.hy.android.reader.ReaderPlayer;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;
import com.nd.hy.android.reader.core.widget.adapter.AbsItemData;
import com.nd.hy.android.reader.image.widget.ImagePageView;
import com.nd.hy.android.reader.plugins.BottomViewPlugin;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片文档分页显示的Adapter，可在末尾追加Bottom页
 *
 */
public class ImageAdapter extends PagerAdapter {

    /**
     * Page source whose get() is cast to Document in instantiateItem; it stays null until
     * notifyDataSetChanged(AbsItemData) is called.
     */
    AbsItemData mAbsData;

    ReaderPlugin mReaderPlugin;

    /**
     * Passed to every ImagePageView, so setAppId must run before pages are built. The bottom view
     * uses the plugin's own app id instead.
     */
    String mAppId;

    boolean mBottomViewEnabled;

    boolean mFitWidth;

    /**
     * Constructor
     *
     * @param readerPlugin ReaderPlugin
     */
    public ImageAdapter(ReaderPlugin readerPlugin) {
        // Both flags below are read once from the plugin's app, so later changes reach only a
        // newly built adapter.
        this.mReaderPlugin = readerPlugin;
        // 判断Bottom是否有定义,有则显示Bottom
        mBottomViewEnabled = BottomViewPlugin.BottomViewHelper.hasBottom(mReaderPlugin.getAppId());
        PluginApplication application = PluginServices.getInstance().getPluginApplication(mReaderPlugin.getAppId());
        ReaderPlayer player = (ReaderPlayer) application.getPluginContext().get();
        mFitWidth = player.isFitWidth();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        View imageView;
        // Image indexes run from 0 to count-1, so index count can only come up when getCount added
        // the bottom slot.
        if (isBottomViewPosition(position)) {
            imageView = BottomViewPlugin.BottomViewHelper.getBottomView(mReaderPlugin.getAppId());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        imageView = new ImagePageView(container.getContext(), mFitWidth);
        ((ImagePageView) imageView).setAppId(mAppId);
        ((ImagePageView) imageView).setFitWidth(mFitWidth);

        // The plain string join means docUri "a/" and page URL "1.png" give "a/1.png", so the
        // separator has to come from the data.
        Document document = (Document) getData().get();
        String host = document.getDocUri();

        Page page = (Page) document.getPageList().get(position);

        String uri = page.getPageUrl();
        ((ImagePageView) imageView).setImageUri(position, host + uri);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the view itself, so the key object is the view to remove.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        int bottomCount = hasBottom() ? 1 : 0;
        // With 5 pages and a bottom view this returns 6; with no data it returns 0 whether or not
        // a bottom view is set.
        return mAbsData != null ? mAbsData.getCount() + bottomCount : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * 在回调接口接收到数据后，刷新并显示
     *
     * @param absData 数据源
     */
    public void notifyDataSetChanged(AbsItemData absData) {

        mAbsData = absData;
        // The field is replaced first so that the pager's refresh reads the new count.
        notifyDataSetChanged();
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

        // Needs mAbsData to be set; getCount returns 0 until then, so the pager does not ask for a
        // page earlier.
        return position == mAbsData.getCount();
    }
}
