package com.nd.module_im.sysmsg;

import android.support.v4.util.Pair;

import rx.Observable;

/**
 * 系统消息的显示和操作的执行，这个接口的子类必须要有一个构造函数为：
 * SysMsgFstPresenter(Context context, SystemMessageImpl message, View view)
 */
public interface SysMsgPresenter {
    /**
     * 消息显示时，应该展现的内容
     * @return 返回集合的第2项
     */
    Observable<CharSequence> getContent();

    /**
     * Source used by getContent when there is no recall notice; it should emit at least one pair.
     */
    Observable<Pair<Boolean, CharSequence>> getFallbackObservable();

    SysMsgActionListener getActionHandler();
}
