/*
 * Builds the time label text: the current time is coloured with a resource colour, and the
 * separator and total length are appended without that colour.
 */
package com.nd.sdp.ele.android.video.tools;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.imapp.fix.Hack;

public class StringFormat {

    public StringFormat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * "current / total" for the time label, the current time highlighted, e.g. "01:05 / 12:30".
     */
    public static SpannableStringBuilder formatTime(Context context, String currentTime,
                                                    String totalLength, String separator) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(currentTime);
        // The span covers only the current time's characters. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // appended right after it, the separator, from taking on the colour.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.plt_vd_time_current)),
                0, currentTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(separator).append(totalLength);
        return builder;
    }
}
