/*
 * Renders documents of type IMAGE in a paging view and reports paging to the app's
 * NotificationService. open wraps the document for a fresh ImageAdapter, and onRenderBindView
 * finds the pager and connects the adapter and page listener. Either call may come first: each one
 * attaches the adapter if the other has already run. Page numbers given to callers and
 * notifications start at 1, while pager indexes start at 0. Because getPageCount counts the
 * adapter's bottom page, it can be one more than the document's page count.
 */
package com.nd.hy.android.reader.image;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.IRender;
import com.nd.hy.android.reader.core.NotificationService;
import com.nd.hy.android.reader.core.exception.RenderFoundException;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.ScaleMode;
import com.nd.hy.android.reader.core.widget.adapter.AbsItemData;
import com.nd.hy.android.reader.image.widget.HackyViewPager;
import com.nd.hy.android.reader.image.widget.ImagePageView;
import com.nd.hy.android.reader.plugins.render.RenderPlugin;
import com.nd.sdp.imapp.fix.Hack;

public class ImageRenderPlugin extends RenderPlugin {

    private ImageAdapter mImageAdapter;
    private HackyViewPager mReaderView;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public ImageRenderPlugin(PluginContext pluginContext, PluginEntry entry) {
        super(pluginContext, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IRender open(Document document) throws RenderFoundException {
        // A null or non-image document is rejected, so the caller can try another renderer.
        if (document == null || document.getDocType() != Document.Type.IMAGE) {
            throw new RenderFoundException();
        }

        mImageAdapter = new ImageAdapter(this);
        mImageAdapter.setAppId(getAppId());
        // Scale state shared by the page views is cleared so a new document does not start at the
        // previous one's zoom.
        ImagePageView.resetPageViewScale();

        // If the view was bound before open, the adapter is attached here, because
        // onRenderBindView ran when there was no adapter yet.
        if (mReaderView != null) {
            mReaderView.setAdapter(mImageAdapter);
        }

        mImageAdapter.notifyDataSetChanged(new AbsItemData<Document>(document) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getCount() {
                // Counts only the document's pages; ImageAdapter adds the bottom slot on top of
                // this.
                return this.get().getPageList().size();
            }

            @Override
            public Object getItem(int index) {
                return this.get().getPageList().get(index);
            }
        });

        return this;
    }

    @Override
    public void onRenderBindView(View contentView) {
        mReaderView = (HackyViewPager) contentView.findViewById(R.id.reader_view);
        // If open has not run yet, the adapter is null here, and open attaches it later.
        mReaderView.setAdapter(mImageAdapter);
        mReaderView.setAppId(getAppId());

        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                NotificationService.get(getAppId()).onScroll();
            }

            @Override
            public void onPageSelected(int position) {
                // Turns the 0-based index into a 1-based page number, so index 0 is reported as
                // page 1.
                NotificationService.get(getAppId()).onAfterPageChanged(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == HackyViewPager.SCROLL_STATE_IDLE) {
                    NotificationService.get(getAppId()).onScrollEnd();
                }
            }
        };
        mReaderView.setOnPageChangeListener(mOnPageChangeListener);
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
        // Returns 0 before a view is bound, and otherwise the current item plus 1.
        return mReaderView == null ? 0 : mReaderView.getCurrentItem() + 1;
    }

    @Override
    public void gotoPage(int pageNumber) {
        // Selecting the item that is already current fires no onPageSelected, so the notice is
        // sent here instead; for example, gotoPage(3) while item 2 is showing notifies page 3
        // directly. This method requires the view to be bound already.
        if (pageNumber - 1 == mReaderView.getCurrentItem()) {
            NotificationService.get(getAppId()).onAfterPageChanged(pageNumber);
        } else {
            mReaderView.setCurrentItem(pageNumber - 1);
        }
    }

    @Override
    public int getPageCount() {
        return mImageAdapter == null ? 0 : mImageAdapter.getCount();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        // Mode changes are ignored while this renderer is inactive; otherwise tap margins are
        // measured again and page zoom is reset to suit the new layout.
        if (isActive()) {
            if (mReaderView != null) {
                mReaderView.measureTapPageMargin();
            }

            if (mImageAdapter != null) {
                ImagePageView.resetPageViewScale();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
