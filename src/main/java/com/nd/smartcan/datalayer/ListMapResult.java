/*
 * Holds a list of IDataObject rows, filled from a database Cursor, a list of maps or a list of
 * data objects, and walks it with a single pointer that starts at -1, before the first row. next,
 * moveTo, fixPointer and model move or settle the pointer, and the field getters read the row
 * under it after mapping the requested key through the alias map. The page, page size and
 * next-source and current-source flags feed canLoadMore. The JS converter file and context set
 * here are copied into the one-row ListMapDataSource and DataLayerBase built from a single record,
 * and getPojo turns the current row into a String, an IDataItem or a POJO.
 */
package com.nd.smartcan.datalayer;

import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.database.DbHelper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.DataItemImp;
import com.nd.smartcan.core.restful.IDataItem;
import com.nd.smartcan.datalayer.interfaces.IActionInterface;
import com.nd.smartcan.datalayer.interfaces.IDataObject;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.tools.PojoConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ListMap的查询结果
 *
 */
public class ListMapResult implements IDataResult {

    private static final String TAG = ListMapResult.class.getSimpleName();
    /**
     * getPojo compares the requested class name with this to return the row as JSON text instead
     * of converting it.
     */
    private static final String STRING_TYPE = "java.lang.String";

    /** 是否存在下一个数据源 */
    protected boolean mHasNextSource;
    /** 当前数据源是否可加载下一页 */
    private boolean mCanLoadMoreInCurrentDs;
    /** 所有返回对象 */
    protected List<IDataObject> mAllItems;
    /** 页号 */
    protected int mPage = -1;
    /** 分页大小 */
    protected int mPageSize = 20;
    /** 总数据量 */
    protected int mTotal = 0;

    /** 数据指针 */
    protected int mPointer = -1;

    /** 别名 */
    protected Map<String, String> mAlias;
    /** 字段绑定动作 */
    protected Map<String, String> mActionField;
    /** 全局参数 */
    protected Map<String, Object> mGlobal;

    /** 缓存所有索引的对象 */
    protected Map<Integer, IDataObject> mAllItemIndex;
    /** 转换js文件 */
    protected String mJsConvertFile = null;
    /** js引擎上下文 */
    protected Object mJsContext = null;

