/*
 * Declares view callbacks through which a presenter passes answer attachments to the screen:
 * starting and stopping audio, video, files, links, picture albums and netdisk files. It also
 * declares a getter that supplies a token.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.sdp.android.webstorm.model.AlbumInfo;
import com.nd.sdp.android.webstorm.model.FileParam;
import com.nd.sdp.android.webstorm.model.NetdiskExtraInfo;

import java.io.IOException;

public interface BaseAnswerDetailView extends BaseView {

    void playAudio(String url);

    void stopAudioPlayer();

    void playVideo(FileParam fileParam);

    void downloadOrOpenFile(FileParam information);

    void openLinkUrl(String linkUrl);

    void startPictureExplorerActivity(AlbumInfo albumInfo);

    String getToken();

    /**
     * Declared to throw IOException, so every caller must catch it or pass it on.
     */
    void openNetdiskFile(NetdiskExtraInfo netdiskExtraInfo) throws IOException;

}
