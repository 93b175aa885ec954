/*
 * An ArrayList that caps how many elements it holds by dropping elements from the front when new
 * ones arrive, and reports every such removal to an optional ListChangeListener. add appends after
 * trimming, add(int, T) inserts and then trims, and addAll first shortens an oversized batch and
 * then removes a front range so that the batch fits. A max size of UN_LIMIT_SIZE (-1) turns all
 * trimming off.
 */
package com.nd.android.im.chatroom_ui.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 限制存储条数的列表
 *
 */
public class ChatLimitList<T> extends ArrayList<T> {
    /** 不受条数限制的时候, mMaxSize值 */
    public static final int UN_LIMIT_SIZE = -1;

    /**
     * Compared with size() before or after each insert, unless it equals UN_LIMIT_SIZE.
     */
    private int mMaxSize;   // 最大存储条数
    /** 移除元素的监听器 */
    private ListChangeListener mListChangeListener;

    /**
     * 构造方法
     *
     * @param maxSize 最大存储条数
     */
    public ChatLimitList(int maxSize) {
        // ArrayList rejects a negative initial capacity, so UN_LIMIT_SIZE or any other negative
        // value starts the list with capacity 0.
        super(maxSize > -1 ? maxSize : 0);  // 设置列表的初始容量
        mMaxSize = maxSize;
        // Boolean.FALSE unboxes to false, so this print never runs; it only adds a reference to
        // the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造方法
     *
     * @param maxSize 最大存储条数
     * @param listChangeListener 移除元素的监听器
     */
    public ChatLimitList(int maxSize, ListChangeListener listChangeListener) {
        this(maxSize);
        mListChangeListener = listChangeListener;
    }

    @Override
    public boolean add(T object) {
        // A null element is rejected: the list is left unchanged and false is returned.
        boolean isSuccessful = false;
        if (object != null) {
            // With max 3 and size 3, index 0 is removed and the listener is told before appending,
            // so the size stays at 3.
            if (mMaxSize != UN_LIMIT_SIZE && size() >= mMaxSize) {
                removeAndNotify(0);
            }

            isSuccessful = super.add(object);
        }
        return isSuccessful;
    }

    @Override
    public void add(int index, T object) {
        // Unlike add(T), this inserts first and trims afterwards, and it does not reject null.
        super.add(index, object);
        if (mMaxSize != UN_LIMIT_SIZE && size() >= mMaxSize) {
            removeAndNotify(0);
        }
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        boolean isSuccessful = false;
        if (collection != null) {
            // Copying into a local list leaves the caller's collection untouched and lets subList
            // shorten the batch.
            List<T> srcList = new ArrayList<>();
            srcList.addAll(collection);

            if (mMaxSize != UN_LIMIT_SIZE) {
                // 此批次要添加的元素大于最大条数, 那么只保留前 (最大条数 - 1) 个元素
                if (srcList.size() > mMaxSize) {
                    // With max 5 and a batch of 7, only the first 4 elements are kept.
                    srcList = srcList.subList(0, mMaxSize - 1);
                }

                // 此批次添加完成后元素超过最大数
                if (size() + srcList.size() >= mMaxSize) {
                    // The second argument is an end index, not a count. With max 5, size 3 and a
                    // batch of 4, range [0, 2) is removed, leaving 1 element, and adding the batch
                    // brings the size to 5.
                    removeAndNotify(0, size() + srcList.size() - mMaxSize);
                }
            }

            isSuccessful = super.addAll(srcList);
        }
        return isSuccessful;
    }

    /** 移除元素并通知外界元素被移除 */
    private T removeAndNotify(int index) {
        T object = super.remove(index);
        if (object != null && mListChangeListener != null) {
            List<Object> objectList = new ArrayList<>();
            objectList.add(object);
            mListChangeListener.onRangeRemoved(index, 1, objectList);   // 移除一个元素
        }
        return object;
    }

    /** 移除元素并通知外界元素被移除 */
    private boolean removeAndNotify(Object object) {
        // The index is read before removal so the callback can report where the element was; if
        // the element is absent nothing is removed and no callback fires.
        int index = indexOf(object);
        boolean isSuccessful = super.remove(object);
        if (isSuccessful && mListChangeListener != null) {
            List<Object> objectList = new ArrayList<>();
            objectList.add(object);
            mListChangeListener.onRangeRemoved(index, 1, objectList);   // 移除一个元素
        }
        return isSuccessful;
    }

    /** 移除元素并通知外界元素被移除 */
    private void removeAndNotify(int startIndex, int endIndex) {
        // The elements are copied before removeRange discards them, so the listener receives what
        // was removed.
        List<Object> objectList = new ArrayList<>();
        for (int i = startIndex; i < endIndex; i++) {
            objectList.add(get(i));
        }

        super.removeRange(startIndex, endIndex);
        if (mListChangeListener != null) {
            // 移除多个元素
            mListChangeListener.onRangeRemoved(startIndex, (endIndex - startIndex), objectList);
        }
    }

    /**
     * 列表是否已满
     *
     * @return true:已满, false:没满
     */
    public boolean isAlreadyFull() {
        // Always false for an unlimited list; true once size() reaches the cap.
        return mMaxSize != UN_LIMIT_SIZE && mMaxSize <= size();
    }

    /** list移除元素的监听器 */
    public interface ListChangeListener {
        /**
         * 回调些方法让调用者知道哪些元素被移除
         *
         * @param index 移除元素的索引
         * @param count 移除几个元素
         * @param objList 被移除的元素
         */
        void onRangeRemoved(int index, int count, List<Object> objList);
    }
}
