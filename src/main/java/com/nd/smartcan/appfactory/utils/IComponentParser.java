/*
 * Declares a parser that reads a build file and an announce file given to init and returns the
 * resulting ComponentEntry list from getComponentEntries.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentEntry;

import java.util.List;

/**
 * 组件配置解析：从组件构建配置与组件声明配置得到组件配置项
 */
public interface IComponentParser {

    /**
     * @param buildFilePath   组件构建配置文件（各组件的属性与事件）
     * @param anounceJsonPath 组件声明配置文件（各组件的入口类）
     */
    void init(Context context, String buildFilePath, String anounceJsonPath);

    List<ComponentEntry> getComponentEntries();
}
