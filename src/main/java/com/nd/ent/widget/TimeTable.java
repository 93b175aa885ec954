/*
 * Lays out a timetable grid: a header row of week labels, a header column of period labels, a
 * filled top-left corner, and one EditText per week and period pair. The constructor reads colors,
 * text sizes, the corner size and both label arrays from the style, builds a
 * CellData[week][period] matrix of empty SimpleCellData, and adds every child view. onMeasure
 * splits the remaining space evenly, onLayout places the children, and dispatchDraw paints the
 * corner and grid lines over them. setCell replaces one cell's data, and a tap on a cell goes
 * through a shared gesture detector to the OnClickCell callback.
 */
package com.nd.ent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.ent.timetable.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 课程表
 *
 */
public class TimeTable extends ViewGroup {
    private final Paint mPaint = new Paint();
    private final RectF mRectF = new RectF();

    @Nullable
    private OnClickCell mOnClickCell;

    /**
     * Actual corner size after measuring: the requested mDimenTL size plus any pixels left over
     * when the remaining space is split evenly.
     */
    private int mViewDimenTLWidth, mViewDimenTLHeight;
    /**
     * Width of one week column and height of one period row, set in onMeasure and used by onLayout
     * and drawGrid.
     */
    private int mDimenCellWidth, mDimenCellHeight;

    private final int mBgColorWeeks, mBgColorPeriods, mBgColorTL, mTextColorWeek, mTextColorPeriod, mTextColorCell;
    private final int mTextSizeWeek, mTextSizePeriod, mTextSizeCell;
    /**
     * Requested corner size from the style; onMeasure derives the size actually used.
     */
    private final int mDimenTLWidth, mDimenTLHeight;
    /**
     * Column labels and row labels. Their lengths fix the grid size and must be non-zero, since
     * onMeasure divides by them.
     */
    private final CharSequence[] mStringWeeks, mStringPeriods;

    private final int mBgColorCellPressed, mBgColorCellNormal;

    /**
     * Cells are stored with the week as the outer loop, so the cell for week w and period p sits
     * at index w * periodCount + p.
     */
    private final ArrayList<TextView> mTvWeeks, mTvPeriods;
    private final ArrayList<EditText> mEtCells;
    /**
     * Data for every cell, indexed [week][period]; each slot's CellData is also the tag of the
     * matching EditText.
     */
    private final CellData[][] mCellDatas;

