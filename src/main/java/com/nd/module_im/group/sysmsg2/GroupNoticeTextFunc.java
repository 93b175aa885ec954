package com.nd.module_im.group.sysmsg2;

import android.content.Context;
import android.support.v4.util.Pair;

import rx.functions.Func2;

/**
 * Formats a group notice from two looked-up names: the string resource gets the first name as
 * %1$s and the second as %2$s. The notice always counts as succeeded.
 */
public class GroupNoticeTextFunc implements Func2<CharSequence, CharSequence, Pair<Boolean, CharSequence>> {
    private final Context context;
    private final int formatRes;

    public GroupNoticeTextFunc(Context context, int formatRes) {
        this.context = context;
        this.formatRes = formatRes;
    }

    @Override
    public Pair<Boolean, CharSequence> call(CharSequence first, CharSequence second) {
        // The flag is always true. Empty names still format, and the text then has blanks where
        // they would go.
        return Pair.create(true, (CharSequence) context.getString(formatRes, first, second));
    }
}
