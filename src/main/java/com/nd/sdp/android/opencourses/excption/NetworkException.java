/*
 * HermesException subtype used to report network failures; its only constructor takes a detail
 * message.
 */
package com.nd.sdp.android.opencourses.excption;

import com.nd.hy.android.hermes.frame.exception.HermesException;

/**
 * 网络错误：请求没能到达服务器或没有得到回答
 */
public class NetworkException extends HermesException {

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }
}
