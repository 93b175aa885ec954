/*
 * Shows one statistic as a horizontal chip made of an icon, a type label and a number. All three
 * constructors funnel into init, which reads the icon, label and starting count from XML
 * attributes, inflates the chip layout into this view and fills its child views. After that,
 * setOperatedCount is the only way the shown number changes.
 */
package com.nd.module_cloudalbum.ui.widget.Statistic.Scrap;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;

/**
 * 操作的胶囊View
 */
public class OperatedChipView extends LinearLayout {
    private ImageView mIvOperatedIcon;
    private TextView mTvOperatedCount;
    private TextView mTvOperatedType;

    /**
     * These three values hold what the XML attributes supplied, or their defaults. The icon falls
     * back to the like icon and the count falls back to 0 when the attribute is absent.
     */
    private int mOperatedIcon;
    private String mOperatedType;
    private int mOperatedCount;

    public OperatedChipView(Context context) {

        this(context, null);
    }

    public OperatedChipView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public OperatedChipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OperatedChipView, defStyleAttr, defStyleRes);
        mOperatedIcon = typedArray.getResourceId(R.styleable.OperatedChipView_operated_icon, R.drawable.cloudalbum_like_icon_aspect);
        mOperatedType = typedArray.getString(R.styleable.OperatedChipView_operated_type);
        mOperatedCount = typedArray.getInt(R.styleable.OperatedChipView_operated_count, 0);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's children directly to it, so
        // the findViewById lookups below resolve inside this chip.
        mInflater.inflate(R.layout.cloudalbum_statistic_operated_chip_view, this);

        mIvOperatedIcon = (ImageView) findViewById(R.id.iv_operated_icon);
        mIvOperatedIcon.setImageResource(mOperatedIcon);
        mTvOperatedType = (TextView) findViewById(R.id.tv_operated_type);
        mTvOperatedType.setText(mOperatedType);
        mTvOperatedCount = (TextView) findViewById(R.id.tv_operated_count);
        mTvOperatedCount.setText(String.valueOf(mOperatedCount));
    }

    /**
     * Relies on init having found the count TextView, which every constructor guarantees. A count
     * of 42 is shown as the text "42".
     */
    public void setOperatedCount(int operatedCount) {
        mOperatedCount = operatedCount;
        mTvOperatedCount.setText(String.valueOf(mOperatedCount));
    }
}
