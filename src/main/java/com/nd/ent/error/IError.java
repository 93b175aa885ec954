/*
 * A single-method contract: given a throwable, return hint text that is never null.
 */
package com.nd.ent.error;

import android.support.annotation.NonNull;

/**
 * 把异常转成给用户看的提示语
 */
public interface IError {

    @NonNull
    String getErrorHint(Throwable throwable);
}
