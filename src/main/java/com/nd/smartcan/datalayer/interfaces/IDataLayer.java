package com.nd.smartcan.datalayer.interfaces;

import com.nd.smartcan.datalayer.exception.SdkException;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * A set of named data sources that are loaded together, with shared parameters and options.
 */
public interface IDataLayer {

    /**
     * A piece of code run when the data is ready.
     */
    interface VoidBlock {
        void triggerBlock();
    }

    /**
     * Hears the data of the layer's sources: cached data, then server data, then done for each
     * source, and allDone once every source is done.
     */
    interface IDataLayerRetrieveListener extends IDataSource.IDataSourceRetrieveListener {
        void allDone();
    }

    /**
     * The source registered under the name.
     */
    IDataSource dataSourceForName(String dataSourceName);

    /**
     * Adds one source built from its definition map.
     */
    void addDataSource(String name, Map<String, Object> ds);

    void addDataSource(Map<String, Map<String, Object>> dsList);

    void addDataSource(String name, IDataSource ds);

    /**
     * The block runs once the layer's data is ready.
     */
    void retrieveDataAsync(VoidBlock readyBlock);

    void retrieveData();

    void retrieveDataAsync(List<IDataSource> datasourceList, VoidBlock readyBlock);

    boolean next();

    boolean next(String datasource);

    boolean reset();

    boolean reset(String datasource);

    boolean isReady();

    /**
     * Binds one parameter; applyParam binds a whole map.
     */
    void bindParam(String key, Object value);

    void applyParam(Map<String, Object> param);

    void setOptions(Map<String, Object> options);

    void bindData(String dataSource, Map<String, String> dataMap, String... params);

    IActionInterface actionForField(String field, String datasource, Object controller);

    /**
     * Builds the sources from a definition text; returns whether that succeeded.
     */
    boolean makeDataLayer(String strDataLayerDefine);

    boolean makeDataLayer(InputStream inputStream);

    /**
     * Loads every source; the results are keyed by source name.
     */
    Map<String, IDataResult> retrieveData(boolean isForce) throws SdkException;

    IDataResult retrieveData(String dsName, boolean isForce) throws SdkException;

    /**
     * The listener gets allDone only after every source has reported done.
     */
    void retrieveDataAsync(IDataLayerRetrieveListener listener, boolean isForce);

    void retrieveDataAsyncByDsName(String dsName, IDataLayerRetrieveListener listener, boolean isForce);

    void retrieveDataAsync(IDataSource ds, IDataLayerRetrieveListener listener, boolean isForce);
}
