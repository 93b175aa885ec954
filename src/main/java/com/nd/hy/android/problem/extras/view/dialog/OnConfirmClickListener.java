/*
 * A confirm-dialog callback that can travel by reference inside Parcelable dialog arguments.
 * Writing stores the instance in a static registry under its key and writes only that key; reading
 * looks the key up again. This only works in the process that wrote it; elsewhere, or after the
 * listener has been garbage-collected, reading yields null.
 */
package com.nd.hy.android.problem.extras.view.dialog;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 确认对话框的回调。放进对话框参数中；参数被写入 Parcel（如保存页面状态）时只写入一个序号，
 * 在同一进程中恢复时取回原回调对象。
 */
public abstract class OnConfirmClickListener implements Parcelable {

    /**
     * Keys start at 1 and are unique per instance within the process.
     */
    private static final AtomicInteger sNextKey = new AtomicInteger();
    /**
     * Holds weak references, so the registry alone does not keep listeners alive. All access is
     * synchronized on the map itself.
     */
    private static final SparseArray<WeakReference<OnConfirmClickListener>> sListeners = new SparseArray<>();

    private final int mKey = sNextKey.incrementAndGet();

    /**
     * @param sure 点击的是确定按钮
     */
    public abstract void onClick(boolean sure);

    /**
     * 对话框上按返回键
     *
     * @return 已处理返回键
     */
    public boolean onBack() {
        return false;
    }

    public void onDismiss() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Registration happens on each write, so a listener that was never written cannot be read
        // back. Writing again replaces the entry under the same key.
        synchronized (sListeners) {
            sListeners.put(mKey, new WeakReference<>(this));
        }
        dest.writeInt(mKey);
    }

    public static final Creator<OnConfirmClickListener> CREATOR = new Creator<OnConfirmClickListener>() {
        @Override
        public OnConfirmClickListener createFromParcel(Parcel source) {
            int key = source.readInt();
            synchronized (sListeners) {
                WeakReference<OnConfirmClickListener> ref = sListeners.get(key);
                // Callers must handle a null listener.
                return ref == null ? null : ref.get();
            }
        }

        @Override
        public OnConfirmClickListener[] newArray(int size) {
            return new OnConfirmClickListener[size];
        }
    };
}
