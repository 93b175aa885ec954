/*
 * Returning true absorbs an action's exception; it may also throw HermesException.
 */
package com.nd.hy.android.hermes.frame.action;

import com.nd.hy.android.hermes.frame.exception.HermesException;

public interface ExceptionConverter {

    boolean convert(Exception e) throws HermesException;

}