    /**
     * Starts empty with both paging flags false; rows are added later through addItem or
     * addResult.
     */
    public ListMapResult() {
        mHasNextSource = false;
        mCanLoadMoreInCurrentDs = false;
        mAllItems = new ArrayList<IDataObject>();
        mTotal = 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ListMapResult(Cursor cusor) {
        mHasNextSource = false;
        mCanLoadMoreInCurrentDs = false;
        mAllItems = new ArrayList<IDataObject>();
        // Reads from the cursor's current position to its end, making one MapObject per row, so a
        // cursor already moved past some rows yields fewer items; the cursor is left open,
        // positioned after the last row.
        while (cusor.moveToNext()) {
            Map<String, Object> row = DbHelper.getResultDictionary(cusor);
            MapObject rowData = new MapObject(row);
            mAllItems.add(rowData);

        }
        mPointer = -1;
    }

    /**
     * 初始化
     * 
     * @param result
     *            返回结构
     */
    public ListMapResult(List<IDataObject> result) {
        // Keeps the caller's list itself, so later addItem or addResult calls change that list
        // too, and changes the caller makes to it show up here.
        mAllItems = result;
        mPointer = -1;
    }

    /**
     * 初始化
     * 
     * @param result
     *            返回结构
     * @param rawDicts
     *            是否为原始Map模式
     */
    public ListMapResult(List<Map<String, Object>> result, boolean rawDicts) {
        // Wraps each map in its own MapObject, keeping the input order; an empty list gives an
        // empty result.
        mAllItems = new ArrayList<IDataObject>();
        for (Map<String, Object> item : result) {
            IDataObject theObj = new MapObject(item);
            mAllItems.add(theObj);
        }
        mPointer = -1;
    }

    /**
     * 设置页号
     */
    public final void setPage(int page) {
        mPage = page;
    }

    /**
     * 获取页号
     */
    public final int getPage() {
        return mPage;
    }

    /**
     * 设置分页去长度
     * 
     * @param pagesize
     *            分页大小
     */
    public final void setPageSize(int pagesize) {
        mPageSize = pagesize;
    }

    /**
     * 设置总共长度
     */
    public void setTotal(int total) {
        mTotal = total;
    }

    /**
     * 获取总共长度
     */
    public int total() {
        return mTotal;
    }

    /**
     * 设置字段别名
     */
    public void setAlias(Map<String, String> alias) {
        mAlias = alias;
    }

    /**
     * 获取字段别名
     */
    public Map<String, String> alias() {
        return mAlias;
    }

    /**
     * 设置字段绑定动作事件
     */
    public void setActionField(Map<String, String> actionField) {
        mActionField = actionField;
    }

    /**
     * 获取字段绑定动作事件
     */
    public Map<String, String> actionField() {
        return mActionField;
    }

    /**
     * 获取当期索引值对应的对象
     * 
     * @param iIndex
     *            索引值
     * @return 对象值
     */
    public IDataObject itemAtIndex(int iIndex) {
        List<IDataObject> allItems = allItems();
        // Out-of-range indexes, including the starting pointer -1, give null instead of throwing;
        // with 3 items, indexes 0 to 2 return rows and 3 returns null.
        if (iIndex >= 0 && iIndex < allItems.size()) {
            return allItems.get(iIndex);
        }
        return null;
    }

    /**
     * 增加一个对象值
     * 
     * @param item
     *            对象
     */
    public void addItem(IDataObject item) {
        mAllItems.add(item);
    }

    /**
     * 增加一个查询结果
     * @param result
     */
    public void addResult(List<IDataObject> result) {
        mAllItems.addAll(result);
    }

    /**
     * 获取所有对象
     *
     * @return 所有对象列表
     */
    public List<IDataObject> allItems() {
        return mAllItems;
    }

    /**
     * 获取对象总数
     *
     * @return 对象总数
     */
    public int count() {
        return mAllItems.size();
    }

    /**
     * 下移一条
     * 
     * @return 是否还存在下一条
     */
    public boolean next() {
        // The pointer starts at -1, so with 3 items the first three calls move it to 0, 1 and 2
        // and return true, and the fourth leaves it at 2 and returns false.
        if (mPointer + 1 < mAllItems.size()) {
            mPointer += 1;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 指针是否在伊始
     * 
     * @return 能够执行第一次next
     */
    public boolean isPointerAtBegin(){
        return mPointer == -1;
    }

    /**
     * 强制修正指针位置，如果指针在初始位置，强制+1.
     */
    public void fixPointer() {
        // Lets model and getPojo read the first row before any call to next; afterwards the
        // pointer stays at 0, so the following next moves to the second row.
        if (mPointer == -1) {
            mPointer = 0;
        }
    }
    /**
     * 移动当期指针位置
     * 
     * @param iIndex
     *            当期索引值
     */
    public void moveTo(int iIndex) {
        // Clamps into range: with 5 items, 9 becomes 4 and -3 becomes 0; on an empty list count()
        // - 1 is -1, which the next line turns into 0.
        if (iIndex >= count()) {
            iIndex = count() - 1;
        }

        mPointer = (iIndex < 0) ? 0 : iIndex;
    }

    /**
     * 获取rawData
     */
    public String rawData() {
        return "";
    }

    /**
     * 获取当前指针指向的对象数据
     * 
     * @return dic数据
     */
    public Map<String, Object> resultDictionary() {
        // Gives null for an empty list, a pointer past the end or a null row; otherwise the result
        // map of the row under the pointer.
        if (mPointer < mAllItems.size() && !mAllItems.isEmpty()) {
            IDataObject item = mAllItems.get(mPointer);
            return (item == null) ? null : item.resultMap();
        } else {
            return null;
        }
    }

    /**
     * 获取字段对应的IB控件名称
     * 
     * @param strKey
     *            字段
     * @return IB控件名称
     */
    public String nameForField(String strKey) {
        return "";
    }

    /**
     * 获取字段数据
     * 
     * @param strKey
     *            字段
     * @return 字段数据
     */
    public Object objectForField(String strKey) {
        // The key is first swapped for its alias, so with alias {name: userName} a request for
        // name reads userName from the current row.
        String alias = getField(strKey);
        return (mPointer >= mAllItems.size()) ? null : (mAllItems.get(mPointer).get(alias) == null) ? null
                : mAllItems.get(mPointer).get(alias);
    }

    /**
     * 获取字段数据
     * 
     * @param strKey
     *            字段
     * @param strDefault
     *            默认数据
     * @return 字符串
     */
    public String stringForField(String strKey, String strDefault) {
        Object val = objectForField(strKey);
        // A null or missing field gives the default; any other value, numbers included, goes
        // through toString.
        if (val == null) {
            return strDefault;
        } else {
            return val.toString();
        }
    }

    /**
     * 获取i18n的国际化字符串
     */
    public String i18nStringForField(String strKey, String strDefault) {
        return stringForField(strKey, strDefault);
    }

    /**
     * 获取字段整数值
     */
    public int intForField(String strKey, int iDefault) {
        Object val = objectForField(strKey);
        // Null and the empty string fall back to the default; other values are parsed from their
        // toString, so 12 or "12" both give 12, and a non-numeric string throws
        // NumberFormatException.
        if (val == null || val.equals(""))
            return iDefault;
        return Integer.valueOf(val.toString());
    }

    /**
     * 获取字段64位的长整形
     */
    public long longForField(String strKey, long lDefault) {
        Object val = objectForField(strKey);
        // Same rules as intForField, but the value is parsed as a 64-bit long.
        if (val == null || val.equals(""))
            return lDefault;
        return Long.valueOf(val.toString());
    }

    /**
     * 获取字段动作对象
     */
    public IActionInterface actionForField(String strKey, Object viewController) {
        return null;
    }

    /**
     * 数据是否可以加载下一页
     */
    public boolean canLoadMore() {
        // Another data source always means more can be loaded. Without one, page size 0 gives
        // false, an unset page (-1) gives true, and otherwise the current source's flag decides;
        // for example page 2, size 20 and flag false give false.
        boolean result = true;
        if (!hasNextSource()) {
            if (mPageSize == 0) {
                result = false;
            } else if (mPage == -1) {
                result = true;
            } else {
                result = canLoadMoreInCurrentDs();
            }
        }
        return result;
    }

    /**
     * 是否存在下一个数据源
     */
    public boolean hasNextSource() {
        return mHasNextSource;
    }

    /**
     * 设置是否存在下一个数据源
     */
    public void setHasNextSource(boolean bHasNextSource) {
        mHasNextSource = bHasNextSource;
    }

    /**
     * 设置在当前数据是否存在下一页
     * 
     * @param flag
     *            当前数据是否存在下一页
     */
    public void setCanLoadMoreInCurrentDs(boolean flag) {
        mCanLoadMoreInCurrentDs = flag;
    }

    /**
     * 在当前数据源是否存在下一页
     * 
     * @return 当前数据源是否存在下一页的状态
     */
    public boolean canLoadMoreInCurrentDs() {
        return mCanLoadMoreInCurrentDs;
    }

    /**
     * 根据字段获取结果
     * 
     * @param strKey
     *            字段
     * @return 结果字段
     */
    protected String getField(String strKey) {
        String strField = strKey;
        // Without an alias map or a matching entry, the key is used unchanged.
        if (mAlias != null) {
            String strF = mAlias.get(strKey);
            if (strF != null) {
                strField = strF;
            }
        }
        return strField;
    }

    /**
     * Uses the pointer as it stands, so while it is still -1 itemAtIndex gives null and no data
     * source is made.
     */
    protected ListMapDataSource makeDataSourceWithCurrentRecord() {
        return makeDataSourceWithIndex(mPointer);
    }

    protected ListMapDataSource makeDataSourceWithIndex(int iIndex) {
        ListMapDataSource ds = null;
        // Builds a data source holding only this one row, with the same JS converter file and
        // context, and calls nextPageWithCompletion(null) on it before returning; an out-of-range
        // index logs an error and returns null.
        IDataObject item = itemAtIndex(iIndex);
        if (item != null) {
            List<IDataObject> res = new ArrayList<IDataObject>();
            res.add(item);
            ds = new ListMapDataSource(res);
            ds.setJsConvertorFile(mJsConvertFile);
            if (mJsContext != null)
                ds.setJsContext(mJsContext);
            ds.nextPageWithCompletion(null);
        } else {
            Logger.e(getClass(), "No valid record to make datasource");
        }
        return ds;

    }

    public DataLayerBase makeDataLayerWithCurrentRecord(String name) {
        // As with the data source variant, a pointer still at -1 finds no row.
        return makeDataLayerWithIndex(name, mPointer);
    }

    public DataLayerBase makeDataLayerWithIndex(String name, int iIndex) {
        // The data source from makeDataSourceWithIndex, which is null when the index is out of
        // range, is added to a new DataLayerBase under the given name.
        ListMapDataSource ds = makeDataSourceWithIndex(iIndex);
        DataLayerBase dl = new DataLayerBase();
        dl.addDataSource(name, ds);
        return dl;
    }

    /**
     * Affects only data sources made afterwards by makeDataSourceWithIndex.
     */
    public void setJsConvertFile(String jsfile) {
        mJsConvertFile = jsfile;
    }

    public void setJsContext(Object context) {
        mJsContext = context;
    }

    /**
     * 获取当前对象数据
     * 
     * @return Dictionary字典数据
     */
    public Map<String, Object> model() {
        // Moves a fresh pointer to 0, so the first row is returned without calling next.
        fixPointer();
        IDataObject item = itemAtIndex(mPointer);
        return (item == null) ? null : item.resultMap();
    }

    /**
     * 获取POJO数据对象
     * 
     * @param tClass
     *            pojo类型
     * @return Pojo对象
     */
    @SuppressWarnings("unchecked")
    public <T> T getPojo(Class<T> tClass) {
        T result = null;
        fixPointer();
        IDataObject item = itemAtIndex(mPointer);
        if (item == null)
            return null;
        Map<String, Object> mapResult = item.resultMap();
        // A String target gets the row as JSON text; IDataItem gets a DataItemImp built from the
        // row serialized to JSON and parsed back; any other class, or null, goes to
        // PojoConverter.map2pojo.
        if (tClass != null && tClass.getName().equals(STRING_TYPE)) {
            JSONObject jsonRet = new JSONObject(mapResult);
            result = (T) jsonRet.toString();
        } else if (tClass != null && tClass.equals(IDataItem.class)) {
            try {
                String jsonStr = JsonUtils.map2jsonStr(mapResult);
                result = (T) new DataItemImp(new JSONObject(jsonStr));
            } catch (IOException e) {
                Logger.w(TAG, "catch IOException : " + e.getMessage());
            } catch (JSONException e) {
                Logger.w(TAG, "catch JSONException : " + e.getMessage());
            }
        } else {
            result = PojoConverter.map2pojo(mapResult, tClass);
        }
        if (result == null) {
            result = null;
        }
        return result;
    }

    /**
     * 设置全局数据
     * 
     * @param global
     *            全局值
     */
    public void setGlobal(Map<String, Object> global) {
        // Stored by reference and only handed back by getGlobal; nothing else in this class reads
        // it.
        mGlobal = global;
    }

    /**
     * 获取全局数据
     * 
     * @return 全局值
     */
    public Map<String, Object> getGlobal() {
        return mGlobal;
    }



}
