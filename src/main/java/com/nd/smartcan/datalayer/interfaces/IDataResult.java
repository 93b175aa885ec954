package com.nd.smartcan.datalayer.interfaces;

import com.nd.smartcan.datalayer.DataLayerBase;

import java.util.List;
import java.util.Map;

/**
 * The records a data source delivered, with a cursor over them (starting before the first
 * record), paging information and the result's global fields.
 */
public interface IDataResult {
    /**
     * The page index this result was loaded for.
     */
    void setPage(int page);

    int getPage();

    void setPageSize(int pagesize);

    void setTotal(int total);

    /**
     * The total the source set. Cache sources take it from totalRows; the db source uses the
     * page's own row count.
     */
    int total();

    void setAlias(Map<String, String> alias);

    Map<String, String> alias();

    void setActionField(Map<String, String> actionField);

    Map<String, String> actionField();

    IDataObject itemAtIndex(int iIndex);

    void addItem(IDataObject item);

    void addResult(List<IDataObject> result);

    List<IDataObject> allItems();

    int count();

    /** Moves the cursor to the next record; false after the last. */
    boolean next();

    /**
     * True while the cursor is still before the first record.
     */
    boolean isPointerAtBegin();

    /** Puts a cursor that is before the first record onto it. */
    void fixPointer();

    void moveTo(int iIndex);

    String rawData();

    /** The record under the cursor. */
    Map<String, Object> resultDictionary();

    String nameForField(String strKey);

    /**
     * The field readers work on the record under the cursor.
     */
    Object objectForField(String strKey);

    String stringForField(String strKey, String strDefault);

    String i18nStringForField(String strKey, String strDefault);

    int intForField(String strKey, int iDefault);

    long longForField(String strKey, long lDefault);

    IActionInterface actionForField(String strKey, Object viewController);

    /**
     * canLoadMoreInCurrentDs and hasNextSource tell the two cases apart: more pages of this
     * source, or a further source.
     */
    boolean canLoadMore();

    boolean hasNextSource();

    void setHasNextSource(boolean bHasNextSource);

    void setCanLoadMoreInCurrentDs(boolean flag);

    boolean canLoadMoreInCurrentDs();

    DataLayerBase makeDataLayerWithCurrentRecord(String name);

    DataLayerBase makeDataLayerWithIndex(String name, int iIndex);

    void setJsConvertFile(String jsfile);

    void setJsContext(Object context);

    Map<String, Object> model();

    /** The record under the cursor converted to the class. */
    <T> T getPojo(Class<T> tClass);

    /**
     * Fields shared by the whole result rather than one record.
     */
    void setGlobal(Map<String, Object> global);

    Map<String, Object> getGlobal();
}
