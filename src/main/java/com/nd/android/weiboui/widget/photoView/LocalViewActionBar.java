/*
 * Shows a "current/total" page counter for an image pager and, optionally, a delete button for the
 * current image. The pager keeps the counter in step through the listener returned by
 * getOnPageChangeListener, which calls setIndex on every page selection. setTotal should run
 * before the first page change, or the counter shows 0 as the total. A delete click reports
 * currentIndex to the OnDeleteListener, and onItemRemoved lowers the total and redraws the counter
 * for the position it is given.
 */
package com.nd.android.weiboui.widget.photoView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;

/**
 * 本地图片浏览的工具条：显示页码，可删除当前图片
 */
public class   LocalViewActionBar extends RelativeLayout implements View.OnClickListener {

    private TextView indexView;
    private ImageButton deleteButton;
    /**
     * Count shown after the slash; only setTotal and onItemRemoved change it.
     */
    private int total;
    /**
     * Zero-based position of the visible page; it is displayed one higher and reported unchanged
     * to the delete callback.
     */
    private int currentIndex;
    
    private OnDeleteListener callback;
    
    public LocalViewActionBar(Context context, boolean isNeedDelFunction) {
        this(context, null, isNeedDelFunction);
    }

    public LocalViewActionBar(Context context, AttributeSet attrs, boolean isNeedDelFunction) {
        this(context, attrs, 0,isNeedDelFunction);
    }
    public LocalViewActionBar(Context context, AttributeSet attrs, int defStyle, boolean isNeedDelFunction) {
        super(context, attrs, defStyle);
        initView(context,isNeedDelFunction);
    }

    private void initView(Context context,boolean isNeedDelFunction) {
        LayoutInflater.from(context).inflate(R.layout.weibo_view_local_view_actionbar, this);
        indexView = (TextView) this.findViewById(R.id.img_index);
        deleteButton = (ImageButton) this.findViewById(R.id.img_delete);
        // Without the delete function the button is taken out of the layout and gets no click
        // listener, so onClick never sees it.
        if (isNeedDelFunction) {
            deleteButton.setOnClickListener(this);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only onPageSelected does anything, so currentIndex always matches the page the user settled
     * on and a delete targets that page.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            setIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public ViewPager.OnPageChangeListener getOnPageChangeListener(){
        return pageChangeListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped silently when no callback has been set.
        if (v.getId() == R.id.img_delete && callback != null) {
            callback.onDelete(currentIndex,this);
        }
    }

    public interface OnDeleteListener {
        void onDelete(int deletePos, LocalViewActionBar actionBar);
    }

    public void setCallback(OnDeleteListener callback) {
        this.callback = callback;
    }

    /**
     * Total is lowered before redrawing, e.g. total 5 with position 3 gives "4/4".
     */
    public void onItemRemoved(int currentPosition){
        total --;
        setIndex(currentPosition);
    }

    private void setIndex(int curIndex){
        currentIndex = curIndex;
        // Evaluated left to right, so the int addition happens first: index 2 and total 5 give
        // "3/5", not "21/5".
        indexView.setText(currentIndex + 1 + "/" + total);
    }

    public void setTotal(int total){
        this.total = total;
    }

}
