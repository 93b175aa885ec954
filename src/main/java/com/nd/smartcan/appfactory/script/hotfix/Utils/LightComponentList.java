/*
 * Holds an in-memory, synchronized list of installed components, loaded once from
 * LightComponentDao at construction. Lookups match component id and type together. The update
 * methods replace, append or remove entries by list position and never write to storage.
 * getAllComponents returns a copy, while getRaw returns the live list itself without taking the
 * lock.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在使用的已安装轻应用组件（创建时从本地存储读取）
 */
public class LightComponentList {

    private final List<LightComponent> mComponents = new ArrayList<LightComponent>();

    public LightComponentList() {
        List<LightComponent> list = LightComponentDao.getInstance().queryAll();
        // A null result from the DAO leaves the list empty.
        if (list != null) {
            mComponents.addAll(list);
        }
    }

    /**
     * @return 组件 id 与类型对应的组件，没有时为 null
     */
    public synchronized LightComponent getItem(String componentId, int type) {
        // A null id returns no match, even if some stored component has a null id.
        if (componentId == null) {
            return null;
        }
        for (LightComponent component : mComponents) {
            if (componentId.equals(component.getComponentId()) && component.getType() == type) {
                return component;
            }
        }
        return null;
    }

    /**
     * @return 所有组件的副本
     */
    public synchronized List<LightComponent> getAllComponents() {
        return new ArrayList<LightComponent>(mComponents);
    }

    /**
     * @return 内部列表本身
     */
    public List<LightComponent> getRaw() {
        return mComponents;
    }

    /**
     * 以新组件替换正在使用的旧组件；新组件为 null 时移除旧组件
     */
    public synchronized void updateComponent(LightComponent oldComponent, LightComponent newComponent) {
        // LightComponent does not override equals, so indexOf finds the old component only when it
        // is this exact object.
        int index = oldComponent == null ? -1 : mComponents.indexOf(oldComponent);
        // Example cases: old found and new given replaces in place; old found and new null
        // removes; old absent and new given appends; both absent does nothing.
        if (index >= 0) {
            if (newComponent != null) {
                mComponents.set(index, newComponent);
            } else {
                mComponents.remove(index);
            }
        } else if (newComponent != null) {
            mComponents.add(newComponent);
        }
    }

    public synchronized void updateComponents(List<LightComponent> oldList, List<LightComponent> newList) {
        if (oldList == null || newList == null) {
            return;
        }
        // Pairs items by position and ignores the surplus of the longer list; with 3 old and 2
        // new, only the first two pairs are applied.
        int size = Math.min(oldList.size(), newList.size());
        for (int i = 0; i < size; i++) {
            updateComponent(oldList.get(i), newList.get(i));
        }
    }

    public synchronized void remove(LightComponent component) {
        // Removes by identity, as in updateComponent, and leaves storage untouched.
        mComponents.remove(component);
    }
}
