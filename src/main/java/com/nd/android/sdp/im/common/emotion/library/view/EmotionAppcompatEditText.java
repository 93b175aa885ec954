/*
 * Text input view that turns emotion markup into emotion spans after a paste. Attaching to a
 * window registers a clipboard listener, which keeps mHasClipData current, and detaching removes
 * it. Creating a context menu sets mIsPaste. The next text change that happens while the clipboard
 * holds an item reparses the whole text through EmotionHandlers and clears the flag. It also lets
 * a caller intercept keys before the IME and sends selection handling through CopyCompbat.
 */
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewDebug;

import com.nd.android.sdp.im.common.emotion.library.EmotionHandlers;
import com.nd.android.sdp.im.common.emotion.library.utils.CopyCompbat;
import com.nd.sdp.imapp.fix.Hack;

public class EmotionAppcompatEditText extends AppCompatEditText implements IInputView, View.OnCreateContextMenuListener {

    /**
     * Set when a context menu is created, and cleared by the first text change that handles it and
     * on every attach and detach.
     */
    private boolean mIsPaste = false;
    private OnKeyPreIme mOnKeyPreIme;
    private ClipboardManager mClipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;
    /**
     * Cached result of the last clipboard check: true only when a primary clip exists and has at
     * least one item.
     */
    private boolean mHasClipData = false;

    public EmotionAppcompatEditText(Context context) {
        super(context);
    }

    public EmotionAppcompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsPaste = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The listener captures the application context, which is also used for every clipboard
        // service lookup.
        final Context context = getContext().getApplicationContext();
        mIsPaste = false;

        // Detaching nulls the listener, so each attach that follows a detach builds a new one.
        if (null == mOnPrimaryClipChangedListener) {
            mOnPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onPrimaryClipChanged() {
                    hasClipData(context);
                }
            };
        }

        // The listener is registered and the clipboard is checked once right away, so content
        // copied before the attach also counts.
        addOnClipChangedListener(context, mOnPrimaryClipChangedListener);
        hasClipData(context);
        // Registers this view so that opening the context menu marks the next text change as a
        // possible paste.
        this.setOnCreateContextMenuListener(this);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mIsPaste = false;
        // The null check makes a second detach without an attach in between do nothing.
        if (null != mOnPrimaryClipChangedListener) {
            removeClicpChangedListener(getContext().getApplicationContext(), mOnPrimaryClipChangedListener);
            mOnPrimaryClipChangedListener = null;
        }
    }

    @Override
    public void onBackSpace() {
        // Only a key-down for delete is dispatched, which is enough for the text view to remove
        // one character or the selection.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    @Override
    public void setSelection(Pair<Integer, Integer> pSelectionPair) {
        // When either bound lies outside the text, the cursor moves to the end of the text
        // instead.
        try {
            setSelection(pSelectionPair.first, pSelectionPair.second);
        } catch (IndexOutOfBoundsException ex) {
            setSelection(getText().toString().length());
        }
    }

    @Override
    @ViewDebug.ExportedProperty(category = "text")
    public int getSelectionEnd() {
        return CopyCompbat.getSelectionEndCompbat(this);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        CopyCompbat.onSelectionChangeCombat(this, selStart, selEnd);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {

        // Both flags must be true. Clearing mIsPaste afterwards keeps later typing from reparsing
        // the whole editable text. The text size in pixels is passed as both size arguments.
        if (mIsPaste && mHasClipData) {
            //粘贴且剪贴板有内容时，解析粘贴内容中的表情
            EmotionHandlers.updateEmotions(getEditableText(), (int) getTextSize(), (int) getTextSize());
            mIsPaste = false;
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only the flag is set; no menu items are added here.
        mIsPaste = true;
    }

    public void setOnKeyPreIme(OnKeyPreIme onKeyPreIme) {
        this.mOnKeyPreIme = onKeyPreIme;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The event is consumed only when a callback is set and returns true; otherwise the base
        // class handles it.
        if (mOnKeyPreIme != null && mOnKeyPreIme.onKeyPreIme(keyCode, event)) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnKeyPreIme {
        boolean onKeyPreIme(int keyCode, KeyEvent event);
    }

    private void addOnClipChangedListener(Context context, ClipboardManager.OnPrimaryClipChangedListener onPrimaryClipChangedListener) {
        // The manager is kept so that removal and hasClipData reuse it.
        mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        mClipboardManager.addPrimaryClipChangedListener(onPrimaryClipChangedListener);
    }

    private void removeClicpChangedListener(Context context, ClipboardManager.OnPrimaryClipChangedListener onPrimaryClipChangedListener) {
        if (null == mClipboardManager) {
            mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        mClipboardManager.removePrimaryClipChangedListener(onPrimaryClipChangedListener);
    }

    private void hasClipData(Context context) {
        if (null == mClipboardManager) {
            mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // A missing clip counts as no data; otherwise any clip with one or more items counts as
        // data.
        if (mClipboardManager.getPrimaryClip() == null) {
            mHasClipData = false;
        } else {
            mHasClipData = (mClipboardManager.getPrimaryClip().getItemCount() > 0);
        }
    }

}
