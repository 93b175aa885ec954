/*
 * Animates a short text as a "spell" effect: the glyphs, with emoticons decoded, sit on a square
 * grid of (mRows-2) cells per side, and each slides in from a diagonal neighbour cell.
 * setEffectText sizes the grid and fills the glyph list. onLayout then computes each entry's start
 * and stop centre points, and onDraw advances the shared mState one frame at a time, moving glyphs
 * first horizontally, then vertically, then drawing them all at rest. Extra entries with randomly
 * copied glyphs start in cells no real glyph starts from, so the grid looks full while moving.
 * startAnimator and setEndState only set mState and request a redraw.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.utils.EmotionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 拼字
 */
public class SpellView extends BaseView {

    /**
     * Paint shared by every glyph; its text size also sets the emoticon decode size and the
     * StaticLayout width of each glyph.
     */
    private TextPaint mTextPaint;

    /**
     * Once setRows has run this holds at least mRows*(mRows-2) entries: the first (mRows-2)^2 are
     * the real glyphs in reading order, the rest are filler and edge glyphs placed by onLayout;
     * the shown code only ever adds to it.
     */
    private List<SpellText> mTextList;

    /**
     * The visible grid is (mRows-2) cells square; setRows keeps mRows between 8 and 10.
     */
    private int mRows; //列表dimen

    private int mState; // 0:交错显示 1：向左右正确散开 2：向上下正确散开 3:中心区域显示全部字

    public SpellView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SpellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        // 16dp converted to pixels for the current screen density.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));

