/*
 * Builds one centered, padded text view in code and fills it with a count taken from the
 * microblog's fold data. A click hands the microblog's current scope and fold to the navigator.
 * The praise callback does nothing, as the item shows only this text.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * The list item standing for several microblogs of one user that the server folded together.
 * It tells how many there are; tapping it opens them.
 */
public class FoldWeiboView extends FrameLayout implements MicroblogViewFactory.MicroblogItemView, View.OnClickListener {

    private final TextView textView;
    private MicroblogInfoExt microblog;

    public FoldWeiboView(Context context, ViewConfig config) {
        super(context);
        textView = new TextView(context);
        // The same large-margin dimension pads all four sides of the text.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_large);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        this.microblog = microblog;
        // A missing microblog or fold shows a count of 0 instead of failing.
        int count = microblog != null && microblog.getFold() != null ? microblog.getFold().getCount() : 0;
        textView.setText(getContext().getString(R.string.weibo_fold_weibo_count, count));
    }

    @Override
    public void onPraiseChanged(int before, int after) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Without fold data there is nothing to open, so the tap is ignored.
        if (microblog != null && microblog.getFold() != null) {
            WeiboNavigator.openFoldList(getContext(), microblog.getCurrentScope(), microblog.getFold());
        }
    }
}
