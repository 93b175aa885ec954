/*
 * Vertical letter index for a dictionary list. setIndexData collects each favorite's score once,
 * in list order, with empty scores under #; onDraw splits the height into equal cells, one per
 * letter, and bolds the touched one. Touches map a y position to a cell and report its letter to
 * the listener, with true each time the finger enters a new cell and false on lift or cancel.
 * touchedIndex, shared by drawing and touch handling, is -1 while no finger is down.
 */
package com.nd.module_collections.ui.widget.dict;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;

import java.util.ArrayList;
import java.util.List;

/**
 * 辞书列表右侧的字母索引条：字母取自收藏的 score（首字母），按下或滑动时回调所在字母
 */
public class IndexBar extends View {

    public interface OnIndexChangedListener {
        /**
         * @param index   触到的字母
         * @param success 手指是否仍按在索引条上（抬起时为 false）
         */
        void onIndexChanged(String index, boolean success);
    }

    private final List<String> indexes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexChangedListener listener;
    private int touchedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp converted to pixels with scaledDensity, so the letters follow the user's font size
        // setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 按列表顺序取各收藏 score 的不重复字母；score 为空的归到 "#"
     */
    public void setIndexData(List<Favorite> favorites) {
        indexes.clear();
        if (favorites != null) {
            for (Favorite favorite : favorites) {
                // Duplicates are found with a linear contains, so a letter keeps the place of its
                // first favorite: scores A, B, A give A, B.
                String letter = TextUtils.isEmpty(favorite.getScore()) ? "#" : favorite.getScore();
                if (!indexes.contains(letter)) {
                    indexes.add(letter);
                }
            }
        }
        invalidate();
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers show on the next draw.
     */
    public List<String> getIndexes() {
        return indexes;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexes.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / indexes.size();
        float x = getWidth() / 2f;
        for (int i = 0; i < indexes.size(); i++) {
            paint.setFakeBoldText(i == touchedIndex);
            // Subtracting half of descent plus ascent centres each letter vertically in its cell.
            float y = cell * i + cell / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(indexes.get(i), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // With 4 letters on a 400 px bar, y 250 gives 2.5, truncated to index 2; the clamp keeps
        // touches above or below the bar on the first or last letter.
        int index = (int) (event.getY() / getHeight() * indexes.size());
        index = Math.max(0, Math.min(indexes.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener fires only when the finger moves into a different cell, not on
                // every move event.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onIndexChanged(indexes.get(index), true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onIndexChanged(indexes.get(index), false);
                }
                // Reset to -1 so no letter stays bold after the finger lifts.
                touchedIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
