/*
 * Reducer that keeps the larger of two longs; for example, 5 and 9 give 9.
 */
package com.nd.module_im.im.viewmodel;

import rx.functions.Func2;

class MaxTimeReducer implements Func2<Long, Long, Long> {
    final RecentConversation viewModel;

    MaxTimeReducer(RecentConversation viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Long call(Long aLong, Long aLong2) {
        // Unboxing means neither argument may be null.
        return Math.max(aLong, aLong2);
    }
}
