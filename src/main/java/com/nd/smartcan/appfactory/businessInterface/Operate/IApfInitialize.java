/*
 * Initialization steps for the app factory: init from a configuration, optionally with explicit
 * component entries, a post-init step that takes a start time, a language lookup before init, and
 * hooks before and after the build.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.component.ComponentEntry;

import java.util.List;

/**
 * 应用工厂初始化
 */
public interface IApfInitialize {

    void init(AppFactoryConfig configuration);

    void init(AppFactoryConfig configuration, List<ComponentEntry> componentEntries);

    void initializeAppFacAfter(AppFactoryConfig configuration, long beginTimeAll);

    String getLangBeforeInit(Context context);

    void buildBefore(AppFactoryConfig configuration);

    void buildAfter(AppFactoryConfig configuration);
}
