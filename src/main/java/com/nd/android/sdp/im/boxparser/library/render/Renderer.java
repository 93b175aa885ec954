/*
 * Contract for turning box markup into views inside a LinearLayout and reporting the grid width
 * the result needs.
 */
package com.nd.android.sdp.im.boxparser.library.render;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;

import org.jsoup.nodes.Element;

public interface Renderer {
    /**
     * Fills the container from content and returns the parsed root; id picks the sub-element to
     * render for some layouts.
     */
    Element render(@NonNull View child, @NonNull LinearLayout container, @NonNull String content, @NonNull Config config, @Nullable String id) throws ParseException;

    Config getConfig();

    boolean hasCustomWidth();

    int getColumnCount();
}
