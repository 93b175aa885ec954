/*
 * Shows the current page as "n / total" on a button and opens the page list plugin when the button
 * is tapped. The label is refreshed on creation, on mode changes and after each page change. While
 * auto turn is enabled, each video position update picks a page from the document's per-page time
 * values, moves the player there if it differs, and refreshes the label.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.view.View;
import android.widget.Button;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.listener.OnPageChangeListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.model.VideoDocPage;

public class VideoDocPageNumber extends VideoPlugin implements View.OnClickListener,OnPageChangeListener {
    private Button mBtnPageNumber;
    private Document mDocument;

    public VideoDocPageNumber(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnPageNumber = (Button) findViewById(R.id.btn_page);
        mBtnPageNumber.setOnClickListener(this);
        setPageNumber();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        setPageNumber();
    }

    @Override
    public void onClick(View v) {
        // The list is found by its plugin id, and its width is set to this plugin's view width
        // before it is shown with a new view. Nothing happens if no such plugin is registered.
        Plugin plugin = getPluginContext().getPluginManager().getPlugin("@+id/video_doc_page_list");
        if (plugin != null) {
            plugin.getPluginEntry().width = getView().getWidth();
            plugin.show(true);
        }
    }

    @Override
    public boolean onBeforePageChanged(int from, int to) {
        return false;
    }

    @Override
    public void onAfterPageChanged(int pageNumber) {
        setPageNumber();
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        // The document is read on first need and retried on each update until the player has one;
        // after that it is kept in the field.
        if(mDocument==null){
            mDocument=VideoDocPlayer.get(getAppId()).getDocument();
        }
        if(mDocument!=null && VideoDocPlayer.get(
                getAppId()).isAutoTurnPageEnabled()){
            // pick the last page whose start time (in seconds) has been reached
            long time=getTime()/1000;
            int page=-1;
            // Pages are scanned in list order and later matches overwrite earlier ones. With
            // values 0, 30 and 90 and a time of 45 s, the first two pages match and the second
            // page's number wins.
            for (int i=0;i<mDocument.getPageList().size();i++){
                VideoDocPage videoDocPage= (VideoDocPage) mDocument.getPageList().get(i);
                int duration= videoDocPage.getDuration();
                if(time>=duration){
                    page=videoDocPage.getNumber();
                }
            }
            // If no page's value has been reached, page stays -1, and neither the player nor the
            // label is touched.
            if(-1!=page){
                if(VideoDocPlayer.get(
                        getAppId()).getPageNumber()!=page){
                    VideoDocPlayer.get(
                            getAppId()).gotoPageNumber(page);
                }
                setPageNumber();
            }

        }
    }

    private void setPageNumber() {
        if (mBtnPageNumber != null) {
            int pageCount = VideoDocPlayer.get(
                    getAppId()).getPageCount();
            int number = VideoDocPlayer.get(
                    getAppId()).getPageNumber();
            // A page number of 0 is shown as 1, and a number above the count is clamped, so 7 with
            // 5 pages reads "5 / 5".
            if(number==0){
                number=1;
            }
            Logger.debug(this,"doc page number"+number);
            mBtnPageNumber.setText((new StringBuilder())
                    .append(number > pageCount ? pageCount : number).append(" / ")
                    .append(pageCount).toString());
        }
    }
}
