// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh), not the original library.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView; it also reports when the list's last item scrolls into view.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle animationStyle) {
        super(context, mode, animationStyle);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createAdapterView(Context context, AttributeSet attrs) {
        // Attributes go unused here; the library passes them on.
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        return list;
    }
}
