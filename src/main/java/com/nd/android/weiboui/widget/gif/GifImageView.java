package com.nd.android.weiboui.widget.gif;

import android.content.Context;
import android.util.AttributeSet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Plays a gif file from its local path.
 */
public class GifImageView extends pl.droidsonroids.gif.GifImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the gif at the path; a file that is no gif leaves the view as it was.
     *
     * @throws FileNotFoundException when there is no file at the path
     */
    public void setGifImage(String path) throws FileNotFoundException {
        // Checking first tells a missing file or a directory (thrown to the caller) apart from a
        // file that cannot be decoded.
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        try {
            setImageDrawable(new GifDrawable(path));
        } catch (IOException e) {
            // A decoding failure is only printed, never passed to the caller.
            e.printStackTrace();
        }
    }
}
