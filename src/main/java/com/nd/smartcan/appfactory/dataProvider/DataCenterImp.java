/*
 * Registry of key-value and list data providers, each stored under a unique dotted name and
 * indexed by the filter tags it declares. The add methods validate through
 * DataProviderUtils.checkParamValid, reject a duplicate name and append the name to one list per
 * filter tag. Each lookup first asks AppFactory which component owns the name or filter and lazily
 * initialises it through LazyInitUtils, then reads the maps. The four maps are shared by all
 * methods and emptied together by onDestroy. Key-value and list providers keep separate
 * namespaces, so the same name may be registered once on each side.
 */
package com.nd.smartcan.appfactory.dataProvider;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataProvider;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataCenterImp implements IDataCenter {

    /**
     * Provider name to key-value provider; a name appears at most once because addKvDataProvider
     * throws on a repeat.
     */
    private volatile HashMap<String, KvDataProviderBase> mKvMap = new HashMap<>();
    /**
     * Filter tag to the names of key-value providers that declared it, in registration order; each
     * name is also a key of mKvMap.
     */
    private volatile HashMap<String, List<String>> mkvFilterNameMap = new HashMap<>();
    /**
     * List-provider counterpart of mKvMap, with its own namespace.
     */
    private volatile HashMap<String, ListDataProviderBase> mListMap = new HashMap<>();
    /**
     * Filter tag to list-provider names, read by queryListProviderByFilter.
     */
    private volatile HashMap<String, List<String>> mListFilterNameMap = new HashMap<>();

    public DataCenterImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Throws IllegalStateException for null input, a name without a dot, a non-null filter without
     * a dot, or a name already in mKvMap; every check runs before the put, so a throw stores
     * nothing. A filter listed twice adds the name twice, so a later filter query returns that
     * provider twice.
     */
    @Override
    public void addKvDataProvider(KvDataProviderBase kvDataProviderBase) {
        if (kvDataProviderBase == null) {
            throw new IllegalStateException("传入的参数是null");
        }

        String getProviderName = kvDataProviderBase.getProviderName();
        Log.i("IDataCenter", "addKvDataProvider name=" + getProviderName);

        List<String> getProviderFilter = kvDataProviderBase.getProviderFilter();

        DataProviderUtils.checkParamValid(getProviderName, getProviderFilter);//校验是否符合规则

        boolean haveContain = mKvMap.containsKey(getProviderName);
        if (haveContain) {
            throw new IllegalStateException("getProviderName 已经有同样的值存在（不允许重复），请重新定义一个 " + getProviderName);
        } else {
            mKvMap.put(getProviderName, kvDataProviderBase);//以 key-value 方式存起来

            // Null filter entries pass checkParamValid and are skipped here; empty strings never
            // get this far because the dot check rejects them.
            if (getProviderFilter != null) {//存起来符合过滤条件的key
                for (String filter : getProviderFilter) {
                    if (!TextUtils.isEmpty(filter)) {
                        List<String> list = mkvFilterNameMap.get(filter);
                        if (list == null) {
                            list = new ArrayList<>();
                            mkvFilterNameMap.put(filter, list);
                        }
                        list.add(getProviderName);
                    }
                }
            }
        }
    }

    /**
     * Same validation, duplicate rule and filter indexing as addKvDataProvider, applied to
     * mListMap and mListFilterNameMap.
     */
    @Override
    public void addListDataProvider(ListDataProviderBase listDataProviderBase) {
        if (listDataProviderBase == null) {
            throw new IllegalStateException("传入的参数是null");
        }

        String getProviderName = listDataProviderBase.getProviderName();
        Log.i("IDataCenter", "addListDataProvider name=" + getProviderName);

        List<String> getProviderFilter = listDataProviderBase.getProviderFilter();

        DataProviderUtils.checkParamValid(getProviderName, getProviderFilter);//校验规则

        boolean haveContain = mListMap.containsKey(getProviderName);
        if (haveContain) {
            throw new IllegalStateException("getProviderName 已经有同样的值存在（不允许重复），请重新定义一个 " + getProviderName);
        } else {
            mListMap.put(getProviderName, listDataProviderBase);//存起来

            if (getProviderFilter != null) {
                for (String filter : getProviderFilter) {
                    if (!TextUtils.isEmpty(filter)) {
                        List<String> list = mListFilterNameMap.get(filter);
                        if (list == null) {
                            list = new ArrayList<>();
                            mListFilterNameMap.put(filter, list);
                        }
                        list.add(getProviderName);
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null, empty or unregistered name. The component AppFactory maps to this
     * name is initialised before mKvMap is read, so the lookup sees whatever that initialisation
     * registered.
     */
    @Override
    public IKvDataProvider getKvProvider(String name) {
        //判断 name 是否映射某个组件
        IKvDataProvider iKvDataProvider = null;
        if (TextUtils.isEmpty(name)) {

        } else {
            String componentIdbyProviderName = AppFactory.instance().getComIdByProviderName(name);
            if (!TextUtils.isEmpty(componentIdbyProviderName)) {
                LazyInitUtils.initComponent(componentIdbyProviderName);
            }
            iKvDataProvider = mKvMap.get(name);
        }
        return iKvDataProvider;
    }

    /**
     * Initialises the given component, then runs getKvProvider(name), which also initialises the
     * component mapped to the name.
     */
    @Override
    @Deprecated
    public IKvDataProvider getKvProvider(String name, String componentID) {
        LazyInitUtils.initComponent(componentID);
        return getKvProvider(name);
    }

    @Override
    public IListDataProvider getListProvider(String name) {
        IListDataProvider iListDataProvider = null;
        if (TextUtils.isEmpty(name)) {
            return iListDataProvider;
        } else {
            String componentIdbyProviderName = AppFactory.instance().getComIdByProviderName(name);
            if (!TextUtils.isEmpty(componentIdbyProviderName)) {
                LazyInitUtils.initComponent(componentIdbyProviderName);
            }
            iListDataProvider = mListMap.get(name);
        }
        return iListDataProvider;
    }

    @Override
    @Deprecated
    public IListDataProvider getListProvider(String name, String componentID) {
        LazyInitUtils.initComponent(componentID);
        return getListProvider(name);
    }

    /**
     * Returns null for an empty filter or one no key-value provider declared; otherwise a new list
     * in the order providers registered under that tag. Each component AppFactory lists for the
     * filter is initialised first, so its registrations are included.
     */
    @Override
    public List<IKvDataProvider> queryKvProviderByFilter(String filter) {

        List<IKvDataProvider> list = null;
        if (!TextUtils.isEmpty(filter)) {
            //组件初始化
            List<String> componentIdList = AppFactory.instance().getComIdListByProviderFilter(filter);
            if (componentIdList != null && componentIdList.size() > 0) {
                for (String componentId : componentIdList) {
                    LazyInitUtils.initComponent(componentId);
                }
            }
            List<String> nameList = mkvFilterNameMap.get(filter);
            if (nameList != null) {
                list = new ArrayList<>();
                for (String name : nameList) {
                    list.add(mKvMap.get(name));
                }
            }
        }
        return list;
    }

    @Override
    @Deprecated
    public List<IKvDataProvider> queryKvProviderByFilter(String filter,
                                                         String componentID) {
        LazyInitUtils.initComponent(componentID);
        return queryKvProviderByFilter(filter);
    }

    /**
     * List-provider version of queryKvProviderByFilter, with the same null, initialisation and
     * ordering rules.
     */
    @Override
    public List<IListDataProvider> queryListProviderByFilter(String filter) {
        List<IListDataProvider> list = null;
        if (!TextUtils.isEmpty(filter)) {
            //组件初始化
            List<String> componentIdList = AppFactory.instance().getComIdListByProviderFilter(filter);
            if (componentIdList != null && componentIdList.size() > 0) {
                for (String componentId : componentIdList) {
                    LazyInitUtils.initComponent(componentId);
                }
            }

            List<String> nameList = mListFilterNameMap.get(filter);
            if (nameList != null) {
                list = new ArrayList<>();
                for (String name : nameList) {
                    list.add(mListMap.get(name));
                }
            }
        }
        return list;
    }

    @Override
    @Deprecated
    public List<IListDataProvider> queryListProviderByFilter(String filter,
                                                             String componentID) {
        LazyInitUtils.initComponent(componentID);
        return queryListProviderByFilter(filter);
    }

    /**
     * Clears all four maps together so the filter indexes never name a provider that is gone;
     * later lookups return null until providers are added again.
     */
    public void onDestroy() {
        mKvMap.clear();
        mkvFilterNameMap.clear();
        mListMap.clear();
        mListFilterNameMap.clear();
    }

}
