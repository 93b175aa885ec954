/*
 * Footer row for a pull-to-refresh list that shows a progress bar and hint text while more items
 * load. The layout is inflated once into a full-width child and starts hidden. setState maps the
 * state constants onto show and hide, and isLoading reads that visibility back.
 */
package com.nd.conference.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;

public class PullRefreshListViewFooter extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_HIDE = 1;
    public static final int STATE_LOADING = 2;
    private Context mContext;
    private View footerContent;
    private ProgressBar layoutFooterProgressbar;
    private TextView layoutFooterHintTextview;

    public PullRefreshListViewFooter(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PullRefreshListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        mContext = context;
        footerContent = LayoutInflater.from(mContext).inflate(R.layout.conf_layout_pull_listview_footer, null);
        // Full width, with the height of the inflated content.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        footerContent.setLayoutParams(lp);
        layoutFooterProgressbar = (ProgressBar) footerContent.findViewById(R.id.layout_footer_progressbar);
        layoutFooterHintTextview = (TextView) footerContent.findViewById(R.id.layout_footer_hint_textview);
        // Called before addView, so the footer is hidden from the moment it is attached.
        setState(STATE_NORMAL);
        this.addView(footerContent);
    }

    /**
     * STATE_NORMAL and STATE_HIDE both hide the footer and STATE_LOADING shows it. Any other value
     * leaves it unchanged.
     */
    public void setState(int state) {
        if (state == STATE_NORMAL) {
            hide();
        } else if (state == STATE_HIDE) {
            hide();
        } else if (state == STATE_LOADING) {
            show();
        }
    }

    /**
     * Returns true after show or setState(STATE_LOADING), and false after hide.
     */
    public boolean isLoading() {
        return footerContent.getVisibility() == View.VISIBLE;
    }

    /**
     * INVISIBLE rather than GONE keeps the footer's height, so the list does not shift when
     * loading ends.
     */
    public void hide() {
        layoutFooterProgressbar.setVisibility(View.INVISIBLE);
        footerContent.setVisibility(View.INVISIBLE);
    }

    private void reset() {
        layoutFooterProgressbar.setVisibility(View.INVISIBLE);
        layoutFooterHintTextview.setText(R.string.conf_pull_refresh_click_more);
        footerContent.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the hint to the loading text on every call, so earlier text is replaced.
     */
    public void show() {
        layoutFooterProgressbar.setVisibility(View.VISIBLE);
        layoutFooterHintTextview.setText(R.string.conf_pull_refresh_loading);
        footerContent.setVisibility(View.VISIBLE);
    }

}
