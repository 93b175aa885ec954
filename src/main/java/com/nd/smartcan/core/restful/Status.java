/*
 * Wraps a numeric request status code with an optional text description and sorts codes into
 * inclusive ranges: success 200–299, client error 400–499, server error 500–599, connector error
 * 1000–1099 and a custom range 1100–1199. Shared public constants cover common HTTP codes and the
 * library's own network, interceptor and pending-request failures. The instance checks pass the
 * stored code to static range checks, so raw ints can be tested without building a Status.
 * Equality and hashing depend only on the code, never on the description.
 */
package com.nd.smartcan.core.restful;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 表示请求的状态。
 *
 */
public class Status
{

    /**
     * 状态code范围： 开始
     */
    private static final int STATUS_SUCCESS_BEGIN = 200;
    /**
     * 状态code范围： 开始
     */
    private static final int CLIENT_ERROR_BEGIN = 400;
    /**
     * 状态code范围： 开始
     */
    private static final int SERVER_ERROR_BEGIN = 500;
    /**
     * 未知错误
     */
    public static final int  STATUS_UNKNOWN_ERROR = 1000;
    /**
     * 网络连接失败
     */
    public static final int  STATUS_NETWORK_CONNECTION_FAILED = 1001;
    /**
     * 网络连接超时
     */
    public static final int  STATUS_NETWORK_CONNECTION_TIMEOUT = 1002;
    /**
     * 被请求拦截器拦截
     */
    public static final int  STATUS_CANCLE_BY_INTERCEPTOR = 1101;
    /**
     * pendingRequest 没有被启用
     */
    public static final int  STATUS_PENDING_REQUEST_UNABLE = 1200;
    /**
     * 状态code范围： 结束
     */
    private static final int STATUS_SUCCESS_END = 299;

    /**
     * 状态code范围： 结束
     */
    private static final int CLIENT_ERROR_END = 499;
    /**
     * 状态code范围： 结束
     */
    private static final int SERVER_ERROR_END = 599;
    /**
     * 状态code范围： 开始
     */
    private static final int CONNECTOR_ERROR_BEGIN = 1000;
    /**
     * 状态code范围： 结束
     */
    private static final int CONNECTOR_ERROR_END = 1099;
    /**
     * 状态code范围： 开始
     */
    private static final int CUSTOMIZE_BEGIN = 1100;
    /**
     * 状态code范围： 结束
     */
    private static final int CUSTOMIZE_END = 1199;
    /**
     * 请求成功
     */
    public static final Status SUCCESS_OK = new Status(200);
    /**
     * 请求成功，并且被接受处理
     */
    public static final Status SUCCESS_ACCEPTED = new Status(202);
    /**
     * 请求成功创建完成
     */
    public static final Status SUCCESS_CREATED = new Status(201);
    /**
     * 空内容
     */
    public static final Status SUCCESS_NO_CONTENT = new Status(204);
    /**
     * 客户端错误：未授权
     */
    public static final Status CLIENT_ERROR_UNAUTHORIZED = new Status(401);
    /**
     * 客户端错误：错误参数
     */
    public static final Status CLIENT_ERROR_UNPROCESSABLE_ENTITY = new Status(422);
    /**
     * 没有网络抛出unknownhost的情况
     */
    public static final Status CLIENT_ERROR_UNKNOWN_HOST = new Status(0, "没有网络抛出unknownhost的情况");

    /**
     * 网络连接错误：未知
     */
    public static final Status CONNECTOR_ERROR_UNKNOWN = new Status(STATUS_UNKNOWN_ERROR, "网络连接未知错误");
    /**
     * 网络连接错误：失败
     */
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED = new Status(STATUS_NETWORK_CONNECTION_FAILED, "网络连接失败");
    /**
     * 网络连接错误：超时
     */
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT = new Status(STATUS_NETWORK_CONNECTION_TIMEOUT, "网络连接超时");

