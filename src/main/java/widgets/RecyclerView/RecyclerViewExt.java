package widgets.RecyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * RecyclerView that tells when its last item (to load the next page) or its first item comes into
 * view after a scroll.
 */
public class RecyclerViewExt extends RecyclerView {

    /**
     * The last item became visible.
     */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * The first item became visible.
     */
    public interface OnFirstItemVisibleListener {
        void onFirstItemVisible();
    }

    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private OnFirstItemVisibleListener mOnFirstItemVisibleListener;

    public RecyclerViewExt(Context context) {
        this(context, null);
    }

    public RecyclerViewExt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registered in every constructor, so each instance checks its edges after every scroll
        // step without any setup by the caller.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkEdges(dy);
            }
        });
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public void setOnFirstItemVisibleListener(OnFirstItemVisibleListener listener) {
        mOnFirstItemVisibleListener = listener;
    }

    /**
     * Scrolling down onto the last item fires the last-item listener, scrolling up onto the first
     * item the first-item listener.
     */
    private void checkEdges(int dy) {
        Adapter adapter = getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        // With no adapter, no layout manager or no items, there are no positions to compare, so no
        // listener fires.
        if (adapter == null || layoutManager == null || adapter.getItemCount() == 0) {
            return;
        }
        int first;
        int last;
        // GridLayoutManager extends LinearLayoutManager and is handled here. Any layout manager
        // other than these two never fires either listener.
        if (layoutManager instanceof LinearLayoutManager) {
            first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager grid = (StaggeredGridLayoutManager) layoutManager;
            // Staggered grids report one position per span. The lowest first and the highest last
            // stand for the whole list.
            first = min(grid.findFirstVisibleItemPositions(null));
            last = max(grid.findLastVisibleItemPositions(null));
        } else {
            return;
        }
        // A scroll with dy of 0 fires nothing. The listener fires on every downward step while the
        // last item stays visible, so the caller must tolerate repeated calls. When all items fit
        // on screen, the scroll direction alone decides which listener fires.
        if (dy > 0 && last == adapter.getItemCount() - 1 && mOnLastItemVisibleListener != null) {
            mOnLastItemVisibleListener.onLastItemVisible();
        } else if (dy < 0 && first == 0 && mOnFirstItemVisibleListener != null) {
            mOnFirstItemVisibleListener.onFirstItemVisible();
        }
    }

    private static int min(int[] values) {
        // With an empty array this stays at MAX_VALUE, which never equals 0, so the first-item
        // listener does not fire.
        int result = Integer.MAX_VALUE;
        for (int value : values) {
            result = Math.min(result, value);
        }
        return result;
    }

    private static int max(int[] values) {
        // With an empty array this stays at -1, which never equals a real last index.
        int result = -1;
        for (int value : values) {
            result = Math.max(result, value);
        }
        return result;
    }
}