    private int mCellPadding;
    /**
     * One detector shared by all cells. Each cell's touch listener stores the touched view here
     * before passing the event on, so onSingleTapUp acts on the last cell touched.
     */
    private MyGestureDetector mCellDetector = new MyGestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent e) {
            // Replaces the normal-only background set at touch start with one that also shows the
            // pressed color, then reports the tap with the cell's CellData tag.
            mCellDetector.mView.setBackgroundDrawable(getBgCell(mBgColorCellNormal, mBgColorCellPressed));

            if (null != mOnClickCell && null != mCellDetector.mView) {
                mOnClickCell.on(mCellDetector.mView, (CellData) mCellDetector.mView.getTag());
            }

            return super.onSingleTapUp(e);
        }
    });

    public TimeTable(final Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TimeTable(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.ent_timetable_TimeTableStyle);
    }

    public TimeTable(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.ent_timetable_TimeTable,
                defStyleAttr, R.style.ent_timetable_TimeTableDefaultStyle);

        mBgColorWeeks = a.getColor(R.styleable.ent_timetable_TimeTable_ent_timetable_bg_color_week, 0);
        mBgColorPeriods = a.getColor(R.styleable.ent_timetable_TimeTable_ent_timetable_bg_color_period, 0);
        mBgColorTL = a.getColor(R.styleable.ent_timetable_TimeTable_ent_timetable_bg_color_tl, 0);
        mBgColorCellPressed = a.getColor(R.styleable.ent_timetable_TimeTable_ent_timetable_bg_color_cell_pressed, 0);
        mBgColorCellNormal = a.getColor(R.styleable.ent_timetable_TimeTable_ent_timetable_bg_color_cell_normal, 0);

        mTextColorWeek = a.getColor(R.styleable.ent_timetable_TimeTable_ent_timetable_text_color_week, 0);
        mTextColorPeriod = a.getColor(R.styleable.ent_timetable_TimeTable_ent_timetable_text_color_period, 0);
        mTextColorCell = a.getColor(R.styleable.ent_timetable_TimeTable_ent_timetable_text_color_cell, 0);

        mTextSizeWeek = a.getDimensionPixelSize(R.styleable.ent_timetable_TimeTable_ent_timetable_text_size_week, 0);
        mTextSizePeriod = a.getDimensionPixelSize(R.styleable.ent_timetable_TimeTable_ent_timetable_text_size_period, 0);
        mTextSizeCell = a.getDimensionPixelSize(R.styleable.ent_timetable_TimeTable_ent_timetable_text_size_cell, 0);

        mDimenTLWidth = a.getDimensionPixelSize(R.styleable.ent_timetable_TimeTable_ent_timetable_dimen_tl_width, 0);
        mDimenTLHeight = a.getDimensionPixelSize(R.styleable.ent_timetable_TimeTable_ent_timetable_dimen_tl_height, 0);

        mStringWeeks = a.getTextArray(R.styleable.ent_timetable_TimeTable_ent_timetable_week_array);
        mStringPeriods = a.getTextArray(R.styleable.ent_timetable_TimeTable_ent_timetable_period_array);

        mCellPadding = a.getDimensionPixelSize(R.styleable.ent_timetable_TimeTable_ent_timetable_cell_padding, 0);

        a.recycle();

        mCellDatas = new CellData[mStringWeeks.length][mStringPeriods.length];

        for (int i = 0; i < mStringWeeks.length; i++) {
            for (int j = 0; j < mStringPeriods.length; j++) {
                // Prefills every slot with empty text so each cell view created below has data and
                // a tag from the start.
                setCellInternal(new SimpleCellData(i, j, ""));
            }
        }

        mTvWeeks = new ArrayList<>();

        for (CharSequence string : mStringWeeks) {
            final TextView tvWeek = getWeekTextView(string);
            mTvWeeks.add(tvWeek);
            addView(tvWeek);
        }

        mTvPeriods = new ArrayList<>();

        for (CharSequence string : mStringPeriods) {
            final TextView tvPeriod = getPeriodTextView(string);
            mTvPeriods.add(tvPeriod);
            addView(tvPeriod);
        }

        mEtCells = new ArrayList<>();

        // Outer loop over weeks, inner over periods: this fixes the index order that onLayout and
        // setCell rely on.
        for (CellData[] cellDatas : mCellDatas) {
            for (CellData cellData : cellDatas) {
                final EditText tvCell = getCellEditView(cellData.text());
                tvCell.setTag(cellData);
                mEtCells.add(tvCell);
                addView(tvCell);
            }
        }

        setWillNotDraw(false);
    }

    /**
     * Padding is discarded, so children always span the full measured area; cell padding is
     * applied directly to each EditText instead.
     */
    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom) {
        // ignore padding
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);

        // Example: width 725, requested corner width 90 and 7 weeks give (725 - 90) / 7 = 90 px
        // per column.
        mDimenCellWidth = (w - mDimenTLWidth) / mStringWeeks.length;
        mDimenCellHeight = (h - mDimenTLHeight) / mStringPeriods.length;

        // Height not used by whole rows goes to the header row, so integer rounding leaves no gap
        // at the bottom.
        mViewDimenTLHeight = h - mDimenCellHeight * mStringPeriods.length;

        final int wWeekSpec = MeasureSpec.makeMeasureSpec(mDimenCellWidth, MeasureSpec.EXACTLY);
        final int hWeekSpec = MeasureSpec.makeMeasureSpec(mViewDimenTLHeight, MeasureSpec.EXACTLY);

        for (TextView tvWeek : mTvWeeks) {
            measureChildWithMargins(tvWeek, wWeekSpec, 0, hWeekSpec, 0);
        }

        // Continuing the example, 725 - 90 * 7 = 95, so the corner and period labels are 95 px
        // wide instead of 90.
        mViewDimenTLWidth = w - mDimenCellWidth * mStringWeeks.length;

        final int wPeriodSpec = MeasureSpec.makeMeasureSpec(mViewDimenTLWidth, MeasureSpec.EXACTLY);
        final int hPeriodSpec = MeasureSpec.makeMeasureSpec(mDimenCellHeight, MeasureSpec.EXACTLY);

        for (TextView tvPeriod : mTvPeriods) {
            measureChildWithMargins(tvPeriod, wPeriodSpec, 0, hPeriodSpec, 0);
        }

        for (EditText etCell : mEtCells) {
            // Each cell takes the column width and the row height.
            measureChildWithMargins(etCell, wWeekSpec, 0, hPeriodSpec, 0);
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // Children are drawn first, then the corner fill and grid lines, so the lines stay visible
        // over cell backgrounds.
        super.dispatchDraw(canvas);

        drawTL(canvas);

        drawGrid(canvas);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        int left = mViewDimenTLWidth, top = 0;

        for (TextView tvWeek : mTvWeeks) {
            layoutView(tvWeek, left, top, mDimenCellWidth, mViewDimenTLHeight);
            left += mDimenCellWidth;
        }

        left = 0;
        top = mViewDimenTLHeight;

        for (TextView tvPeriod : mTvPeriods) {
            layoutView(tvPeriod, left, top, mViewDimenTLWidth, mDimenCellHeight);
            top += mDimenCellHeight;
        }

        left = mViewDimenTLWidth;
        top = mViewDimenTLHeight;

        final int periodCount = mStringPeriods.length;
        final int weekCount = mStringWeeks.length;

        for (int period = 0; period < periodCount; period++) {
            for (int week = 0; week < weekCount; week++) {
                // Matches the week-major add order: with 5 periods, week 2 and period 3 give index
                // 5 * 2 + 3 = 13.
                final EditText editCell = mEtCells.get(periodCount * week + period);
                final int leftInner = left + mDimenCellWidth * week;
                final int topInner = top + mDimenCellHeight * period;

                layoutView(editCell, leftInner, topInner, mDimenCellWidth, mDimenCellHeight);
            }
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // The grid does not scroll, so a child's pressed state can show at once.
        return false;
    }

    @Override
    public LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // addView without params uses these, so every child gets MarginLayoutParams, which
        // layoutView casts to.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * The data's week and period select the slot and must lie inside the grid; otherwise the array
     * store throws before any view is changed.
     */
    public void setCell(final CellData cellData) {
        setCellInternal(cellData);

        final int index = cellData.week() * mStringPeriods.length + cellData.period();
        final EditText editCell = mEtCells.get(index);
        editCell.setText(cellData.text());
        // The tag is swapped too, so a later tap reports the new data.
        editCell.setTag(cellData);

        postInvalidate();
    }

    @Nullable
    public OnClickCell getOnClickCell() {
        return mOnClickCell;
    }

    public void setOnClickCell(@Nullable final OnClickCell onClickCell) {
        mOnClickCell = onClickCell;
    }

    private void setCellInternal(final CellData cellData) {
        mCellDatas[cellData.week()][cellData.period()] = cellData;
    }

    private void layoutView(final View view, final int left, final int top, final int width, final int height) {
        // The cast holds because generateDefaultLayoutParams supplies MarginLayoutParams; margins
        // shift the position but not the size.
        final MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
        final int leftInner = left + layoutParams.leftMargin;
        final int topInner = top + layoutParams.topMargin;
        view.layout(leftInner, topInner, leftInner + width, topInner + height);
    }

    @NonNull
    private TextView getPeriodTextView(final CharSequence string) {
        final TextView tvPeriod = getTextView();
        tvPeriod.setText(string);
        tvPeriod.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizePeriod);
        tvPeriod.setTextColor(mTextColorPeriod);
        tvPeriod.setBackgroundColor(mBgColorPeriods);
        return tvPeriod;
    }

    @NonNull
    private TextView getWeekTextView(final CharSequence string) {
        final TextView tvWeek = getTextView();
        tvWeek.setText(string);
        tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeWeek);
        tvWeek.setTextColor(mTextColorWeek);
        tvWeek.setBackgroundColor(mBgColorWeeks);
        return tvWeek;
    }

    @NonNull
    private EditText getCellEditView(final String s) {
        final EditText etCell = getEditText();
        etCell.setText(s);
        // Horizontal padding only, so the text stays centered in the row's height.
        etCell.setPadding(mCellPadding, 0, mCellPadding, 0);
        etCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeCell);
        etCell.setTextColor(mTextColorCell);
        etCell.setOnTouchListener(new OnTouchListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onTouch(final View view, final MotionEvent ev) {
                // Each touch first resets the background to one without a pressed color; only
                // onSingleTapUp installs the pressed color.
                view.setBackgroundDrawable(getBgCell(mBgColorCellNormal, mBgColorCellNormal));
                mCellDetector.setView(view);
                mCellDetector.onTouchEvent(ev);
                // Returning false lets the EditText handle the event as usual after the detector
                // has seen it.
                return false;
            }
        });
        return etCell;
    }

    @NonNull
    private static StateListDrawable getBgCell(@ColorInt final int colorNormal, @ColorInt final int colorPressed) {
        final StateListDrawable bg = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so the pressed entry must come before
        // the wildcard, which matches every state.
        bg.addState(new int[]{ android.R.attr.state_pressed }, new ColorDrawable(colorPressed));
        bg.addState(StateSet.WILD_CARD, new ColorDrawable(colorNormal));
        return bg;
    }

    @NonNull
    private TextView getTextView() {
        final TextView tv = new TextView(getContext());
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER);
        // Single line with marquee keeps long labels on one line instead of wrapping.
        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        return tv;
    }

    @NonNull
    private EditText getEditText() {
        final EditText et = new EditText(getContext());
        et.setSingleLine(true);
        et.setGravity(Gravity.CENTER);
        et.setBackgroundDrawable(getBgCell(mBgColorCellNormal, mBgColorCellNormal));
        // Not focusable and no cursor, so tapping a cell does not start text editing; text changes
        // arrive through setCell.
        et.setFocusable(false);
        et.setCursorVisible(false);
        return et;
    }

    private void drawTL(final Canvas canvas) {
        mRectF.setEmpty();
        // The corner rectangle uses the sizes measured in onMeasure.
        mRectF.set(0, 0, mViewDimenTLWidth, mViewDimenTLHeight);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBgColorTL);
        mPaint.setAntiAlias(true);
        canvas.drawRect(mRectF, mPaint);
    }

    private void drawGrid(final Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#dddddd"));
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);

        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();

        // Lines along the bottom edge of the header row and the right edge of the period column.
        canvas.drawLine(0, mViewDimenTLHeight, measuredWidth, mViewDimenTLHeight, mPaint);
        canvas.drawLine(mViewDimenTLWidth, 0, mViewDimenTLWidth, measuredHeight, mPaint);

        int top = mViewDimenTLHeight;

        // One line between each pair of adjacent rows, so n periods give n - 1 lines below the
        // header line.
        for (int i = 1, n = mStringPeriods.length; i < n; i++) {
            top += mDimenCellHeight;
            canvas.drawLine(0, top, measuredWidth, top, mPaint);
        }

        int left = mViewDimenTLWidth;

        // One line between each pair of adjacent columns, so n weeks give n - 1 lines right of the
        // period column.
        for (int i = 1, n = mStringWeeks.length; i < n; i++) {
            left += mDimenCellWidth;
            canvas.drawLine(left, 0, left, measuredHeight, mPaint);
        }
    }

    class MyGestureDetector extends GestureDetector {
        /**
         * The last cell touched, set before every event passed to this detector.
         */
        View mView;

        MyGestureDetector(final Context context, final OnGestureListener listener) {
            super(context, listener);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        void setView(final View view) {
            mView = view;
        }
    }
}
