/*
 * Builds a PlayData of message type EVENT from a MapScriptable, copying the entries that are
 * present. Video data arrives as JSON text and is parsed by VideoConverter. The other values are
 * cast directly to their expected types, including a FragmentManager and a FrameLayout passed
 * through the map. Any exception, such as a failed cast, is rethrown as ConvertEventException.
 */
package com.nd.hy.android.video.player.conver;

import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.nd.hy.android.video.player.exception.ConvertEventException;
import com.nd.hy.android.video.player.model.MessageType;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class EventConverter {

    private static final String VIDEO_DATA = "videoData";
    private static final String DOC_DATA = "docData";
    private static final String QUESTION_DATA = "questionData";
    private static final String SUBTITLE_DATA = "subtitleData";
    private static final String SCALE_TYPE = "scaleType";
    private static final String MINI_SCREEN = "miniScreen";
    private static final String PLUGINCONFIG = "plugin_config";
    private static final String COVER_URL = "coverUrl";
    private static final String TITLE = "title";
    private static final String DEBUG = "debug";
    private static final String FM = "fragmentManager";
    private static final String FL = "frameLayout";

    public static PlayData convertParamToEvent(MapScriptable event) throws ConvertEventException {
        try {
            PlayData playData = new PlayData();
            // EVENT
            playData.setMessageType(MessageType.EVENT);

            if (event.containsKey(VIDEO_DATA)) {
                // toString accepts any object whose text is a JSON array; a null value throws here
                // and fails the conversion, while malformed JSON only yields an empty list.
                playData.setVideos(VideoConverter.convertJsonToVideos(event.get(VIDEO_DATA).toString()));
            }
            if (event.containsKey(DOC_DATA)) {

            }
            if (event.containsKey(QUESTION_DATA)) {

            }
            if (event.containsKey(SUBTITLE_DATA)) {

            }
            if (event.containsKey(SCALE_TYPE)) {

            }
            if (event.containsKey(MINI_SCREEN)) {
                // The cast needs a Boolean; a value of another type, such as the string "true",
                // throws ClassCastException and ends the conversion.
                playData.setMiniScreen((Boolean) event.get(MINI_SCREEN));
            }
            if (event.containsKey(PLUGINCONFIG)) {
                playData.setPluginConfig((String) event.get(PLUGINCONFIG));
            }

            if (event.containsKey(COVER_URL)) {
                playData.setCoverUrl((String) event.get(COVER_URL));
            }

            if (event.containsKey(TITLE)) {
                playData.setTitle((String) event.get(TITLE));
            }
            if (event.containsKey(DEBUG)) {
                playData.setDebug((Boolean) event.get(DEBUG));
            }

            if (event.containsKey(FM)) {
                // The map carries these Android objects themselves, so they come straight from the
                // caller instead of being parsed.
                playData.setFragmentManager((FragmentManager) event.get(FM));
            }
            if (event.containsKey(FL)) {
                playData.setFrameLayout((FrameLayout) event.get(FL));
            }

            return playData;
        } catch (Exception e) {
            throw new ConvertEventException();
        }
    }
}
