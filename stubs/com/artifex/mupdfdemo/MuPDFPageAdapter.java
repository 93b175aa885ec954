// Stand-in for MuPDF's Android viewer page adapter (com.artifex.mupdfdemo), not the original library.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One view per page of a document; each page is rendered off the main thread to the width of
 * its parent.
 */
public class MuPDFPageAdapter extends BaseAdapter {

    private final Context mContext;
    private final MuPDFCore mCore;

    /**
     * @param filePickerSupport the original takes a file picker for form fields; none is used here
     */
    public MuPDFPageAdapter(Context context, Object filePickerSupport, MuPDFCore core) {
        mContext = context;
        mCore = core;
    }

    @Override
    public int getCount() {
        return mCore.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setAdjustViewBounds(true);
        view.setImageBitmap(null);
        view.setTag(position);
        final int width = parent != null && parent.getWidth() > 0 ? parent.getWidth()
                : mContext.getResources().getDisplayMetrics().widthPixels;
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return mCore.drawPage(position, width);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // The view may have been reused for another page meanwhile.
                if (Integer.valueOf(position).equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }
        }.execute();
        return view;
    }
}
