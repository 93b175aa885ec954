/*
 * Wraps a paged chat-room list query in an Observable, with the actual request left to subclasses
 * through doAction. The constructor decides up front: an empty room id gives an Observable that
 * just emits an empty list, and otherwise a SimpleObservable whose doRequest caps the page size
 * and calls doAction. Callers read the result through getObservable. The base class never calls
 * addListToCache; subclasses call it from their own doAction.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.getList;

import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.impl.SimpleObservable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public abstract class AbstractGetList<T> {
    /**
     * Upper bound on one page; a larger limit is cut down to this value rather than rejected.
     */
    private static final int MAX_QUERY_COUNT = 100;
    private Observable<List<T>> mObservable;

    /**
     * 构造方法，单次最多获取MAX_QUERY_COUNT个。
     *
     * @param roomId 聊天室Id
     * @param start  开始位置
     * @param limit  获取个数
     */
    public AbstractGetList(final String roomId, final int start, final int limit) {
        if (TextUtils.isEmpty(roomId)) {
            final List<T> result = new ArrayList<>();
            mObservable = Observable.just(result);
        } else {
            mObservable = new SimpleObservable<List<T>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                protected List<T> doRequest() throws DaoException {
                    // Example: a limit of 150 becomes a count of 100, while 30 stays 30; start
                    // passes through unchanged, and zero or negative limits are not altered here.
                    int count = limit;
                    if (limit > MAX_QUERY_COUNT) {
                        count = MAX_QUERY_COUNT;
                    }
                    return doAction(roomId, start, count);
                }
            }.get();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<List<T>> getObservable() {
        return mObservable;
    }

    /**
     * 实际的执行方法
     *
     * @param roomId 聊天室Id
     * @param start  开始位置
     * @param limit  获取个数
     * @return 查询到的对象列表。
     * @throws DaoException 请求异常
     */
    protected abstract List<T> doAction(String roomId, int start, int limit) throws DaoException;

    /**
     * 将请求返回的数据添加缓存列表
     *
     * @param datas 数据列表
     */
    protected abstract void addListToCache(List<T> datas);
}
