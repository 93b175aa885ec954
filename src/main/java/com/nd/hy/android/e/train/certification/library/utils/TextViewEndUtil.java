/*
 * Trims a TextView to a line limit after layout. When the text runs past the limit, the last three
 * characters of the final kept line are replaced with "...". The instance has to be registered on
 * the view's ViewTreeObserver to run.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

public class TextViewEndUtil implements ViewTreeObserver.OnGlobalLayoutListener {

    TextView mTextView;
    int mLine = 0;

    public TextViewEndUtil(TextView tv, int line)
    {
        mTextView = tv;
        mLine = line;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver obs = mTextView.getViewTreeObserver();
        // Unregisters first so the check runs only once; the setText below triggers another layout
        // that would otherwise call back again.
        obs.removeGlobalOnLayoutListener(this);
        if (mTextView.getLineCount() > mLine) {
            // With mLine 2, getLineEnd(1) is the end offset of the second line. If that offset is
            // 40, the first 37 characters plus "..." are kept.
            int lineEndIndex = mTextView.getLayout().getLineEnd(mLine - 1);
            String text = mTextView.getText().subSequence(0, lineEndIndex - 3) + "...";
            mTextView.setText(text);
        }
    }
}
