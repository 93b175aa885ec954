/*
 * An ImageSpan that adds nothing to its parent; its own type lets WbAtView find and recycle the
 * bitmaps of @-name spans.
 */
package utils.wbAtUtils;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.nd.sdp.imapp.fix.Hack;

public class AtImageSpan extends ImageSpan {

    public AtImageSpan(Drawable d, String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
