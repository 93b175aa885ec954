/*
 * Turns an image source into a drawable of the app's own package. It strips any path and
 * extension, looks up what remains as a drawable resource name, and sizes the result to its own
 * intrinsic size.
 */
package com.velsavan.android.rt.getter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.velsavan.android.rt.base.Logger;

/**
 * Resolves image sources to the app's own drawables: the source is a drawable resource name
 * ("ic_smile" or "drawable/ic_smile"). Unknown names give no image.
 */
public class LocalImageGetter implements Html.ImageGetter {
    private final Context mContext;

    public LocalImageGetter(Context context) {
        mContext = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        if (source == null || mContext == null) {
            return null;
        }
        // For example, "drawable/ic_smile.png" becomes "ic_smile" after both cuts. Because of dot
        // > 0, a name that starts with a dot is kept whole.
        String name = source;
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        // The lookup returns 0 when no drawable of that name exists in the app's package.
        int id = mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        if (id == 0) {
            Logger.v("no local drawable for " + source);
            return null;
        }
        Drawable drawable = mContext.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
