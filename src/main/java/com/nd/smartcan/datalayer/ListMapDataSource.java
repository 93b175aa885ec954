package com.nd.smartcan.datalayer;

import com.nd.smartcan.datalayer.interfaces.IDataObject;
import com.nd.smartcan.datalayer.interfaces.IDataResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A data source over a list of records given in its definition ("listMap" type).
 */
public class ListMapDataSource extends PagedDataSource {
    private final List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();

    /**
     * @param rawDicts true when the maps are plain records
     */
    public ListMapDataSource(List<HashMap<String, String>> data, boolean rawDicts) {
        if (data != null) {
            for (HashMap<String, String> row : data) {
                // Each row is copied into a new map, so later changes to the given rows do not
                // show here.
                mData.add(new HashMap<String, Object>(row));
            }
        }
    }

    /**
     * A data source over the given records.
     */
    public ListMapDataSource(List<IDataObject> records) {
        if (records != null) {
            for (IDataObject record : records) {
                // The record's own map is kept, not copied.
                mData.add(record.resultMap());
            }
        }
    }

    @Override
    protected IDataResult loadPage(int page, int pageSize) {
        // With pageSize 0 or less, page 0 gets every record and later pages get none. Otherwise
        // the bounds clamp to the size: 25 records at size 10 give 20..25 for page 2 and an empty
        // page 3.
        int from = pageSize > 0 ? Math.min(page * pageSize, mData.size()) : (page == 0 ? 0 : mData.size());
        int to = pageSize > 0 ? Math.min(from + pageSize, mData.size()) : mData.size();
        // subList is copied so the result does not hold a view into mData.
        ListMapResult result = new ListMapResult(new ArrayList<Map<String, Object>>(mData.subList(from, to)), true);
        result.setTotal(mData.size());
        return result;
    }
}
