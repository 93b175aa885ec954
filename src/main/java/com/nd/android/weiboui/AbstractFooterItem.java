/*
 * Base for the footer buttons under a microblog. The constructor inflates a shared item layout,
 * binds the icon and count views, and attaches a click listener. That listener runs the subclass's
 * onAction unless TimeFormatter reports the current microblog invalid. Subclasses supply the icon,
 * the zero-count text, the count and the action. setMicroblog stores the blog and refreshes the
 * count label from getCount2 straight away, so the count shown only means something once a blog is
 * set.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 所有菜单元素的基类
 *
 */
public abstract class AbstractFooterItem implements FooterItem {
    protected View view;
    protected ImageView iconView;
    protected TextView countView;
    protected MicroblogInfoExt microblog;
    protected MicroblogFooter.FooterBridge callback;
    protected boolean forceCloseSelectCircle = false;

    protected Context context;

    abstract String getZeroText();
    abstract int getIconRes();
    abstract void onAction();
    abstract long getCount2();

    /**
     * bindViews and initView both run inside this superclass constructor, so getIconRes is called
     * before any subclass field initializer has run; an override must not rely on subclass fields.
     */
    public AbstractFooterItem(Context context) {
        this.context = context;
        View v = View.inflate(context, R.layout.weibo_layout_footer_item_view, null);
        bindViews(v);
        initView(v);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void bindViews(View v) {
        iconView = (ImageView) v.findViewById(R.id.iv_footer_icon);
        countView = (TextView) v.findViewById(R.id.tv_footer_count);
        iconView.setImageResource(getIconRes());
    }

    protected void initView(View v) {
        if (v != null) {
            this.view = v;

            v.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View arg0) {
                    // Clicks on a blog that TimeFormatter marks invalid are dropped before
                    // onAction, so subclasses need not repeat that check.
                    if (TimeFormatter.isInvalidWeibo(microblog)) {
                        return;
                    }
                    onAction();
                }
            });
        }
    }

    protected void setIconView(ImageView v) {
        this.iconView = v;
    }

    protected void setCountView(TextView v) {
        this.countView = v;
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        this.microblog = microblog;
        setCount(getCount2());
    }

    @Override
    public void setCallback(MicroblogFooter.FooterBridge callback) {
        this.callback = callback;
    }

    /**
     * Positive counts go through formatCommentCount, while zero and negative counts both show the
     * subclass's zero text (for example 0 or -1 both show getZeroText()). Nothing happens if
     * countView is null.
     */
    public void setCount(long count) {
        if (countView != null) {
            if (count > 0) {
                countView.setText(TimeFormatter.formatCommentCount(count));
            } else {
                countView.setText(getZeroText());
            }
        }
    }

    public void applyState(boolean isActive) {
        if (iconView == null) {
            return;
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setForceCloseSelectCircle(boolean isForceCloseSelectCircle){
        forceCloseSelectCircle = isForceCloseSelectCircle;
    }

    /**
     * This replaces the listener installed by initView, so the invalid-blog check and onAction no
     * longer run for this view.
     */
    @Override
    public void setOnClickListener2(View.OnClickListener onClickListener){
        view.setOnClickListener(onClickListener);
    }
}