    /**
     * 拒绝请求：请求拦截器终止请求
     */
    public static final Status CUSTOMIZE_CANCLE_BY_INTERCEPTOR = new Status(STATUS_CANCLE_BY_INTERCEPTOR, "请求拦截器终止请求");

    /**
     * 拒绝请求：pendingRequest 未被启用
     */
    public static final Status PENDING_REQUEST_UNABLE = new Status(STATUS_PENDING_REQUEST_UNABLE, "PendingRequest未启用");

    private int    mCode;
    /**
     * Starts as an empty string, so the one-argument constructor yields ""; the two-argument
     * constructor and setDescription can replace it with any value, null included.
     */
    private String mDescription = "";

    /**
     * 构造函数。
     *
     * @param code 状态编号
     */
    public Status( final int code )
    {
        mCode = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造函数。
     *
     * @param code 状态编号
     * @param description 状态描述
     */
    public Status( final int code, final String description )
    {
        mCode = code;
        mDescription = description;
    }

    /**
     * 获取状态编号。
     *
     * @return 返回状态编号
     */
    public final int getCode()
    {
        return mCode;
    }

    /**
     * 设置状态码描述
     * @param description
     */
    public final void setDescription( final String description )
    {
        // The public constants are shared instances, so a description set on one of them is seen
        // by every holder of that constant.
        mDescription = description;
    }

    /**
     * 获取状态码描述
     * @return        返回描述信息
     */
    public final String getDescription()
    {
        return mDescription;
    }

    /**
     * 状态是否错误。
     *
     * @return 如果编号属于客户端错误、服务器错误或网络连接错误则表示状态为错误
     */
    public final boolean isError()
    {
        return isError(mCode);
    }

    /**
     * 状态是否成功。
     *
     * @return 如果编号>=200且<=299则表示状态为成功
     */
    public final boolean isSuccess()
    {
        // Bounds are inclusive: 200 and 299 count as success, 300 does not.
        return isSuccess(mCode);
    }

    @Override
    public final boolean equals( final Object object )
    {
        // Compares codes only, so new Status(1001) equals
        // CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED even though its description is empty.
        return object instanceof Status && ( (Status)object ).getCode() == mCode;
    }

    @Override
    public final int hashCode()
    {
        // Hashes the decimal text of the code, so 404 hashes as "404" and statuses that are equal
        // by code always share a hash, keeping equals and hashCode consistent.
        return ( "" + getCode() ).hashCode();
    }

    /**
     * 是否客户端错误
     * @param code
     * @return
     */
    public static boolean isClientError(int code) {
        // Both bounds are inclusive: 400 and 499 match, 500 does not.
        return code >= CLIENT_ERROR_BEGIN && code <= CLIENT_ERROR_END;
    }
    
    /**
     * 是否网络连接错误
     * @param code
     * @return
     */
    public static boolean isConnectorError(int code) {
        // Covers 1000–1099, so the unknown, failed and timeout connector constants match, while
        // the interceptor code 1101 falls outside.
        return code >= CONNECTOR_ERROR_BEGIN && code <= CONNECTOR_ERROR_END;
    }
    
    /**
     * 是否错误
     * @param code
     * @return
     */
    public static boolean isError(int code) {
        // The custom range is not counted, so CUSTOMIZE_CANCLE_BY_INTERCEPTOR (1101) gives false,
        // as do PENDING_REQUEST_UNABLE (1200) and CLIENT_ERROR_UNKNOWN_HOST (0). Those codes are
        // also not successes, so they are neither error nor success.
        return isClientError(code) || isServerError(code) || isConnectorError(code);
    }
    
    /**
     * 是否成功
     * @param code
     * @return
     */
    public static boolean isSuccess(int code) {
        return code >= STATUS_SUCCESS_BEGIN && code <= STATUS_SUCCESS_END;
    }
    
    /**
     * 是否服务器错误
     * @param code
     * @return
     */
    public static boolean isServerError(int code) {
        // Inclusive 500–599, so 599 is a server error and 600 is not.
        return code >= SERVER_ERROR_BEGIN && code <= SERVER_ERROR_END;
    }

}
