/*
 * A unit of background work run for a Request. It returns a result Bundle or signals failure with
 * HermesException.
 */
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;
import android.os.Bundle;

import com.nd.hy.android.hermes.frame.exception.HermesException;

/**
 * 在后台执行一个请求的操作；返回的 Bundle 交给请求的监听者。
 */
public interface Operation {
    Bundle execute(Context context, Request request) throws HermesException;
}
