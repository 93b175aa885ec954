/*
 * Declares the sign-up operations for an activity: listing applications, approving them, applying,
 * cancelling, editing submitted details and dropping out. Listing, approving and dropping out
 * declare DaoException, and the other three declare ResourceException.
 */
package com.nd.sdf.activity.service.apply;

import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public interface IActApplyService {

    public <T> T getApplies(final Class<T> cls, final String uid,
                            final String activityID, final int offset, final int limit)
            throws DaoException;

    public <T> T approveApplies(final Class<T> cls, final String applyids,
                                final int status) throws DaoException;

    /**
     * modelParams is a map of string fields sent with the application; editApplyInfo takes a map
     * of the same shape for changing them.
     */
    public <T> T applyAct(Class<T> cls, final String actId, final long uid,
                          final Map<String, String> modelParams) throws ResourceException;

    public <T> T cancelAct(Class<T> cls, final String actId, final long uid)
            throws ResourceException;

    public <T> T editApplyInfo(Class<T> cls, final String actId,
                               final long uid, final Map<String, String> modelParams)
            throws ResourceException;

    public <T> T doDropOutActivity(Class<T> cls, final String actId,
                                   final long uid) throws DaoException;
}
