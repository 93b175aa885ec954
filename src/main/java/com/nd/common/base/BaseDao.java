package com.nd.common.base;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * Base for REST data access objects. Each doX method passes its arguments unchanged to the
 * matching RestDao call and returns the result as given. Errors surface only as DaoException from
 * the parent.
 */
public abstract class BaseDao<T> extends RestDao<T> {

    /**
     * The guarded block never runs because Boolean.FALSE unboxes to false. It only makes this
     * class refer to Hack; the same guard appears in each constructor below.
     */
    protected BaseDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null, so subclasses call the doX methods with a full URI rather than relying on a
     * resource URI from this class.
     */
    @Override
    public String getResourceUri() {
        return null;
    }

    /**
     * 发出Get请求
     *
     * @param pUri         URI地址，不带参数
     * @param pParams      请求参数
     * @param pReturnClass 返回结果的数据类型
     * @return HTTP请求的返回结果
     * @throws DaoException 抛出DAO异常
     */
    public <P> P doGet(String pUri, Map<String, Object> pParams, Class<P> pReturnClass)
            throws DaoException {
        P result = super.get(pUri, pParams, pReturnClass);
        return result;
    }

    /**
     * 发出POST 请求
     *
     * @param pUri             请求URI
     * @param pParam           请求参数
     * @param pQueryParams     查询参数
     * @param pReturnTypeToken 返回结果的数据类型
     * @return HTTP请求的返回结果
     * @throws DaoException 抛出DAO异常
     */
    public <P> P doPost(String pUri
            , Object pParam
            , Map<String, Object> pQueryParams
            , Class<P> pReturnTypeToken) throws DaoException {
        P result = super.post(pUri, pParam, pQueryParams, pReturnTypeToken);
        return result;
    }

    /**
     * PUT方式请求
     *
     * @param pUri             请求URI
     * @param pParam           请求参数
     * @param pQueryParams     查询参数
     * @param pReturnTypeToken 返回数据类型
     * @return 请求的返回结果
     * @throws DaoException 抛出DAO异常
     */
    public <P> P doPut(String pUri
            , Object pParam
            , Map<String, Object> pQueryParams
            , Class<P> pReturnTypeToken) throws DaoException {
        P result = super.put(pUri, pParam, pQueryParams, pReturnTypeToken);
        return result;
    }

    /**
     * Patch方式请求
     *
     * @param pUri             请求URI
     * @param pParam           数据参数
     * @param pQueryParams     查询参数
     * @param pReturnTypeToken 返回数据类型
     * @return 请求的返回数据
     * @throws DaoException 抛出DAO异常
     */
    public <P> P doPatch(String pUri
            , Map<String, Object> pParam
            , Map<String, Object> pQueryParams
            , Class<P> pReturnTypeToken) throws DaoException {
        P result = super.patch(pUri, pParam, pQueryParams, pReturnTypeToken);
        return result;
    }

    /**
     * Delete方式请求
     *
     * @param pUri             请求URI
     * @param pParam           请求参数
     * @param pReturnTypeToken 返回数据类型
     * @return 请求的返回结果
     * @throws DaoException 抛出DAO异常
     */
    protected <P> P doDelete(String pUri
            , Map<String, Object> pParam
            , Class<P> pReturnTypeToken) throws DaoException {
        P result = super.delete(pUri, pParam, pReturnTypeToken);
        return result;
    }
}
