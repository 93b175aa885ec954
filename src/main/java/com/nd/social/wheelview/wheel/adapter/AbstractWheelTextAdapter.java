package com.nd.social.wheelview.wheel.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A wheel adapter whose items are texts: subclasses give the text of each item, shown in a text
 * view (or in the text view of the item layout, when one is set).
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    /** The id of the text view inside the item layout; 0 when the layout itself is the text view. */
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, 0, 0);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, 0);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        // Without a context there is no inflater, so item layouts are skipped and plain text views
        // are built.
        this.inflater = context == null ? null : LayoutInflater.from(context);
    }

    /** The text of the item at index. */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Out-of-range indexes give null, which the wheel shows as a blank spacer.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A cached view is reused as it is, so it has to come from the same item layout.
        View view = cachedView;
        if (view == null) {
            if (itemResourceId != 0 && inflater != null) {
                view = inflater.inflate(itemResourceId, parent, false);
            } else {
                TextView text = new TextView(parent.getContext());
                text.setGravity(Gravity.CENTER);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                        parent.getResources().getDisplayMetrics());
                text.setPadding(0, padding, 0, padding);
                view = text;
            }
        }
        // With a text id, the text view is looked up inside the item view; otherwise the item view
        // itself must be a TextView. Without one the text is left unset.
        TextView textView = itemTextResourceId != 0 ? (TextView) view.findViewById(itemTextResourceId)
                : view instanceof TextView ? (TextView) view : null;
        if (textView != null) {
            CharSequence text = getItemText(index);
            // The colour is set on every bind, so a reused view loses an earlier highlight.
            textView.setText(text == null ? "" : text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setTextColor(index == currentIndex ? selectedTextColor : textColor);
        }
        // An item height of 0 leaves the height to the view.
        if (itemHeight > 0) {
            view.setMinimumHeight(itemHeight);
        }
        return view;
    }
}
