package com.nd.android.sdp.photoviewpager.longclick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a long press on a picture of the viewer does: lists the actions (items) that apply to the
 * picture and runs the one chosen.
 */
public class PluginPictureLongClickListener {

    private final List<ILongClickItem> mItems;

    private PluginPictureLongClickListener(List<ILongClickItem> items) {
        // Copied, so the builder can keep adding items without changing this listener.
        mItems = Collections.unmodifiableList(new ArrayList<ILongClickItem>(items));
    }

    /**
     * Shows the list of actions for the picture.
     *
     * @return false when no action applies, so the press is left to others
     */
    public boolean onLongClick(final Context context, final String url, final File file, final Bitmap bitmap) {
        // Filtered on every press, since what applies depends on the picture's url and file.
        final List<ILongClickItem> available = new ArrayList<ILongClickItem>();
        for (ILongClickItem item : mItems) {
            if (item.isAvailable(context, url, file)) {
                available.add(item);
            }
        }
        if (available.isEmpty()) {
            return false;
        }
        // Labels come from the same filtered list, so the chosen index points into available, not
        // mItems.
        String[] labels = new String[available.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = available.get(i).getLabel(context);
        }
        // The context must be able to show a dialog, such as an Activity.
        new AlertDialog.Builder(context)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closed before the action runs, so a screen or dialog the action opens is
                        // not covered by it.
                        dialog.dismiss();
                        available.get(which).onClick(context, url, file, bitmap);
                    }
                })
                .show();
        return true;
    }

    public static class Builder {
        private final List<ILongClickItem> mItems = new ArrayList<ILongClickItem>();

        public Builder() {
        }

        /** The context is not kept: the list opens over the viewer's own screen. */
        public Builder(Context context) {
        }

        /** Adds an action; actions are listed in the order added. */
        public Builder addLongClickItem(ILongClickItem item) {
            // Null items are dropped without notice.
            if (item != null) {
                mItems.add(item);
            }
            return this;
        }

        public PluginPictureLongClickListener build() {
            return new PluginPictureLongClickListener(mItems);
        }
    }
}
