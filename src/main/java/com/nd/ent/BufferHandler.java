package com.nd.ent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.ent.buffer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects items posted to it (a message whose obj is the item, what R.id.entbuffer_add_request)
 * on its looper and hands them over in batches: when maxCount items are waiting, or when no item
 * has come for a short while.
 *
 * @param <T> the item type
 */
public class BufferHandler<T> extends Handler {

    /** Quiet time after the last item before a partial batch is handed over. */
    private static final long FLUSH_DELAY_MS = 50;

    /** Gets one batch, on the handler's looper. */
    public interface OnBufferListener<T> {
        void onBuffer(List<T> items);
    }

    private final int mMaxCount;
    private final OnBufferListener<T> mListener;
    private final List<T> mItems = new ArrayList<>();

    public BufferHandler(Looper looper, int maxCount, OnBufferListener<T> listener) {
        super(looper);
        mMaxCount = maxCount;
        mListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // The timeout message means the quiet time passed with no new item, so whatever is waiting
        // is handed over.
        if (msg.what == R.id.entbuffer_check_time_out) {
            flush();
            return;
        }
        // A message without an item is ignored and does not restart the quiet timer.
        if (msg.obj == null) {
            return;
        }
        T item = (T) msg.obj;
        // An item already waiting (by equals) is not added twice, but it still restarts the timer.
        if (!mItems.contains(item)) {
            mItems.add(item);
        }
        // Each new item pushes the partial flush back by FLUSH_DELAY_MS. With maxCount 0 or below,
        // only the timer flushes.
        removeMessages(R.id.entbuffer_check_time_out);
        if (mMaxCount > 0 && mItems.size() >= mMaxCount) {
            flush();
        } else {
            sendEmptyMessageDelayed(R.id.entbuffer_check_time_out, FLUSH_DELAY_MS);
        }
    }

    private void flush() {
        if (mItems.isEmpty()) {
            return;
        }
        // The listener gets a copy, so it may keep the list while new items collect.
        List<T> batch = new ArrayList<>(mItems);
        mItems.clear();
        mListener.onBuffer(batch);
    }
}
