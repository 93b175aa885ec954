/*
 * Runtime exception that keeps a message and cause for a network failure; getCode always reports
 * the fixed status 400.
 */
package com.nd.hy.ele.android.search.request.exception;

public class NetErrorException extends RuntimeException {
  public static final int ERROR_CODE = 400;
  private Integer mStatus = ERROR_CODE;

  public NetErrorException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }

  public Integer getCode() {
    return mStatus;
  }
}
