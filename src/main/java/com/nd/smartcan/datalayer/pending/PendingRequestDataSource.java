/*
 * Pages through the waiting requests of one api. Each page load builds a PendingRequest for the
 * api and reference type, wraps that page of jobs as plain records and sets the total from the
 * same request.
 */
package com.nd.smartcan.datalayer.pending;

import com.nd.smartcan.datalayer.ListMapResult;
import com.nd.smartcan.datalayer.PagedDataSource;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.interfaces.IDataResult;

import java.util.List;
import java.util.Map;

/**
 * A data source over the requests of an api that wait in the pending queue
 * ("PenddingRequest" type).
 */
public class PendingRequestDataSource extends PagedDataSource {
    private final Api mApi;
    private final String mReferenceType;

    public PendingRequestDataSource(Api api, String referenceType) {
        mApi = api;
        mReferenceType = referenceType;
    }

    @Override
    protected IDataResult loadPage(int page, int pageSize) {
        // A new PendingRequest is made on every page load, so each page reads the queue as it
        // stands at that moment.
        PendingRequest request = PendingRequest.initWithApi(mApi, mReferenceType);
        List<Map<String, Object>> jobs = request.listPendingJobPage(page, pageSize);
        ListMapResult result = new ListMapResult(jobs, true);
        result.setTotal(request.total());
        return result;
    }
}
