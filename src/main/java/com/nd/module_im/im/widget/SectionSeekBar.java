/*
 * Segmented seek bar for picking one of several items, such as text size levels. setData builds
 * one weighted label per item. It maps each item to an evenly spaced progress value on a 0 to 1200
 * scale. It pads the seek bar and tick background by one label width, adds the tick-mark view, and
 * installs SectionSeekBarListener. setSelectedData moves the thumb to the item whose sizeLevel
 * matches, so it needs setData to have filled positions first. items and positions are parallel
 * lists, indexed the same way.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.FontPref;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段拖动条，每段对应一个选项
 */
public class SectionSeekBar extends LinearLayout {
    /**
     * Kept for creating label views in setData. release clears it.
     */
    private Context context;

    public void setOnSelectedChangeListener(OnSelectedChangeListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    OnSelectedChangeListener selectedListener;
    /**
     * items and positions share indexes: positions.get(i) is the progress value for items.get(i).
     */
    ArrayList<SectionItem> items = new ArrayList<SectionItem>();
    ArrayList<Integer> positions = new ArrayList<Integer>();
    /**
     * Holds the last matched progress and starts at 0. It keeps its old value when no item
     * matches.
     */
    int selectedProgress = 0;

    public void setData(List<SectionSeekBar.SectionItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }

        // Old labels are removed even when the new data is too short to use.
        labelContainer.removeAllViews();
        final int SEGMENTS = items.size();

        // Below two items, the method returns before touching the max, positions or listener. This
        // avoids dividing 1200 by zero for a single item.
        if (SEGMENTS < 2) {
            return;
        }

        seekBar.setMax(1200);
        positions.clear();

        // With 4 items the step is 1200 / 3 = 400, giving positions 0, 400, 800 and 1200.
        int deltaProgress = 1200 / (items.size() - 1);

        for (int i = 0; i < items.size(); i++) {
            SectionItem item = items.get(i);
            // A null item gets no label but still gets a position, so positions and items stay
            // aligned.
            if (item != null) {
                //初始化多个TextView文字
                TextView textView = new TextView(context);

                // A new TextView has no layout params yet, so fresh ones are made: width 0 and
                // weight 1 give every label an equal share.
                LinearLayout.LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                }
                layoutParams.weight = 1;
                textView.setLayoutParams(layoutParams);

                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                textView.setText(item.title);
                // Each label's text size in pixels comes from FontPref for that item's own
                // sizeLevel.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        FontPref.getSizeByLevel(context, item.sizeLevel, R.styleable.FontSize_font_medium));
                labelContainer.setGravity(Gravity.BOTTOM);
                labelContainer.addView(textView);
                // The weight sum counts every item, null ones included, so a skipped label leaves
                // its share empty.
                labelContainer.setWeightSum(SEGMENTS);
            }

            // With 8 items the step is 171, giving 0, 171 and so on up to 1026. The last entry is
            // forced to 1200, so the final gap is wider.
            if (i != SEGMENTS - 1) {
                positions.add(i, deltaProgress * i);
            } else {
                //最后一个大小等级为最大范围的1200
                positions.add(i, 1200);
            }
        }

        // (1 << 29) - 1 is the largest size a MeasureSpec can hold, so AT_MOST lets the labels
        // report their natural width.
        labelContainer.measure(View.MeasureSpec.makeMeasureSpec((1 << 29) - 1,
                View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST));

        int width = labelContainer.getMeasuredWidth();
        if (width != 0) {
            // For a 600 px label row and 4 items, both containers get 150 px of padding on each
            // side.
            int padding = width / SEGMENTS;//每个字符串所占的宽度
            seekBar.setPadding(padding, 0, padding, 0);
            backgroundContainer.setPadding(padding, 0, padding, 0);
        }
        // There is one tick gap per pair of adjacent items. SEGMENTS is at least 2 here, so the
        // drawable's divisor is at least 1.
        backgroundContainer.addView(new SectionSeekBarBgDrawable(context, SEGMENTS - 1));
        seekBar.setOnSeekBarChangeListener(new SectionSeekBarListener(this));
    }

    /**
     * 设置已经选择的
     * @param sizeLevel
     */
    public void setSelectedData(int sizeLevel) {
        //根据当前text大小选择进度条的位置
        for (int i = 0; i < items.size(); i++) {
            // The loop does not stop on a match, so when several items share a sizeLevel, the last
            // one wins.
            if (items.get(i).sizeLevel == sizeLevel) {
                // positions can be shorter than items when setData returned early for fewer than
                // two items.
                if (i >= 0 && i < positions.size()) {
                    selectedProgress = positions.get(i).intValue();
                }
            }
        }
        // If nothing matched, the thumb goes to the previous selectedProgress, which starts at 0.
        seekBar.setProgress(selectedProgress);
    }

    public SectionSeekBar(Context context) {
        super(context);
        this.initView(context);
    }

    public SectionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout must contain the three ids below, because setData uses all three views.
        LayoutInflater.from(context).inflate(R.layout.im_chat_section_seek_bar, this);

        labelContainer = (LinearLayout) findViewById(R.id.ll_section_seekbar_text);
        backgroundContainer = (LinearLayout) findViewById(R.id.ll_section_seekbar_bg);
        seekBar = (SeekBar) findViewById(R.id.sb_section_seekbar);
    }

    private LinearLayout labelContainer, backgroundContainer;
    private SeekBar seekBar;

    /**
     * Drops the listener and context. setData must not run afterwards, because it builds labels
     * from the context.
     */
    public void release() {
        selectedListener = null;
        context = null;
    }

    public interface OnSelectedChangeListener {
        void onSelectedChanged(SectionItem item);
    }


    /**
     * One selectable option. title is the label text, and sizeLevel both sets the label font size
     * and is the key that setSelectedData matches.
     */
    public static class SectionItem {
        public SectionItem(String title, int sizeLevel) {
            this.title = title;
            this.sizeLevel = sizeLevel;
        }

        public String title;
        public int sizeLevel;

    }

    /**
     * Background view that draws a horizontal line at mid height, with a short vertical tick at
     * each segment boundary and one at the right end.
     */
    public static class SectionSeekBarBgDrawable extends View {

        private Paint paint;
        private int segmentCount;//线段等分数量

        public SectionSeekBarBgDrawable(Context context, int segmentCount) {
            super(context);
            this.segmentCount = segmentCount;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(getResources().getColor(R.color.im_chat_black));
            paint.setStrokeWidth(1.5f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();

            int width = getMeasuredWidth();
            int width2 = getMeasuredWidth();

            int height = getMeasuredHeight();

            // Integer division: width 600 with 3 segments gives 200, so ticks sit at x = 1, 201
            // and 401, plus the end tick at 598. Any leftover pixels fall into the last gap.
            int segmentWidth = width / segmentCount;
            for (int i = 0; i < segmentCount; i++) {
                // Each tick runs from three quarters of the height up to one quarter, centred on
                // the mid line drawn below.
                canvas.drawLine(segmentWidth * i + 1, height * 3.0f / 4.0f, segmentWidth * i + 1, height / 4.0f, paint);
            }
            canvas.drawLine(width2 - 2, height * 3.0f / 4.0f, width2 - 2, height / 4.0f, paint);
            canvas.drawLine(0, height / 2.0f, width2 - 1, height / 2.0f, paint);
            canvas.restore();
        }
    }
}
