/*
 * Base for key-value providers that declare no filter: getProviderFilter always returns null,
 * leaving the name and getString to subclasses.
 */
package com.nd.pbl.pblcomponent.base.provider;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.List;

/**
 * 不按条件过滤的 key-value 数据提供者：子类只需给出名称与 getString
 */
public abstract class SimpleKvDataProviderBase extends KvDataProviderBase {

    @Override
    public List<String> getProviderFilter() {
        return null;
    }
}
