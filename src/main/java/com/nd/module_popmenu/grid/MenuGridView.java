/*
 * Lays out child views as a grid of fixed-size cells split into pages placed side by side
 * horizontally, each page as wide as the available width. onMeasure sizes the grid block from the
 * cell size, gaps and row and column counts, sets the view height so the block sits around a
 * calibration point given in screen coordinates, and measures every child to exactly one cell.
 * onLayout then walks the children in order and records each one's page, column, row and pixel box
 * in its MenuGridView.LayoutParams. One child, two children, or a single leftover child in the
 * last row get special placement. The last page index and total width that onLayout records are
 * read back by the scrolling subclass.
 */
package com.nd.module_popmenu.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

public class MenuGridView extends ViewGroup {

	protected static final boolean DEBUG = false;
	
	/**
	 * Only stored and returned here; the scrolling subclass overrides the getter to return true
	 * regardless.
	 */
	protected boolean mPageAutoIncrease = false;
	
	/**
	 * Cell size in pixels; every child is measured to exactly this size and laid out in a box of
	 * this size.
	 */
	protected int mCellWidth = 60;
	protected int mCellHeight = 60;
	/**
	 * Rows and columns per page; setRow and setColumn keep both at least 1, which the division and
	 * modulo by the column count in onMeasure and onLayout rely on.
	 */
	protected int mGridRow = 1;
	protected int mGridColumn = 1;
	/**
	 * Zero-based index of the last page filled by onLayout, so a single page gives 0.
	 */
	protected int mPage = 0;

	/**
	 * Padding subtracted from the measure spec sizes in onMeasure to get mParentWidth and
	 * mParentHeight.
	 */
	protected int mGridPaddingTop;
	protected int mGridPaddingBottom;
	protected int mGridPaddingLeft;
	protected int mGridPaddingRight;
	/**
	 * Extra height added below the page in setMeasuredDimension; onLayout places children without
	 * it.
	 */
	protected int mGridMarginBottom;

	/**
	 * Available area after padding, the page area, and from onLayout the width beyond the first
	 * page and the page height.
	 */
	protected int mParentWidth;
	protected int mParentHeight;
	protected int mPageWidth;
	protected int mPageHeight;
	protected int mTotalWidth;
	protected int mTotalHeight;

	/**
	 * Size of the cell block alone (cells times count plus the gaps between them), used to centre
	 * the grid horizontally and align it to the page bottom.
	 */
	protected int mMeasuredPageWidth;
	protected int mMeasuredPageHeight;
	
	protected int mCellHorizontalGap = 0;
	protected int mCellVerticalGap = 0;
	
	/**
	 * Calibration point in screen coordinates, set by setCalibration; getCalibrationX and
	 * getCalibrationY convert it to this view's coordinates and add the offsets below.
	 */
	private int mCalibrationX = 0;
	private int mCalibrationY = 0;
	protected int mCalibrationOffsetX = 0;
	protected int mCalibrationOffsetY = 0;
	
	protected Paint mDebugDotPaint;
	protected Paint mDebugLinePaint;
	
