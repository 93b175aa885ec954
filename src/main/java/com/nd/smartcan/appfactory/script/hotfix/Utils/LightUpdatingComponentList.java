/*
 * Keeps downloaded components that wait to be enabled in a synchronized list, loaded from the DAO
 * at construction and kept in step with storage. add writes the row before appending; remove
 * deletes the row before dropping the entry. getAll returns a copy; getRaw returns the live list
 * without the lock.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载、等待启用的轻应用组件（创建时从本地存储读取，添加时同时保存）
 */
public class LightUpdatingComponentList {

    private final List<LightUpdatingComponent> mComponents = new ArrayList<LightUpdatingComponent>();

    public LightUpdatingComponentList() {
        List<LightUpdatingComponent> list = LightComponentDao.getInstance().queryAllUpdating();
        if (list != null) {
            mComponents.addAll(list);
        }
    }

    public synchronized void add(LightUpdatingComponent component) {
        if (component == null) {
            return;
        }
        // Storage is written first, so a thrown DAO exception leaves the in-memory list unchanged.
        LightComponentDao.getInstance().saveUpdating(component);
        mComponents.add(component);
    }

    public synchronized void remove(LightUpdatingComponent component) {
        if (component == null) {
            return;
        }
        // The row is deleted by its generated id. The list entry is then dropped by identity,
        // since LightUpdatingComponent does not override equals.
        LightComponentDao.getInstance().deleteUpdating(component);
        mComponents.remove(component);
    }

    /**
     * @return 内部列表本身
     */
    public List<LightUpdatingComponent> getRaw() {
        return mComponents;
    }

    public synchronized List<LightUpdatingComponent> getAll() {
        return new ArrayList<LightUpdatingComponent>(mComponents);
    }
}
