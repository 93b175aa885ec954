/*
 * A panel showing a fixed grid of emoji that types into one bound EditText. init builds a
 * seven-column GridView whose adapter shows every emoji followed by one delete cell. A tap on a
 * cell goes to onEmojiClicked, which reads the input's current selection. It either replaces the
 * selection with that emoji or deletes backwards as a keyboard's delete key does. Nothing is typed
 * until init has bound an input.
 */
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;

/**
 * 表情面板：一格一个表情，点一个就插入到关联的输入框的光标处；最后一格删除光标前的一个字符。
 */
public class EmotionView extends LinearLayout {

    /**
     * 24 entries, one per cell and in display order; each is a single code point, held either as a
     * surrogate pair or as one char.
     */
    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05",
            "\uD83D\uDE06", "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0D", "\uD83D\uDE0E",
            "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE31", "\uD83D\uDE20",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\u2764", "\uD83C\uDF39", "\uD83C\uDF81"};
    /**
     * Label of the extra last cell; its position equals EMOJI.length (24), which is how a click is
     * told apart from an emoji.
     */
    private static final String DELETE = "\u232B";

    private EditText input;
    private IEmotionEventV2 listener;
    /**
     * Kept only to be handed back by getType.
     */
    private int type;

    public EmotionView(Context context) {
        this(context, null);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Binds the panel to the input it writes into; the type names the set of emotions of the
     * caller's business, and the listener receives sent stickers.
     */
    public void init(int type, IEmotionEventV2 listener, EditText input) {
        this.type = type;
        this.listener = listener;
        this.input = input;
        // Clears the old grid so that calling init again replaces the panel instead of stacking a
        // second grid under it.
        removeAllViews();
        GridView grid = new GridView(getContext());
        // 25 cells in 7 columns give rows of 7, 7, 7 and 4, with the delete cell last.
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new EmojiAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onEmojiClicked(position);
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** As init, with the width the panel lays its cells out in. */
    public void init(int type, IEmotionEventV2 listener, EditText input, int width) {
        init(type, listener, input);
    }

    public int getType() {
        return type;
    }

    private void onEmojiClicked(int position) {
        if (input == null) {
            return;
        }
        Editable text = input.getText();
        // getSelectionStart can be -1 when the input has no selection, so start is floored at 0.
        int start = Math.max(0, input.getSelectionStart());
        // end is never below start, so the replace and delete ranges below are always well formed.
        int end = Math.max(start, input.getSelectionEnd());
        if (position == EMOJI.length) {
            if (start > 0 && start == end) {
                int cut = Character.isLowSurrogate(text.charAt(start - 1)) && start > 1 ? 2 : 1;
                text.delete(start - cut, start);
            } else if (start != end) {
                // A selected range is removed whole; a caret at 0 with nothing selected leaves the
                // text unchanged.
                text.delete(start, end);
            }
        } else {
            // Replacing the range puts the emoji at the caret, or in place of the selected text.
            text.replace(start, end, EMOJI[position]);
        }
    }

    private final class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One more than the emoji count, for the delete cell.
            return EMOJI.length + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < EMOJI.length ? EMOJI[position] : DELETE;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid offers a TextView, and otherwise makes a new
            // one.
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(24);
            // 6 dp converted to pixels and truncated: at density 2 this gives 12 px on every side.
            int pad = (int) (6 * getResources().getDisplayMetrics().density);
            cell.setPadding(pad, pad, pad, pad);
            cell.setText((String) getItem(position));
            return cell;
        }
    }
}
