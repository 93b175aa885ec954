/*
 * getClazz tells ErrorImpl which throwable type to route here, and getErrorHint is then called
 * only for instances of that type.
 */
package com.nd.ent.error;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 一类异常的提示语；返回 null 表示交给下一个处理者
 */
public interface IProcessor<T extends Throwable> {

    Class<T> getClazz();

    @Nullable
    String getErrorHint(@NonNull T throwable);
}
