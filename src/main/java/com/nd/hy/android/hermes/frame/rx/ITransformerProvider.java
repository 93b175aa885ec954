package com.nd.hy.android.hermes.frame.rx;

import rx.Observable;

/**
 * 提供在指定调度器上执行、结果回到主线程的 Transformer。
 */
public interface ITransformerProvider {
    <T> Observable.Transformer<T, T> applyIoSchedulers();

    <T> Observable.Transformer<T, T> applyComputationSchedulers();

    <T> Observable.Transformer<T, T> applyTrampolineSchedulers();

    <T> Observable.Transformer<T, T> applyNewThreadSchedulers();
}
