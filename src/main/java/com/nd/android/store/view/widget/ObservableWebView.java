/*
 * A WebView that passes each scroll offset change (new and old left and top) to an optional
 * IOnWebViewScroll listener after the base handling runs.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * OnWebView scroll listener implement
 */
public class ObservableWebView extends WebView {
    public interface IOnWebViewScroll {
        public void onScroll(int l, int t, int oldl, int oldt);
    }
    
    /**
     * A single listener, replaced by each call to setOnWebviewScrollListener; null stops the
     * callbacks, because onScrollChanged checks for it.
     */
    private IOnWebViewScroll mOnScrollListener;
    
    public ObservableWebView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    
    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }
    
    public void setOnWebviewScrollListener(IOnWebViewScroll listener) {
        mOnScrollListener = listener;
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Unlike ObservableScrollView, the listener receives only the four offsets, not the view
        // itself.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(l, t, oldl, oldt);
        }
    }
    
}
