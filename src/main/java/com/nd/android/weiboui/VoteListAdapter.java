/*
 * Each row is one CheckedTextView, reused when the list passes one back. VoteAdapter supplies the
 * checked set, the results flag and the percent helpers.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;

/**
 * Text options of a vote, one per row. Before voting a row toggles its option; once results
 * exist each row shows its count and share of the votes.
 */
public class VoteListAdapter extends VoteAdapter {

    public VoteListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(View convertView, ViewGroup parent, final VoteItem item, VoteResult result) {
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : new CheckedTextView(context);
        // The horizontal padding is twice the vertical one, and it is applied again on every bind.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_small);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        // A null item still gets a row, with empty text, no check and no click.
        String text = item == null ? "" : item.getItemText();
        if (result != null) {
            // Appends the count and the share: "Yes" with 3 votes reads "Yes  3 (p%)", where p
            // comes from the parent's getPercent and then formatPercent.
            text = text + "  " + result.getNum() + " (" + formatPercent(getPercent(result.getNum())) + "%)";
        }
        view.setText(text);
        view.setChecked(item != null && checkedItems.contains(item));
        if (!hasResults && item != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleItem(item);
                }
            });
        } else {
            // The listener is removed and clicks are turned off because a reused row may still
            // carry an old toggle.
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        return view;
    }
}
