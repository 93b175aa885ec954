/*
 * HTTP methods a request can be made with, one constant per verb.
 */
package com.nd.pbl.pblcomponent.sdk.dao.base;

/**
 * HTTP 请求方式
 */
public enum RequestType {
    GET, POST, PUT, PATCH, DELETE
}
