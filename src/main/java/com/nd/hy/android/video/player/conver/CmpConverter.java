/*
 * Builds a PlayData of message type CMP from a string-to-string map, copying only the keys present
 * and parsing numeric and boolean values from their text. URL values are URL-decoded before they
 * are stored, and any failure is rethrown as a ConvertEventException without its cause.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.hy.android.video.player.exception.ConvertEventException;
import com.nd.hy.android.video.player.model.MessageType;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.Map;

public class CmpConverter {

    private static final String SCALE_TYPE = "scaleType";
    private static final String COVER_URL = "coverUrl";
    private static final String TITLE = "title";
    private static final String VIDEO_URL = "videoUrl";
    private static final String START_POS = "startPos";
    private static final String QUALITY = "quality";
    private static final String DEBUG = "debug";

    public static PlayData convertMsgToEvent(Map<String, String> event) throws ConvertEventException {
        try {
            PlayData playData = new PlayData();
            // CMP
            playData.setMessageType(MessageType.CMP);

            if (event.containsKey(SCALE_TYPE)) {
                // A value that is null or not an integer, such as "16:9", throws
                // NumberFormatException and ends the whole conversion; "0" becomes Fit16_9 through
                // ScaleTypeConverter.
                int scale = Integer.valueOf(event.get(SCALE_TYPE));
                playData.setScaleType(ScaleTypeConverter.convertIntScaleType(scale));
            }
            if (event.containsKey(COVER_URL)) {
                String coverUrl = ProtocolUtils.URLDecoder(event.get(COVER_URL));
                playData.setCoverUrl(coverUrl);
            }

            if (event.containsKey(TITLE)) {
                playData.setTitle(event.get(TITLE));
            }

            if (event.containsKey(VIDEO_URL)) {
                String videoUrl = ProtocolUtils.URLDecoder(event.get(VIDEO_URL));
                playData.setVideoUrl(videoUrl);
            }

            if (event.containsKey(START_POS)) {
                playData.setStartPos(Long.valueOf(event.get(START_POS)));
            }
            if (event.containsKey(QUALITY)) {
                playData.setQuality(Quality.map(Integer.valueOf(event.get(QUALITY))));
            }
            if (event.containsKey(DEBUG)) {
                // Boolean.valueOf never throws: only "true", ignoring case, gives true, and
                // anything else, including null, gives false.
                playData.setDebug(Boolean.valueOf(event.get(DEBUG)));
            }

            return playData;
        } catch (Exception e) {
            throw new ConvertEventException();
        }
    }
}
