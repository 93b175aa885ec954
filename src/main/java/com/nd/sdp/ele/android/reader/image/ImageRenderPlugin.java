/*
 * Renders image documents: open() checks the document type, builds an ImageAdapter and feeds it
 * the document's page list, and onRenderBindView() attaches that adapter to the HackyViewPager
 * from the layout. Either call may come first, because open() sets the adapter on a pager that is
 * already bound and binding sets whatever adapter exists. A page-change listener reports scrolls
 * and page changes to the app's NotificationService using 1-based page numbers. It can veto a user
 * swipe by snapping back to the page where dragging began.
 */
package com.nd.sdp.ele.android.reader.image;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.IRender;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.core.exception.RenderFoundException;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.ScaleMode;
import com.nd.sdp.ele.android.reader.core.widget.adapter.AbsItemData;
import com.nd.sdp.ele.android.reader.image.widget.HackyViewPager;
import com.nd.sdp.ele.android.reader.plugins.render.RenderPlugin;

public class ImageRenderPlugin extends RenderPlugin {

    private HackyViewPager mReaderView;
    private ImageAdapter mImageAdapter;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public ImageRenderPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public IRender open(Document document) throws RenderFoundException {
        if (document == null || document.getDocType() != Document.Type.IMAGE) {
            throw new RenderFoundException();
        }
        mImageAdapter = new ImageAdapter(this);
        mImageAdapter.setAppId(getAppId());
        if (mReaderView != null) {
            mReaderView.setAdapter(mImageAdapter);
        }
        // Exposes pages by index; this count excludes the bottom view, which ImageAdapter adds on
        // its own.
        mImageAdapter.notifyDataSetChanged(
                new AbsItemData<Document>(document) {
                    @Override
                    public int getCount() {
                        return get().getPageList().size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return get().getPageList().get(position);
                    }
                });
        return this;
    }

    @Override
    public void onRenderBindView(View renderView) {
        mReaderView = (HackyViewPager) renderView.findViewById(R.id.reader_view);
        mReaderView.setAdapter(mImageAdapter);
        // Keeps three pages on each side of the current one alive, so nearby pages stay loaded
        // while swiping.
        mReaderView.setOffscreenPageLimit(3);
        mReaderView.setAppId(getAppId());

        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

            // isDragging is set when a drag starts and consumed by the next onPageSelected, so
            // only user swipes pass through the veto, while setCurrentItem calls from code skip
            // it.
            int beforeSelectedPage;
            boolean isDragging;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                NotificationService.get(getAppId()).onScroll();
            }

            @Override
            public void onPageSelected(int position) {
                if (isDragging) {
                    isDragging = false;
                    // Listeners see 1-based pages: a swipe from index 2 to 3 asks
                    // onBeforePageChanged(3, 4), and a true result jumps back to index 2 without
                    // sending onAfterPageChanged.
                    if (NotificationService.get(getAppId()).onBeforePageChanged(beforeSelectedPage + 1, position + 1)) {
                        mReaderView.setCurrentItem(beforeSelectedPage);
                        return;
                    }
                }
                NotificationService.get(getAppId()).onAfterPageChanged(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    NotificationService.get(getAppId()).onScrollEnd();
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isDragging = true;
                    beforeSelectedPage = mReaderView.getCurrentItem();
                }
            }
        };
        mReaderView.addOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
    }

    @Override
    public void setScale(ScaleMode mode) {
        super.setScale(mode);
    }

    @Override
    public int getPageNumber() {
        // 0 before the view is bound, otherwise the current index plus one.
        return mReaderView == null ? 0 : mReaderView.getCurrentItem() + 1;
    }

    @Override
    public void gotoPage(int pageNumber) {
        // Selecting the page already shown fires no onPageSelected, so the after-change notice is
        // sent directly to keep listeners informed.
        if (pageNumber - 1 == mReaderView.getCurrentItem()) {
            NotificationService.get(getAppId()).onAfterPageChanged(pageNumber);
        } else {
            mReaderView.setCurrentItem(pageNumber - 1);
        }
    }

    @Override
    public int getPageCount() {
        // Includes the bottom view page when one is enabled.
        return mImageAdapter == null ? 0 : mImageAdapter.getCount();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        // Only while this plugin is active are the tap margins re-measured and all pages rebuilt.
        if (isActive()) {
            if (mReaderView != null) {
                mReaderView.measureTapPageMargin();
            }
            if (mImageAdapter != null) {
                mImageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mReaderView.removeOnPageChangeListener(mOnPageChangeListener);
    }
}
