/*
 * Wraps one cache-proxy data source in list mode and turns its raw results into lists of typed
 * entities. The constructor writes the API, the type "cacheProxy" and the mode "list" onto the
 * supplied define. getDataLayer builds a DataLayerBase on first use and registers the define under
 * the name "base", after converting it to a map through Jackson. The synchronous calls
 * retrieveData and nextPage convert results directly and rethrow SdkException as DaoException. The
 * asynchronous calls all go through one shared InnerListListener, which converts cache and server
 * results and hands them to the caller's listener, on the caller's handler when one is given.
 */
package com.nd.smartcan.frame.dao.CacheDefine;

import android.os.Handler;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.DataLayerBase;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.datalayer.interfaces.IDataObject;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ListDataLayer<T> {

    /**
     * Used only to convert the define into a generic map of its serialized properties.
     */
    private ObjectMapper mObjectMapper;

    /**
     * Created lazily by getDataLayer. The public methods reach it only through that getter, so
     * none of them sees it uninitialised.
     */
    private IDataLayer mDataLayer;

    private DataSourceDefine mDataDefine;

    /**
     * Entity class that results are mapped into. In nextPage its name also decides whether each
     * item becomes a JSON string.
     */
    private Class<T> mTClass;

    /**
     * Name under which the single data source is registered, looked up in retrieveData results and
     * fetched for paging.
     */
    protected static final String DATASOURCE_NAME = "base";

    /**
     * One listener instance is reused for every asynchronous call, so requests that overlap
     * deliver to whichever callback was set last.
     */
    private InnerListListener mListListener;

    private static final String STRING_TYPE = "java.lang.String";

    private static final String TAG = "ListDataLayer";

    /**
     * setPrivateField has to run after mDataDefine is assigned, because it writes to that field.
     */
    public ListDataLayer(Api api, DataSourceDefine defineList, Class<T> entityClass) {
        mObjectMapper = new ObjectMapper();
        mDataDefine = defineList;
        mTClass = entityClass;
        setPrivateField(api);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The data source is added only on the first call. Changes made to the define after that never
     * reach the registered map, because the map is a converted snapshot.
     */
    public IDataLayer getDataLayer() {
        if (mDataLayer == null) {
            mDataLayer = new DataLayerBase();
            mDataLayer.addDataSource(DATASOURCE_NAME, this.getMapFormDataSourceDefine(mDataDefine));
        }

        return mDataLayer;
    }

    /**
     * Serializes the define to a JSON string and reads that string back as a Map. On a Jackson
     * failure it logs and returns an empty map, so the data source is registered without settings
     * instead of an exception escaping getDataLayer.
     */
    private Map<String, Object> getMapFormDataSourceDefine(DataSourceDefine define) {
        try {
            String defStr = mObjectMapper.writeValueAsString(define);
            Map<String, Object> mapDef = mObjectMapper.readValue(defStr, Map.class);
            return mapDef;
        } catch (JsonProcessingException e) {
            Logger.w(TAG, "getMapFormDataSourceDefine" + e.getMessage());
        } catch (IOException e) {
            Logger.w(TAG, "getMapFormDataSourceDefine" + e.getMessage());
        }

        return new HashMap<>();
    }

    /**
     * A null define is only logged. Otherwise type and mode are fixed to these values whatever the
     * caller set.
     */
    private void setPrivateField(Api api) {
        if (mDataDefine == null) {
            Logger.e(this.getClass(), "DataLayer define error");
        } else {
            mDataDefine.setApiId(api);
            mDataDefine.setType("cacheProxy");
            mDataDefine.setMode("list");
        }

    }

    public void reset() {
        getDataLayer().reset();
    }

    /**
     * Forwarded to the data layer, which is created first if needed.
     */
    public void applyParam(Map<String, Object> applyParam) {
        getDataLayer().applyParam(applyParam);
    }

    public void setOptions(Map<String, Object> options) {
        getDataLayer().setOptions(options);
    }

    /**
     * The caller's listener is wrapped in the shared InnerListListener before the retrieve starts;
     * ignoreCache is passed through unchanged.
     */
    public void retrieveDataAsync(IListDataRetrieveListener<T> listener, boolean ignoreCache) {
        IDataLayer.IDataLayerRetrieveListener dbListenerForModel = getListListener(listener);
        getDataLayer().retrieveDataAsync(dbListenerForModel, ignoreCache);
    }

    /**
     * Pages the "base" source directly. The asynchronous path has no ignoreCache flag.
     */
    public void nextPageAsync(IListDataRetrieveListener<T> listener) {
        IDataLayer.IDataLayerRetrieveListener dbListenerForModel = getListListener(listener);
        getDataLayer().dataSourceForName(DATASOURCE_NAME).nextPageAsync(dbListenerForModel);
    }

    /**
     * Fetches the next page and maps every item. A null result or a null item list gives an empty
     * list, and an SdkException is logged and rethrown as DaoException.
     */
    public List<T> nextPage(boolean ignoreCache) throws DaoException {
        IDataResult dr;
        try {
            dr = getDataLayer().dataSourceForName(DATASOURCE_NAME).nextPage(ignoreCache);

            List<T> listRet = new ArrayList<T>();

            if (dr != null) {
                List<IDataObject> listItems = dr.allItems();

                if (listItems != null) {
                    for (IDataObject dataObject : listItems) {
                        Map<String, Object> dataSet = dataObject.resultMap();

                        // An exact name match, so only java.lang.String takes the JSON path and
                        // subclasses or other types are mapped as POJOs.
                        if (mTClass.getName().equals(STRING_TYPE)) {
                            JSONObject jsonObject = new JSONObject(dataSet);
                            // The item's result map is rendered as a JSON object text. The
                            // unchecked cast holds because T is String in this branch.
                            listRet.add((T) jsonObject.toString());

                        } else {
                            // The cursor is placed at the index equal to the number of items
                            // already collected, so item i is read from row i. For example, with
                            // two items already added the third is read after moveTo(2).
                            dr.moveTo(listRet.size());
                            T obj = dr.getPojo(mTClass);
                            listRet.add(obj);
                        }
                    }

                }
            }

            return listRet;
        } catch (SdkException e) {
            Logger.w(TAG, "nextPage" + e.getMessage());
            throw new DaoException(e);
        }
    }

    public DataSourceDefine getDataSourceDefine() {
        return mDataDefine;
    }

    /**
     * Runs a full retrieve and maps every row of the "base" result. Each next() advances the
     * cursor and getPojo reads the row it now points at.
     */
    public List<T> retrieveData(boolean ignoreCache) throws DaoException {
        Map<String, IDataResult> mapDr;
        try {
            mapDr = getDataLayer().retrieveData(ignoreCache);

            IDataResult dr = mapDr.get(DATASOURCE_NAME);

            List<T> listResult = new ArrayList<>();

            while (dr.next()) {
                T obj = mapDr.get(DATASOURCE_NAME).getPojo(mTClass);
                listResult.add(obj);
            }

            return listResult;
        } catch (SdkException e) {
            Logger.w(TAG, "retrieveData" + e.getMessage());
            throw new DaoException(e);
        }
    }

    /**
     * The InnerListListener is created only once, carrying the entity class of the first call.
     * After that only its callback is replaced, so its accumulated list survives across calls.
     */
    public IDataLayer.IDataLayerRetrieveListener getListListener(IListDataRetrieveListener<T> listener) {
        if (mListListener == null) {
            mListListener = new InnerListListener<T>(listener, mTClass);
        }
        mListListener.setCallBackListener(listener);
        return mListListener;
    }

    /**
     * Adapts data layer callbacks into typed lists and relays them to an IListDataRetrieveListener
     * on that listener's handler, or on the calling thread when the handler is null.
     */
    public static class InnerListListener<T> implements IDataLayer.IDataLayerRetrieveListener {

        private IListDataRetrieveListener<T> mCallBackListener;

        /**
         * Rows accumulated across pages while merging. The same list instance is returned to every
         * caller and is cleared only when the source cursor is back at the beginning.
         */
        private List<T> mModelList = new ArrayList<>();

        private Class<T> mTClass;
        /**
         * Set when a code 21 server error is reported, so the following done() sends no callback.
         * It is reset at the start of each cache or server callback.
         */
        private boolean isError = false;

        public InnerListListener(IListDataRetrieveListener<T> listener, Class<T> tClass) {
            mCallBackListener = listener;
            mTClass = tClass;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setCallBackListener(IListDataRetrieveListener<T> listener) {
            mCallBackListener = listener;
        }

        /**
         * Merging is the default. Only an option whose string form is exactly "false" disables it,
         * so a Boolean false or the text "false" turns merging off, while "False" leaves it on.
         */
        private boolean mergePrevious(IDataSource dataSource) {
            boolean isMerge = true;
            Map<String, Object> allOptions = dataSource.getOptions();
            if (null != allOptions) {
                Object option = allOptions.get("_maf_merge_previous_data");
                if (null != option) {
                    if (option.toString().equals("false")) {
                        isMerge = false;
                    }
                }
            }
            return isMerge;
        }

        @Override
        public void onCacheDataRetrieve(IDataSource dataSource,
                                        IDataResult dataResult, final boolean hasError, SdkException e) {
            // A merged delivery lists everything the source has accumulated along with its global
            // data. An unmerged delivery lists only this result's rows and global data.
            isError = false;
            final List<T> list;
            final Map<String, Object> global;
            boolean isMerge = mergePrevious(dataSource);
            Log.d(TAG, "[onCacheDataRetrieve] isMerge:" + isMerge);
            if (isMerge) {
                list = makeListDataSet(dataSource);
            } else {
                list = makeListDataSetFromDataResult(dataResult);
            }
            if (isMerge) {
                global = dataSource.allResult().getGlobal();
            } else {
                global = getGlobalFromDataResult(dataResult);
            }

            // Both list and global are final so that the posted Runnable can deliver the values
            // computed here.
            Handler handler = mCallBackListener.getCallBackLooperHandler();
            if (handler != null) {
                handler.post(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        mCallBackListener.onCacheDataRetrieve(list, global, hasError);
                    }

                });
            } else {
                mCallBackListener.onCacheDataRetrieve(list, global, hasError);
            }

        }

        @Override
        public void onServerDataRetrieve(IDataSource dataSource, IDataResult dataResult, final SdkException e) {
            final List<T> list;
            final Map<String, Object> global;
            isError = false;
            Handler handler = mCallBackListener.getCallBackLooperHandler();

            if (e != null && e.getCode() == 21) {

                if (handler != null) {
                    handler.post(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            mCallBackListener.onException(new DaoException(e));
                        }
                    });
                } else {
                    mCallBackListener.onException(new DaoException(e));
                }

                isError = true;
            } else {
                boolean isMerge = mergePrevious(dataSource);
                Log.d(TAG, "isMerge:" + isMerge);
                if (isMerge) {
                    // A pending refresh result is switched in before the list is built, so the
                    // merged list reflects it.
                    if (dataSource.hasRefreshResult()) {
                        Log.d(TAG, "useRefreshResult");
                        dataSource.useRefreshResult();
                    }
                    list = makeListDataSet(dataSource);
                } else {
                    list = makeListDataSetFromDataResult(dataResult);
                }
                if (isMerge) {
                    global = dataSource.allResult().getGlobal();
                } else {
                    global = getGlobalFromDataResult(dataResult);
                }

                if (handler != null) {
                    handler.post(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            mCallBackListener.onServerDataRetrieve(list, global);
                        }
                    });
                } else {
                    mCallBackListener.onServerDataRetrieve(list, global);
                }
            }

        }

        /**
         * Returns an empty map when the result is null, and otherwise whatever the result reports
         * as global.
         */
        private Map<String, Object> getGlobalFromDataResult(IDataResult dr) {
            Map<String, Object> globalMap = new HashMap<>();
            if (dr == null) {
                Log.d(TAG, "[getGlobalFromDataResult] dr is null");
            } else {
                globalMap = dr.getGlobal();
            }
            return globalMap;
        }

        /**
         * Returns an empty list for a null result or a count of zero. Otherwise it moves the
         * cursor to -1 and uses a do-while that reads before each advance, dropping any item
         * getPojo returns as null.
         */
        private List<T> makeListDataSetFromDataResult(IDataResult dr) {
            ArrayList<T> listRet = new ArrayList<>();
            if ((null == dr) || dr.count() <= 0) {
                Log.d(TAG, "[makeListDataSetFromDataResult] dr is null");
                return listRet;
            } else {
                Log.d(TAG, "[makeListDataSetFromDataResult] result count = " + dr.count());
                dr.moveTo(-1);
                do {
                    T item = dr.getPojo(mTClass);
                    if (null != item) {
                        listRet.add(item);
                    }

                } while (dr.next());
            }

            return listRet;
        }

        /**
         * Clears the accumulator only when the cursor sits at the beginning, then appends each row
         * the cursor has not yet passed. Successive pages therefore extend the same list.
         */
        private List<T> makeListDataSet(IDataSource ds) {
            IDataResult dataResult = ds.allResult();
            if (dataResult.isPointerAtBegin()) {
                mModelList.clear();
            }
            while (dataResult.next()) {
                Logger.i(this.getClass(), dataResult.resultDictionary().toString());

                T item = dataResult.getPojo(mTClass);
                mModelList.add(item);
            }
            return mModelList;

        }

        /**
         * Forwarded only when the preceding server callback did not report a code 21 error.
         */
        @Override
        public void done(IDataSource dataSource) {
            if (!isError) {
                Handler handler = mCallBackListener.getCallBackLooperHandler();
                if (handler != null) {
                    handler.post(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            mCallBackListener.done();
                        }
                    });
                } else {
                    mCallBackListener.done();
                }
            }

        }

        /**
         * Nothing is relayed for the all-done event.
         */
        @Override
        public void allDone() {

        }

    }
}
