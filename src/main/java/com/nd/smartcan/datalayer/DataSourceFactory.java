package com.nd.smartcan.datalayer;

import com.nd.smartcan.datalayer.interfaces.IDataSourceFactory;

import java.util.List;
import java.util.Map;

/**
 * The default factory: results are {@link ListMapResult}s over the records.
 */
public class DataSourceFactory implements IDataSourceFactory {

    @Override
    public ListMapResult makeListResult(List<Map<String, Object>> list, boolean rawDicts) {
        // rawDicts is passed through and the list is not copied here.
        return new ListMapResult(list, rawDicts);
    }
}
