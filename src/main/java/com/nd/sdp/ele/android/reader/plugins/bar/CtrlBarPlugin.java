/*
 * Shows a page slider and a "current / total" label for the open document, jumps to the page the
 * user drags to, and follows page changes made elsewhere. onBindView leaves the slider with no
 * range, onAfterDocOpen sizes it to the page count, and onAfterPageChanged keeps it in step. Each
 * drag is wrapped in toolbar start and end notifications, and the bar is shown or hidden whenever
 * toolbar state changes.
 */
package com.nd.sdp.ele.android.reader.plugins.bar;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.R;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

public class CtrlBarPlugin extends ReaderPlugin implements SeekBar.OnSeekBarChangeListener, OnToolBarListener {

    protected SeekBar mSeekBarReader;
    protected TextView mTvPageNumber;
    /**
     * Page the slider held before a drag began or was last set to by code; a failed jump restores
     * the slider to it.
     */
    protected int currentPage;

    public CtrlBarPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindView(View pluginView) {
        super.onBindView(pluginView);
        mSeekBarReader = (SeekBar) findViewById(R.id.sb_document);
        mSeekBarReader.setOnSeekBarChangeListener(this);
        mTvPageNumber = (TextView)findViewById(R.id.tv_page_number);

        // Until a document opens, the slider has a range of zero and stays at 0.
        mSeekBarReader.setMax(0);
        mSeekBarReader.setProgress(0);
    }

    @Override
    public void onAfterDocOpen(Document doc) {
        super.onAfterDocOpen(doc);
        if(mSeekBarReader != null) {
            // With max equal to the page count, progress reads directly as a page number from 1 up
            // to the count.
            mSeekBarReader.setMax(getPageCount());
            setPageNumber(getCurrentPageNumber());
        }
    }

    /**
     * 进度条拖动状态检测 Listener
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 is pushed to 1, which calls this listener again with progress 1 and refreshes
        // the label, so dragging to the far left of a 20-page document shows "1 / 20".
        if(progress == 0){
            seekBar.setProgress(1);
        }else {
            // Only changes made by code update currentPage; during a drag it keeps the pre-drag
            // page for rollback.
            if(!fromUser){
                currentPage = progress;
            }
            setPageNumber(progress);
        }
    }

    /**
     * 进度条开始拖动响应 Listener
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        currentPage = seekBar.getProgress();
        NotificationService.get(getAppId()).onToolBarActionStart();
    }

    /**
     * 进度条拖动结束
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Jumps only if the drag ended on a different page; when gotoPageNumber returns false the
        // slider goes back to currentPage.
        if (getCurrentPageNumber() != seekBar.getProgress()){
            if(!gotoPageNumber(seekBar.getProgress())){
                seekBar.setProgress(currentPage);//滑动出错需要恢复
            }
        }
        // Sent even when no jump happened, so every start notification gets a matching end.
        NotificationService.get(getAppId()).onToolBarActionEnd();
    }

    /**
     * 页码变更时通知页码变化
     */
    @Override
    public void onAfterPageChanged(int newPage) {
        super.onAfterPageChanged(newPage);
        if(mSeekBarReader != null) {
            // setProgress calls onProgressChanged with fromUser false, which records currentPage
            // and updates the label.
            mSeekBarReader.setProgress(newPage);
        }
    }

    private void setPageNumber(int pageNumber) {
        // The total comes from the slider max, e.g. page 7 of 20 reads "7 / 20".
        mTvPageNumber.setText(String.valueOf(pageNumber) + " / " + mSeekBarReader.getMax());
    }

    @Override
    public void onToolBarActionStart() {

    }

    @Override
    public void onToolBarStateChanged(boolean isShow) {
        if (isShow) {
            show();
        }
        else {
            hide();
        }
    }

    @Override
    public void onToolBarActionEnd() {

    }
}