    /**
     * Per-child placement rewritten by onLayout on every pass: column and row within the page,
     * page index, child index and the pixel box passed to child.layout. Children whose params are
     * not this type are skipped during layout.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        
        public int cellX = -1;
        public int cellY = -1;
        public int cellWidth = 0;
        public int cellHeight = 0;
        public int left = 0;
        public int top = 0;
        public int right = 0;
        public int bottom = 0;
        public int page = 0;
        public int cellIndex = -1;

        public int spanX = 1;
        public int spanY = 1;

        public int[] currentCellXY = new int[2];

        public LayoutParams(int width, int height) {
            super(width, height);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

	public MenuGridView(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public MenuGridView(Context context, int row, int column) {
		super(context);
		setRow(row);
		setColumn(column);
		init(context);
	}
	
	public MenuGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Called from every constructor; because it runs during construction, a subclass override runs
	 * before that subclass's own field initializers.
	 */
	protected void init(Context context) {
		mDebugDotPaint = new Paint();
		mDebugDotPaint.setColor(Color.GREEN);
		mDebugLinePaint = new Paint();
		mDebugLinePaint.setStyle(Paint.Style.STROKE);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int childCount = this.getChildCount();
		// Sizes from the specs minus the grid padding; the mode of each spec is not consulted.
		mParentWidth = MeasureSpec.getSize(widthMeasureSpec) - mGridPaddingLeft - mGridPaddingRight;
		mParentHeight = MeasureSpec.getSize(heightMeasureSpec) - mGridPaddingTop - mGridPaddingBottom;
		mMeasuredPageWidth = (mCellWidth * mGridColumn) + (mCellHorizontalGap * Math.max(0, mGridColumn - 1));
	
		// Uses fewer rows when the children don't fill a page. For example, 5 children in 3
		// columns with 2 rows gives 5/3 = 1 < 2, so row = ceil(5/3.0) = 2. Two children give 1
		// row, and with no children the max keeps row at 1.
		int row = mGridRow;
		if (getChildCount() / mGridColumn < mGridRow) {
			row = Math.max(1, (int)Math.ceil(getChildCount() * 1.0f / mGridColumn));
		}
		
		// onLayout stacks two children in one column, so the block is two cells tall whatever the
		// column count.
		if (childCount == 2) { 
			mMeasuredPageHeight = (mCellHeight * 2) + mCellVerticalGap;
		} 
		else {
			mMeasuredPageHeight = (mCellHeight  * row) + (mCellVerticalGap * Math.max(0, row - 1));
		}
		
		mPageWidth = mParentWidth;

		// Height from the view top to the bottom of the grid block, putting the block's centre on
		// the calibration Y when there is room. For example, calibration Y 300 and block height
		// 120 give 300 - 60 + 120 = 360. The result is capped by mParentHeight and is never below
		// the block height unless the parent is shorter.
		mPageHeight = Math.max(0, Math.min(mParentHeight, Math.max(0, getCalibrationY() - (mMeasuredPageHeight / 2)) + mMeasuredPageHeight));
		if (mPageHeight > mParentHeight) {
			mPageHeight = mParentHeight;
		}
		
		// The view is one page wide; children on later pages are laid out past this width.
		setMeasuredDimension(mPageWidth, mPageHeight + mGridMarginBottom);

		// get the required size of the cell

		int childrenWidthMeasureSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY);
    	// Every child gets an exact cell-sized spec, so the width and height in its layout params
    	// don't affect its size.
    	int childrenHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY);
    	for (int i = 0; i < getChildCount(); i++) {
    		final View child = getChildAt(i);
    		child.measure(childrenWidthMeasureSpec, childrenHeightMeasureSpec);
    	}
	}
	
	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		// Zero-sized params of this class, so children added without params are ones that onLayout
		// places.
		return new MenuGridView.LayoutParams(0, 0);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		int rows = mGridRow;
		int columns = mGridColumn;
		int cellWidth = mCellWidth;
		int cellHeight = mCellHeight;
		int cellGapX = mCellHorizontalGap;
		int cellGapY = mCellVerticalGap; 
		
		int pageWidth = mPageWidth;
		int pageHeight = mPageHeight;
		int measuredPageWidth = mMeasuredPageWidth;
		int measuredPageHeight = mMeasuredPageHeight;
		int parentWidth = mParentWidth;
		int parentHeight = mParentHeight;
		
		int offsetX = 0;
		int offsetY = 0;
		int page = 0;
		
		// Grid block is centred horizontally in the available width and bottom-aligned to the page
		// height that onMeasure chose around the calibration point.
		int tableOriginX = Math.max(0, parentWidth - measuredPageWidth) / 2;
		int tableOriginY = Math.max(0, pageHeight - measuredPageHeight);
		
		int layoutOriginX = tableOriginX;
		int layoutOriginY = tableOriginY;
		
		int currentX = tableOriginX;
		int currentY = tableOriginY;
		
		// handlerRemainder is set only when exactly one child is left over after full rows, e.g. 7
		// children in 3 columns; that child is centred in its row below, and other leftovers stay
		// left-aligned.
		int childCount = getChildCount();
		int remainder = childCount % columns;
		boolean handlerRemainder = false;
		if (childCount > 1 && remainder == 1) {
			handlerRemainder = true;
		}
		
		// Walks the children in order, advancing column, then row, then page; a skipped child does
		// not advance the position.
		for (int i = 0; i < childCount; ++i) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null || !(params instanceof LayoutParams)) {
				continue;
			}
			
			LayoutParams lp = (LayoutParams) params;
			lp.cellX = offsetX;
			lp.cellY = offsetY;
			lp.cellWidth = cellWidth;
			lp.cellHeight = cellHeight;
			lp.cellIndex = i;
			lp.page = page;
			
			// calc the position for child
			int left = currentX;
			int top = currentY;
			
			// A lone child is centred horizontally and vertically on the calibration Y, but its
			// bottom edge is kept at or above the page bottom.
			if (childCount == 1) {
				left = (pageWidth - cellWidth) / 2;
				top = Math.min(mPageHeight - cellHeight / 2, getCalibrationY()) - cellHeight / 2;
				
			}
			else if (childCount == 2) {
				// Two children form one centred column, a cell plus a gap apart, starting at the
				// block top.
				left = (pageWidth - cellWidth) / 2;
				top = tableOriginY + (cellHeight + cellGapY) * i;
			}
			else if (handlerRemainder && i >= childCount - remainder) {
				// Centres the single leftover child, since pageWidth - 2*tableOriginX is the block
				// width. With a page of 300, 3 columns of 60 and no gap, tableOriginX is 60 and
				// rowWidth is 60, so left = (300 - 120 - 60)/2 + 60 = 120, the middle column.
				// layoutOriginX also carries the page's horizontal offset.
				int remainderIndex = i - (childCount - remainder);
				int rowWidth = Math.max(0, cellWidth * remainder + (remainder - 1) * cellGapX);
				
				left = ((pageWidth - tableOriginX * 2 - rowWidth ) / 2) +
						layoutOriginX + (cellGapX + cellWidth) * remainderIndex;
				top = layoutOriginY;
			}
			
			int right = left + cellWidth;
			int bottom = top + cellHeight;
			
			lp.left = left;
			lp.right = right;
			lp.top = top;
			lp.bottom = bottom;
	
			child.layout(left, top, right, bottom);
			
			// Advance one column; a full row wraps to the next row at this page's left edge.
			offsetX +=1;
			currentX += cellWidth + cellGapX;
			
			if (offsetX >= columns) {
				offsetX = 0;
				offsetY +=1;
				
				currentX = page * parentWidth + tableOriginX;
				currentY += cellHeight + cellGapY;
				
				layoutOriginX = currentX;
				layoutOriginY = currentY;
			}

			// A full page restarts at the first cell of the next page, one parentWidth further
			// right. page only increments if children remain, so it ends as the last page's index;
			// exactly 6 children in a 2x3 grid give page 0.
			if (offsetY >= rows) {
				
				offsetX = 0;
				offsetY = 0;
				
				if (i < getChildCount() - 1) {
					page +=1;
				}
				
				currentX = page * parentWidth + tableOriginX;
				currentY = tableOriginY;
				
				layoutOriginX = currentX;
				layoutOriginY = currentY;
			}
		}
		
		// Counts only pages after the first; for example, 3 pages of 720 give 1440, the scroll
		// offset of the last page.
		mTotalWidth = mPageWidth * page;
		mTotalHeight = mPageHeight;
		mPage = page;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
	
	/**
	 * Debug drawing offset by the current scroll so it stays on the visible page: a tint over the
	 * view, the grid block in yellow, the page area in blue, the padded parent area in magenta and
	 * the measured bounds in green.
	 */
	protected void drawCalibrationLines(Canvas canvas) {
		int parentWidth = getMeasuredWidth();
		int pageHeight = getMeasuredHeight();
		int drawStartX = getScrollX();
		int drawStartY = getScrollY();

		// tint the whole view to show its area
		canvas.drawColor(Color.parseColor("#33ff0000"));

		int x = drawStartX;
		int y = drawStartY;
		int originX = Math.max(0, parentWidth - mMeasuredPageWidth) / 2;
		// Block origin as onLayout computes it; the bottom margin is removed because the measured
		// height includes it.
		int originY = Math.max(0, pageHeight - mGridMarginBottom - mMeasuredPageHeight);

		// draw the out border
		mDebugLinePaint.setColor(Color.YELLOW);
		canvas.drawRect(x + originX, y + originY,
				x + originX + mMeasuredPageWidth, y + originY + mMeasuredPageHeight,
				mDebugLinePaint);
		
		mDebugLinePaint.setColor(Color.BLUE);
		canvas.drawRect(x, y, x + mPageWidth, y + mPageHeight, mDebugLinePaint);

		mDebugLinePaint.setColor(Color.MAGENTA);
		canvas.drawRect(x, y, x + mParentWidth, y + mParentHeight, mDebugLinePaint);
		
		mDebugLinePaint.setColor(Color.GREEN);
		canvas.drawRect(x, y, x + getMeasuredWidth(), y + getMeasuredHeight(), mDebugLinePaint);
		
	}
	
	/**
	 * Draws a 20-pixel square centred on the calibration point in view coordinates, shifted by
	 * scroll.
	 */
	protected void drawCalibrationPoint(Canvas canvas) {
		int calibrationX = getCalibrationX();
		int calibrationY = getCalibrationY();
		
		int left = getScrollX() + calibrationX - 10;
		int top = getScrollY() + calibrationY - 10;
		
		// draw the point with size
		canvas.drawRect(left, top, left + 20, top + 20, mDebugDotPaint);
	}
	
	/**
	 * Ignores zero or negative values so the row count stays at least 1; only stores the value,
	 * which takes effect on the next measure and layout.
	 */
	public void setRow(int row) {
		if (row == mGridRow || row <= 0) {
			return;
		}
		
		mGridRow = row;	
	}
	
	public void setColumn(int column) {
		if (column == mGridColumn || column <= 0) {
			return;
		}
		
		mGridColumn = column;
	}
	
	public void setCellWidth(int width) {
		mCellWidth = width;
	}
	
	public void setCellHeight(int height) {
		mCellHeight = height;
	}
	
	public int getCellHorizontalGap() {
		return mCellHorizontalGap;
	}
	
	public void setCellHorizontalGap(int gap) {
		mCellHorizontalGap = gap;
	}
	
	public int getCellVerticalGap() {
		return mCellVerticalGap;
	}
	
	public void setCellVerticalGap(int gap) {
		mCellVerticalGap = gap;
	}
	
	public void setCellGap(int gap) {
		mCellHorizontalGap = gap;
		mCellVerticalGap = gap;
	}
	
	public boolean isPageAutoIncrease() {
		return mPageAutoIncrease;
	}
	
	public void setPageAutoIncrease(boolean autoIncrease) {
		mPageAutoIncrease = autoIncrease;
	}
	
	public void setGridPaddingBottom(int paddingBottom) {
		mGridPaddingBottom = paddingBottom;
	}
	
	public void setGridPaddingLeft(int paddingLeft) {
		mGridPaddingLeft = paddingLeft;
	}
	
	public void setGridPaddingRight(int paddingRight) {
		mGridPaddingRight = paddingRight;
	}
	
	public void setGridPaddingTop(int paddingTop) {
		mGridPaddingTop = paddingTop;
	}
	
	public void setGridMarginBottom(int marginBottom) {
		mGridMarginBottom = marginBottom;
	}
	
	public int getPageWidth() {
		return mPageWidth;
	}
	
	public int getPageHeight() {
		return mPageHeight;
	}
	
	public int getTotalWidth() {
		return mTotalWidth;
	}
	
	public int getTotalHeight() {
		return mTotalHeight;
	}
	
	/**
	 * Added after the calibration point is converted to view coordinates.
	 */
	public void setCalibrationOffset(int offsetX, int offsetY) {
		mCalibrationOffsetX = offsetX;
		mCalibrationOffsetY = offsetY;
	}
	
	/**
	 * x and y are screen coordinates; onMeasure and onLayout read them through getCalibrationY.
	 */
	public void setCalibration(int x, int y) {
		mCalibrationX = x;
		mCalibrationY = y;
	}
	
	/**
	 * Converts the stored screen X to this view's coordinates: with calibration 500, the view at
	 * screen x 100 and offset 0, the result is 400.
	 */
	public int getCalibrationX() {
		int[] loc = new int[2];
	    getLocationOnScreen(loc);
		return mCalibrationX - loc[0] + mCalibrationOffsetX;
	}
	
	/**
	 * Same conversion on the Y axis, so the grid placement depends on where the view sits on
	 * screen when measured and laid out.
	 */
	public int getCalibrationY() {
		int[] loc = new int[2];
	    getLocationOnScreen(loc);
		return mCalibrationY - loc[1] + mCalibrationOffsetY;
	}
	
}
