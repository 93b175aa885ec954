/*
 * A three-column GridView holding tiles in mTiles, which its inner adapter reads directly, so
 * every change to the list is followed by notifyDataSetChanged. Nothing is shown until init
 * supplies the view factory and attaches the adapter. The editable flag is kept here and pushed to
 * each tile and to each existing view; tiles added later take the current value. backUpTiles
 * stores a snapshot that isChanged compares against. The upload observable is assembled from the
 * tiles present when it is requested.
 */
package com.nd.sdp.im.editwidget.tilePlatter.platter.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.platter.PlatterUtils;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileClickable;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseThumbTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A platter that lays its tiles out in a grid of three columns; the views come from the IViewFactory given
 * to {@link #init}.
 */
public class GridPlatter extends GridView implements IPlatter {

    private final List<BaseTile> mTiles = new ArrayList<>();
    /**
     * Starts empty, so isChanged is true once any tile is added before the first backUpTiles.
     */
    private List<BaseTile> mBackup = new ArrayList<>();
    private IViewFactory mFactory;
    private boolean mEditable = false;
    /**
     * Made up front but attached only in init.
     */
    private final TileAdapter mAdapter = new TileAdapter();

    public GridPlatter(Context context) {
        super(context);
        setup();
    }

    public GridPlatter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public GridPlatter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        setNumColumns(3);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks go only to tiles implementing ITileClickable; others ignore them.
                BaseTile tile = mAdapter.getItem(position);
                if (tile instanceof ITileClickable) {
                    ((ITileClickable) tile).onClick(view);
                }
            }
        });
    }

    /** Sets the factory of the tile views; tiles are shown from then on. */
    public void init(IViewFactory factory) {
        mFactory = factory;
        // The factory is set before the adapter is attached, so the adapter's view calls find it.
        setAdapter(mAdapter);
    }

    @Override
    public void addTile(BaseTile tile) {
        // Null and a tile already present (by equals) are ignored, so addTile never adds a tile
        // twice.
        if (tile == null || mTiles.contains(tile)) {
            return;
        }
        // The tile gets its container and the current editable state before it is shown.
        tile.setContainer(this);
        tile.setEditable(mEditable);
        mTiles.add(tile);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeTile(BaseTile tile) {
        // Notifies only when the tile was actually there.
        if (mTiles.remove(tile)) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean contains(BaseTile tile) {
        return mTiles.contains(tile);
    }

    @Override
    public List<BaseTile> getAllTiles() {
        // A copy, so callers cannot change the platter's list through it.
        return new ArrayList<>(mTiles);
    }

    @Override
    public List<BaseTile> getExistedTiles(Class<?> tileClass) {
        return PlatterUtils.getExistedTiles(mTiles, tileClass);
    }

    @Override
    public void clearAllTiles() {
        mTiles.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setEditable(boolean editable) {
        mEditable = editable;
        for (BaseTile tile : mTiles) {
            tile.setEditable(editable);
            // Views that already exist are updated at once; views bound later get mEditable from
            // the adapter's getView.
            if (tile.getView() != null) {
                tile.getView().setEditable(editable);
            }
        }
    }

    @Override
    public void backUpTiles() {
        // A copy, so later adds and removes leave the snapshot alone.
        mBackup = new ArrayList<>(mTiles);
    }

    @Override
    public boolean isChanged() {
        // List equality compares order too. Removing a tile and adding it back moves it to the
        // end, which counts as changed unless it was already last.
        return !mBackup.equals(mTiles);
    }

    @Override
    public Observable<UploadProgress> getUploadTileCompletedObservable() {
        // Built from the tiles present now; tiles added after this call are not uploaded.
        List<Observable<UploadProgress>> uploads = new ArrayList<>();
        for (BaseTile tile : mTiles) {
            if (tile instanceof BaseTransmittableTile && ((BaseTransmittableTile) tile).isNeedUpload()) {
                // A tile's thumbnail upload is queued before its file upload.
                if (tile instanceof BaseThumbTile && ((BaseThumbTile) tile).getThumbFile() != null) {
                    uploads.add(((BaseThumbTile) tile).getPreviewUploadObservable());
                }
                uploads.add(((BaseTransmittableTile) tile).getUploadObservable(getContext()));
            }
        }
        // concat runs the uploads one after another and stops at the first error. With nothing to
        // upload it completes at once without emitting.
        return Observable.concat(Observable.from(uploads));
    }

    @Override
    public void onPause() {
        // Iterates over a copy, so a tile's onPause can add or remove tiles without a
        // ConcurrentModificationException.
        for (BaseTile tile : new ArrayList<>(mTiles)) {
            tile.onPause();
        }
    }

    private final class TileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero until init sets a factory, so getItemViewType and getView, which use mFactory,
            // are not called before then.
            return mFactory == null ? 0 : mTiles.size();
        }

        @Override
        public BaseTile getItem(int position) {
            return mTiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Kept at least 1, the minimum an adapter may report.
            return mFactory == null ? 1 : Math.max(1, mFactory.getViewTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            // Must fall in 0..getViewTypeCount() - 1, as IViewFactory requires.
            return mFactory.getViewType(getItem(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseTile tile = getItem(position);
            View view = convertView;
            // The factory is asked only when no recycled view of this type is given; recycled
            // views are rebound below.
            if (view == null) {
                view = mFactory.getViewByType(tile, getContext());
            }
            // A view that is not an ITileView is shown as the factory made it, with no data bound.
            if (view instanceof ITileView) {
                ITileView tileView = (ITileView) view;
                tileView.setData(tile);
                tileView.setEditable(mEditable);
            }
            return view;
        }
    }
}
