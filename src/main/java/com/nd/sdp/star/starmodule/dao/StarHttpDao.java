package com.nd.sdp.star.starmodule.dao;

import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

/**
 * REST 调用；uri 中的 ${key} 由 param 绑定
 */
public interface StarHttpDao {

    <T> T doGet(String uri, Map<String, Object> param, Class<T> clazz) throws ResourceException;

    <T> T doPost(String uri, Object data, Map<String, Object> param, Class<T> clazz) throws ResourceException;

    <T> T doPut(String uri, Object data, Map<String, Object> param, Class<T> clazz) throws ResourceException;

    <T> T doPatch(String uri, Object data, Map<String, Object> param, Class<T> clazz) throws ResourceException;

    <T> T doDelete(String uri, Object data, Map<String, Object> param, Class<T> clazz) throws ResourceException;
}
