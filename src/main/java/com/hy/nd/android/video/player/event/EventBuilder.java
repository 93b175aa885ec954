/*
 * Collects player event parameters into a HashMap keyed by EventParams names; each fluent setter
 * stores one value, boxing ints and booleans, and returns the same builder. Values are of mixed
 * types, from strings to a FragmentManager and a FrameLayout, so a reader of the map must cast
 * according to the key.
 */
package com.hy.nd.android.video.player.event;

import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {
    private Map<String, Object> mTable;

    public static EventBuilder builder() {
        return new EventBuilder();
    }

    private EventBuilder() {
        // A key set twice keeps only the last value, since put replaces the earlier one.
        mTable = new HashMap<>();
    }

    public EventBuilder docData(String docData) {
        mTable.put(EventParams.EVENT_PARAM_DOC_DATA, docData);
        return this;
    }

    public EventBuilder videoData(String videoData) {
        mTable.put(EventParams.EVENT_PARAM_VIDEO_DATA, videoData);
        return this;
    }

    public EventBuilder videoExerciseData(String question) {
        mTable.put(EventParams.EVENT_PARAM_DOC_DATA, question);
        return this;
    }

    public EventBuilder title(String title) {
        mTable.put(EventParams.EVENT_PARAM_TITLE, title);
        return this;
    }

    public EventBuilder pluginConfig(String json) {
        mTable.put(EventParams.EVENT_PARAM_PLUGIN_CONFIG, json);
        return this;
    }

    public EventBuilder coverUrl(String url) {
        mTable.put(EventParams.EVENT_PARAM_COVER_URL, url);
        return this;
    }

    public EventBuilder miniScreen(boolean enable) {
        mTable.put(EventParams.EVENT_PARAM_MINI_SCREEN, enable);
        return this;
    }

    public EventBuilder scaleType(int type) {
        mTable.put(EventParams.EVENT_PARAM_SCALE_TYPE, type);
        return this;
    }

    /**
     * The map holds the FragmentManager and FrameLayout references themselves, keeping those
     * objects reachable for as long as the map is.
     */
    public EventBuilder fragmentManager(FragmentManager fm) {
        mTable.put(EventParams.EVENT_PARAM_FRAGMENT_MANAGER, fm);
        return this;
    }

    public EventBuilder frameLayout(FrameLayout frameLayout) {
        mTable.put(EventParams.EVENT_PARAM_FRAME_LAYOUT, frameLayout);
        return this;
    }

    public EventBuilder debug(boolean debug) {
        mTable.put(EventParams.EVENT_PARAM_DEBUG, debug);
        return this;
    }

    /**
     * Returns the builder's own map, not a copy, so setter calls after build() change the map
     * already handed out.
     */
    public Map<String, Object> build() {
        return mTable;
    }
}
