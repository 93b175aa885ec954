/*
 * Keeps a seek bar and a "page / total" label in step with the open document, and turns seek-bar
 * drags into page jumps. The bar's max is the page count and its progress is the page number, and
 * every progress change rewrites the label. A drag's start and end are broadcast through
 * NotificationService, and the bar shows or hides with toolbar visibility broadcasts.
 */
package com.nd.hy.android.reader.plugins.bar;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.NotificationService;
import com.nd.hy.android.reader.core.listener.OnToolBarListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.hy.reader.R;
import com.nd.sdp.imapp.fix.Hack;

public class CtrlBarPlugin extends ReaderPlugin implements SeekBar.OnSeekBarChangeListener, OnToolBarListener {

    private SeekBar  mSeekBarReader;

    private TextView mTvPageNumber;

    /**
     * Set when a drag begins, and while it is set, onBeforePageChanged leaves the label alone; it
     * is cleared here only when a drag ends on the page already shown.
     */
    private boolean  mIsFromUser = false;

    public CtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        mSeekBarReader = (SeekBar) findViewById(R.id.sb_document);
        mSeekBarReader.setOnSeekBarChangeListener(this);
        mTvPageNumber = (TextView) findViewById(R.id.tv_page_number);
        // Max is set before progress because SeekBar clamps progress to 0..max, so with an older,
        // smaller max a high page number would be cut down.
        mSeekBarReader.setMax(getPageCount());
        mSeekBarReader.setProgress(getCurrentPageNumber());
        setPageNumber(getCurrentPageNumber());
    }

    @Override
    public void onAfterDocOpen(Document doc) {
        super.onAfterDocOpen(doc);
        // Null until onBindView has run, and binding reads the page count and current page itself.
        if (mSeekBarReader != null) {
            mSeekBarReader.setMax(getPageCount());
            setPageNumber(getCurrentPageNumber());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.setPageNumber(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsFromUser = true;
        NotificationService.get(getAppId()).onToolBarActionStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int position = seekBar.getProgress();
        // Pages are counted from 1 here, so a release at the far left becomes page 1. For example,
        // with 10 pages, releasing at 0 on page 3 jumps to page 1.
        if (position == 0) {
            position = 1;
        }
        if (getCurrentPageNumber() != position) {
            gotoPageNumber(position);
        } else {
            // No jump takes place, so the bar is snapped to the clamped value. This turns a 0 into
            // 1, and the label reads "1 / 10".
            mSeekBarReader.setProgress(position);
            mIsFromUser = false;
        }
        NotificationService.get(getAppId()).onToolBarActionEnd();
    }

    @Override
    public void onAfterPageChanged(int currentPageIndex) {
        super.onAfterPageChanged(currentPageIndex);
        if (mSeekBarReader != null) {
            mSeekBarReader.setProgress(currentPageIndex);
        }
    }

    @Override
    public boolean onBeforePageChanged(int currentPageIndex, int nextPageIndex) {
        if (!mIsFromUser) {
            setPageNumber(nextPageIndex);
        }
        return super.onBeforePageChanged(currentPageIndex, nextPageIndex);
    }

    private void setPageNumber(int progress) {
        // The total comes from the bar's max, so the label is right only after setMax has been
        // given the page count.
        mTvPageNumber.setText(String.valueOf(progress) + " / " + mSeekBarReader.getMax());
    }

    @Override
    public void onToolBarActionStart() {
    }

    @Override
    public void onToolBarStateChanged(boolean visible) {
        if (visible) {
            this.show();
        } else {
            this.hide();
        }
    }

    @Override
    public void onToolBarActionEnd() {
    }

}
