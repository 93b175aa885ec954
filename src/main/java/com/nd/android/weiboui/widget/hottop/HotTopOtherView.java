/*
 * Renders a non-weibo hot-top row as one image plus rich-text content. When clicked, it opens the
 * entry's url through AppFactory and then notifies an optional listener. setHotWbTopInfo must run
 * before a click does anything, because onClick ignores clicks while no entry is bound.
 */
package com.nd.android.weiboui.widget.hottop;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.TimeFormatter;
import com.nd.android.weiboui.WeiboLogger;
import com.nd.android.weiboui.widget.weibo.MicroblogContentClickListener;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;

import java.util.List;

import utils.ContentUtils;

public class HotTopOtherView extends RelativeLayout implements View.OnClickListener, HotTopItem {
    private HotWbTopInfo topInfo;
    private ImageView imageView;
    private TextView contentView;
    private View breakLine;
    private MicroblogContentClickListener textFormatter = new MicroblogContentClickListener();
    private OnHotTopItemClickListener clickListener;

    public HotTopOtherView(Context context) {
        this(context, null);
    }

    public HotTopOtherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotTopOtherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates with attachToRoot true, so the layout's views become children of this row
        // before the findViewById lookups.
        LayoutInflater.from(context).inflate(R.layout.weibo_view_hot_top_other, this, true);
        imageView = (ImageView) findViewById(R.id.ivImage);
        contentView = (TextView) findViewById(R.id.tvContent);
        breakLine = findViewById(R.id.view_break_line);

        setOnClickListener(this);
    }

    public static HotTopOtherView create(Context context) {
        return new HotTopOtherView(context);
    }

    @Override
    public void setHotWbTopInfo(HotWbTopInfo info, MicroblogScope scope) {
        // Assigned before the null check, so binding null also clears the entry and makes later
        // clicks do nothing.
        topInfo = info;
        if (topInfo == null) {
            WeiboLogger.error("HotTopOtherView", "setHotWbTopInfo null");
            return;
        }
        String iconsId = null;
        List<String> images = topInfo.getImages();
        // Only the first image id is shown; a missing or empty id falls back to the failed-image
        // drawable.
        if (images != null && !images.isEmpty()) {
            iconsId = images.get(0);
        }
        if (!TextUtils.isEmpty(iconsId)) {
            TimeFormatter.displayCsImageWithDefault(iconsId, CsManager.CS_FILE_SIZE.SIZE_80, imageView);
        } else {
            imageView.setImageResource(R.drawable.weibo_image_failed);
        }

        // The current text size in pixels is passed twice to resolveAll, so resolved content
        // matches the view's font size.
        int contentTextSize = (int) contentView.getTextSize();

        // The formatter is given the scope before resolveAll receives it as the click handler for
        // the content.
        textFormatter.setScope(scope);

        contentView.setText(ContentUtils.resolveAll(getContext(), topInfo.getContent(), contentTextSize,
                contentTextSize, textFormatter));
    }

    public void setOnHotTopItemClickListener(OnHotTopItemClickListener listener) {
        clickListener = listener;
    }

    public void setShowAdBlogMargin(boolean show) {
    }

    @Override
    public void setShowBreakLine(boolean show) {
        breakLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (topInfo == null) {
            return;
        }
        // Navigation happens before the listener is notified.
        AppFactory.instance().goPage(getContext(), topInfo.getUrl());

        if (clickListener != null) {
            clickListener.onHotTopItemClick(topInfo);
        }
    }
}