        // Initial capacity 48 equals the smallest list setRows builds (6 by 8 for mRows 8).
        mTextList = new ArrayList<SpellText>(48);

    }


    /**
     * Assigns every glyph its start and stop centre points and start cell; mRows must already be
     * set by setRows, since with mRows at 0 the first array would have a negative size. Cells are
     * height/(mRows-2) by width/(mRows-2) pixels and each centre is the cell origin plus half a
     * cell.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Marks which in-grid cells are already the start cell of a real glyph, so the filler pass
        // below can find the gaps.
        boolean[][] gValues = new boolean[mRows-2][mRows-2];  //起点占的位
        for(int k = 0; k < mRows - 2; k++) {
            for (int j = 0; j < mRows - 2; j++) {
                gValues[k][j] = false;
            }
        }

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int rowHeight = height/(mRows - 2);
        int columnWidth = width/(mRows - 2);
        // The stop point is the glyph's own cell and the start is a diagonal neighbour. Example
        // with rowHeight and columnWidth 100, i=7 in a 6-wide grid: cell (1,1) gives stop
        // (150,150); the odd column gives startY 250 and row 2, then the even row gives startX 250
        // and column 2.
        for(int i=0; i < (mRows - 2)* (mRows - 2); i++) {
            int posI = i/(mRows -2);  //第几行
            int posJ = i%(mRows - 2);  //第几列
            mTextList.get(i).stopY = rowHeight*posI + (rowHeight>>1);
            mTextList.get(i).stopX = columnWidth*posJ + (columnWidth>>1);

            // Even columns start one row above and odd ones below, opposite to how
            // constactInColumns moves them, so phase 2 carries the glyph back to stopY.
            if (posJ%2 == 0) {
                mTextList.get(i).startY = mTextList.get(i).stopY - rowHeight;
                posI--;
            } else {
                mTextList.get(i).startY = mTextList.get(i).stopY + rowHeight;
                posI++;
            }
            mTextList.get(i).startRow = posI;

            // Likewise the horizontal offset matches constactInRows, which moves even rows left
            // and odd rows right.
            if (posI%2 == 0) {
                mTextList.get(i).startX = mTextList.get(i).stopX+ columnWidth;
                posJ++;
            } else {
                mTextList.get(i).startX = mTextList.get(i).stopX- columnWidth;
                posJ--;
            }
            mTextList.get(i).startColumn = posJ;

            // Starts can fall outside the grid (row or column -1 or mRows-2); only in-grid ones
            // are marked.
            if (posI >= 0 && posI < mRows - 2 && posJ >= 0 && posJ < mRows - 2) {
                gValues[posI][posJ] = true;
            }
        }

        // Filler pass: each unmarked cell gets the next spare entry starting there, with a stop
        // one cell diagonally away so it travels alongside the real glyphs.
        int posI , posJ;
        Random random = new Random(System.currentTimeMillis());
        int listIndex = (mRows - 2) * (mRows - 2);
        for(posI= 0 ; posI <mRows - 2; posI++) {  //循环每一行
            for(posJ = 0; posJ < mRows - 2; posJ++) { // 循环每一列
                if (!gValues[posI][posJ]) {
                    mTextList.get(listIndex).startY = rowHeight*posI + (rowHeight>>1);
                    mTextList.get(listIndex).startX  = columnWidth*posJ + (columnWidth>>1);
                    mTextList.get(listIndex).startRow = posI;
                    mTextList.get(listIndex).startColumn = posJ;
                    // nextInt(bound) returns 0 to bound-1, so the copied glyph comes from indices
                    // 0 to (mRows-2)^2-2.
                    int index = random.nextInt((mRows - 2) * (mRows - 2) -1);
                    mTextList.get(listIndex).spellText = mTextList.get(index).spellText;
                    // Even rows move left in phase 1, so the stop is one column left; the vertical
                    // offset follows the parity of the column reached (posJ-1), matching
                    // constactInColumns.
                    if (posI%2 == 0) {
                        mTextList.get(listIndex).stopX = mTextList.get(listIndex).startX - columnWidth;
                        if ((posJ-1)%2 == 0) {
                            mTextList.get(listIndex).stopY = mTextList.get(listIndex).startY + rowHeight;
                        } else {
                            mTextList.get(listIndex).stopY = mTextList.get(listIndex).startY - rowHeight;
                        }
                    } else {
                        mTextList.get(listIndex).stopX = mTextList.get(listIndex).startX + columnWidth;
                        if ((posJ+1)%2 == 0) {
                            mTextList.get(listIndex).stopY = mTextList.get(listIndex).startY + rowHeight;
                        } else {
                            mTextList.get(listIndex).stopY = mTextList.get(listIndex).startY - rowHeight;
                        }
                    }
                    listIndex++;
                }
            }
        }

        // One or two more entries start just outside the right or left edge (column mRows-2 or -1)
        // and slide partly into view; which ones depends on whether mRows is even.
        if (mRows%2 ==0) {
            posI = 0;
            posJ = mRows -2;
            mTextList.get(listIndex).startRow = posI;
            mTextList.get(listIndex).startColumn = posJ;
            mTextList.get(listIndex).startY = rowHeight*posI + (rowHeight>>1);
            mTextList.get(listIndex).startX = columnWidth*posJ + (columnWidth>>1);
            int randomIndex = random.nextInt((mRows - 2) * (mRows - 2) -1);
            mTextList.get(listIndex).spellText = mTextList.get(randomIndex).spellText;
            // This entry ends half a row above the top edge, so it leaves the view.
            mTextList.get(listIndex).stopY = - (rowHeight>>1);
            mTextList.get(listIndex).stopX = mTextList.get(listIndex).startX - columnWidth;
            listIndex++;

            posI = mRows - 3;
            posJ = -1;
            mTextList.get(listIndex).startRow = posI;
            mTextList.get(listIndex).startColumn = posJ;
            mTextList.get(listIndex).startY = rowHeight*posI + (rowHeight>>1);
            mTextList.get(listIndex).startX = - (columnWidth>>1);
            randomIndex = random.nextInt((mRows - 2) * (mRows - 2) -1);
            mTextList.get(listIndex).spellText = mTextList.get(randomIndex).spellText;
            mTextList.get(listIndex).stopY = mTextList.get(listIndex).startY + rowHeight;
            mTextList.get(listIndex).stopX = mTextList.get(listIndex).startX + columnWidth;
        } else {
            posI = mRows - 3;
            posJ = mRows -2;
            mTextList.get(listIndex).startRow = posI;
            mTextList.get(listIndex).startColumn = posJ;
            mTextList.get(listIndex).startY = rowHeight*posI + (rowHeight>>1);
            mTextList.get(listIndex).startX = columnWidth*posJ + (columnWidth>>1);
            int randomIndex = random.nextInt((mRows - 2) * (mRows - 2) -1);
            mTextList.get(listIndex).spellText = mTextList.get(randomIndex).spellText;
            mTextList.get(listIndex).stopY = mTextList.get(listIndex).startY + rowHeight;
            mTextList.get(listIndex).stopX = mTextList.get(listIndex).startX - columnWidth;

        }

    }

    /**
     * Draws one frame; each glyph goes through a StaticLayout textSize+12 px wide, translated so
     * its box is centred on the glyph's point. Phases 0 to 2 end with invalidate(), so frames keep
     * following each other, while phase 3 returns before reaching it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mRows* (mRows -2); i++) {
            // Phase 3 draws only the first (mRows-2)^2 glyphs at their stop points and returns, so
            // filler and edge entries vanish and no further frame is requested.
            if (mState == 3) {
                canvas.save();
                StaticLayout staticLayout = new StaticLayout(mTextList.get(i).spellText, mTextPaint, (int)mTextPaint.getTextSize()+12, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                canvas.translate(mTextList.get(i).stopX - staticLayout.getWidth()/2, mTextList.get(i).stopY - staticLayout.getHeight()/2);
                staticLayout.draw(canvas);
                canvas.restore();
                if (i == (mRows-2)*(mRows-2)-1) {
                    return;
                }
                continue;
            }

            // Phase 0 lasts a single frame: each glyph is reset to its start point and cell and
            // drawn there, and the phase switches after the last entry.
            if(mState == 0) {
                if (!TextUtils.isEmpty(mTextList.get(i).spellText)) {
                    mTextList.get(i).setStartPoint();
                    canvas.save();
                    StaticLayout staticLayout = new StaticLayout(mTextList.get(i).spellText, mTextPaint, (int)mTextPaint.getTextSize()+12, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                    canvas.translate(mTextList.get(i).x - staticLayout.getWidth()/2, mTextList.get(i).y - staticLayout.getHeight()/2);
                    staticLayout.draw(canvas);
                    canvas.restore();
                }
                if (i == mRows*(mRows-2)-1) {
                    mState = 1;
                }
            } else if(mState == 1) { //向左右散开
                if (!TextUtils.isEmpty(mTextList.get(i).spellText)) {
                    mTextList.get(i).constactInRows();
                    canvas.save();
                    StaticLayout staticLayout = new StaticLayout(mTextList.get(i).spellText, mTextPaint, (int)mTextPaint.getTextSize()+12, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                    canvas.translate(mTextList.get(i).x - staticLayout.getWidth()/2, mTextList.get(i).y - staticLayout.getHeight()/2);
                    staticLayout.draw(canvas);
                    canvas.restore();
                }
                if (i == mRows*(mRows-2)-1 && mTextList.get(0).x == mTextList.get(0).stopX) {
                    mState = 2;
                }
            } else if (mState == 2) { //向上下散开
                if (!TextUtils.isEmpty(mTextList.get(i).spellText)) {
                    boolean isColumnUp = (i / (mRows-2))%2==0;
                    mTextList.get(i).constactInColumns(isColumnUp);
                    canvas.save();
                    StaticLayout staticLayout = new StaticLayout(mTextList.get(i).spellText, mTextPaint, (int)mTextPaint.getTextSize()+12, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                    canvas.translate(mTextList.get(i).x - staticLayout.getWidth()/2, mTextList.get(i).y - staticLayout.getHeight()/2);
                    staticLayout.draw(canvas);
                    canvas.restore();
                }
                // Phase 2 ends the same way on entry 0's y; setAnimatorEnd runs once, just before
                // the switch to phase 3.
                if (i == mRows*(mRows-2)-1 && mTextList.get(0).y == mTextList.get(0).stopY) {
                    setAnimatorEnd();
                    mState = 3;
                }
            }

        }
        invalidate();
    }

    @Override
    public void setEndState() {
        // Jumps straight to phase 3, drawing the finished grid in one frame.
        mState = 3;
        invalidate();
    }

    @Override
    public void startAnimator() {
        // Restarts from phase 0; onLayout must already have placed the glyphs.
        mState = 0;
        invalidate();
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.SPELL;
    }

    @Override
    public void setEffectText(String effectTxt) {
        // Blank or whitespace-only input falls back to the default string resource.
        if (TextUtils.isEmpty(effectTxt)||TextUtils.isEmpty(effectTxt.trim())) {
            effectTxt = getContext().getString(R.string.texteffect_spell);
        }
        // Only a changed text rebuilds the glyph list: emoticon codes are decoded at the paint's
        // text size, the result is split by EmotionUtils.CharToArrayList, and units repeat in
        // order to fill all (mRows-2)^2 cells, e.g. units ABCD fill a 36-cell grid as ABCDABCD...
        // requestLayout then lets onLayout recompute positions.
        if (!effectTxt.equals(mEffectText)) {
            super.setEffectText(effectTxt);
            CharSequence newText = EmotionManager.getInstance().decode(effectTxt, (int) mTextPaint.getTextSize(), (int) mTextPaint.getTextSize());
            ArrayList<CharSequence> stringList = EmotionUtils.CharToArrayList(newText);
            int count = stringList.size();
            setRows(count);
            for (int i = 0; i<(mRows - 2) * (mRows - 2); i++) {
                int index = i%count;
                mTextList.get(i).spellText = stringList.get(index);
            }
            requestLayout();
        }
    }


    /**
     * Picks grid side 6, 7 or 8 for count up to 36, up to 49, or more, and grows the list to
     * mRows*(mRows-2) entries, e.g. count 40 gives mRows 9, a 7 by 7 grid and 63 entries. Above 64
     * units the grid stays 8 by 8 and later units go unused.
     */
    public void setRows(int count) {
        int listCount;
        if (count <= 6*6) {
            mRows = 8;
            listCount = 6*8;
        } else if (count <= 7*7) {
            mRows = 9;
            listCount = 7*9;
        } else {
            mRows = 10;
            listCount = 8*10;
        }

        if (listCount > mTextList.size()) {
            for (int dif = listCount - mTextList.size(); dif > 0; dif--) {
                mTextList.add(new SpellText());
            }
        }

        // Clearing every spellText leaves unfilled entries empty, so drawing skips them.
        for (int i = 0; i < mTextList.size(); i++) {
            mTextList.get(i).spellText = null;
        }
    }


    /**
     * One glyph's animation state: its current point and cell, plus the start and stop values
     * onLayout fills in.
     */
    public class SpellText {
        float x; //当前的横坐标
        float y; //当前的纵坐标
        float startX;  //起始的横坐标
        float startY;  //起始的纵坐标
        float stopX;  //横坐标终点
        float stopY;  //纵坐标终点
        int row;  //当前的行
        int column; //当前的列
        int startRow; //起始的行
        int startColumn; //起始列
        CharSequence spellText;

        public SpellText() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Called on the phase-0 frame to put the glyph back at its start point and cell.
         */
        public void setStartPoint(){
            x = startX;
            y = startY;
            row = startRow;
            column = startColumn;
        }

        /**
         * Steps x 1.5 px left for even rows and right for odd rows; on any frame the step reaches
         * or passes stopX, x is clamped to it and column moves one cell the same way, which then
         * picks the vertical direction.
         */
        public void constactInRows() {
            if (row%2 == 0) {
                x = x - 1.5f;
                if (x <= stopX) {
                    x = stopX;
                    column--;
                }
            } else {
                x = x + 1.5f;
                if (x >= stopX) {
                    x = stopX;
                    column++;
                }
            }
        }

        //垂直向外扩散
        public void constactInColumns(boolean isDown) {
            // Even columns move y down 1.2 px per frame and odd columns up; once the step reaches
            // or passes stopY, y is clamped to it and row steps the same way.
            if (column%2 == 0) {
                y = y + 1.2f;
                if (y >= stopY) {
                    y = stopY;
                    row++;
                }
            } else {
                y = y - 1.2f;
                if (y <= stopY) {
                    y = stopY;
                    row--;
                }
            }
        }
    }

}
