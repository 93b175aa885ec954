/*
 * Renders box markup directly into this vertical LinearLayout through a BoxRenderer, and as a
 * Configable hands that renderer's Config and custom-width flag to descendant views that look them
 * up.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.render.BoxRenderer;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

public class BoxContent extends LinearLayout implements Configable{

    private BoxRenderer mParser;

    public BoxContent(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BoxContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Runs in both constructors, so the image loader is set up before any loadBoxData call.
        Utils.initImageLoader(getContext());
        setOrientation(VERTICAL);
        mParser = new BoxRenderer();
    }

    /**
     * @param data Box内容
     */
    public void loadBoxData(@NonNull String data, @NonNull Config config, @NonNull String msgId) throws ParseException {
        // This view is both the Configable host and the container that receives the rendered
        // children; a ParseException from the renderer reaches the caller.
        mParser.render(this, this, data, config, msgId);
    }

    @Override
    public Config getConfig() {
        return mParser.getConfig();
    }

    @Override
    public boolean isAutoWidth() {
        return mParser.hasCustomWidth();
    }

    public int getBoxWeightSum() {
        return mParser.getColumnCount();
    }

    public void setOnLongClickListenerFix(OnLongClickListener l) {
        setOnLongClickListener(l);
    }
}
