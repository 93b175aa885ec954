/*
 * Stores installed and pending components in the app's ORMLite database, through a lazily created
 * singleton. No DAO is kept in a field; each call asks the helper for one through
 * registerOrmClass. Installed rows are kept one per component id and type, since save deletes any
 * existing row for that pair before inserting. The query methods catch runtime failures and return
 * null or an empty list. The write methods let RuntimeExceptionDao's runtime exceptions reach the
 * caller.
 */
package com.nd.smartcan.appfactory.script.hotfix.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.orm.OrmDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轻应用组件（已安装的与等待启用的）的本地存储
 */
public class LightComponentDao {

    private static final String TAG = "LightComponentDao";
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile LightComponentDao sInstance;

    public LightComponentDao() {
    }

    /**
     * The second null check, made inside the lock, keeps two threads that both saw null from
     * creating two instances.
     */
    public static LightComponentDao getInstance() {
        if (sInstance == null) {
            synchronized (LightComponentDao.class) {
                if (sInstance == null) {
                    sInstance = new LightComponentDao();
                }
            }
        }
        return sInstance;
    }

    private static OrmDatabaseHelper getHelper() {
        return OrmDatabaseHelper.getHelper(AppFactory.instance().getApplicationContext(), null);
    }

    private static RuntimeExceptionDao<LightComponent, Long> componentDao() {
        return getHelper().registerOrmClass(LightComponent.class);
    }

    private static RuntimeExceptionDao<LightUpdatingComponent, Long> updatingDao() {
        return getHelper().registerOrmClass(LightUpdatingComponent.class);
    }

    /**
     * 按字段值查询已安装的组件
     *
     * @param fieldValues 列名到值
     */
    public List<LightComponent> query(Map<String, Object> fieldValues) {
        // Returns null on failure, which callers can tell apart from an empty list meaning no
        // match.
        try {
            return componentDao().queryForFieldValues(fieldValues);
        } catch (RuntimeException e) {
            Logger.w(TAG, "query error " + e.getMessage());
            return null;
        }
    }

    /**
     * @return 组件 id 与类型对应的已安装组件，没有时为 null
     */
    public LightComponent getItemFromDB(String componentId, int type) {
        Map<String, Object> fieldValues = new HashMap<String, Object>();
        fieldValues.put("componentId", componentId);
        fieldValues.put("type", type);
        List<LightComponent> list = query(fieldValues);
        // Returns the first match only; save keeps at most one row per id and type.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public List<LightComponent> queryAll() {
        try {
            return componentDao().queryForAll();
        } catch (RuntimeException e) {
            Logger.w(TAG, "queryAll error " + e.getMessage());
            return new ArrayList<LightComponent>();
        }
    }

    /**
     * 保存组件；同一组件 id 与类型只保留一条
     */
    public void save(LightComponent component) {
        // Example: saving "a" of type 0 with time 1600 while "a"/0 at 1500 is stored deletes the
        // 1500 row, then creates a new row with a fresh generated id. The delete and create are
        // separate calls.
        LightComponent old = getItemFromDB(component.getComponentId(), component.getType());
        RuntimeExceptionDao<LightComponent, Long> dao = componentDao();
        if (old != null) {
            dao.delete(old);
        }
        dao.create(component);
    }

    public void delete(LightComponent component) {
        // Finds the stored row by component id and type, so the argument need not be a loaded row
        // or carry a valid id.
        LightComponent old = getItemFromDB(component.getComponentId(), component.getType());
        if (old != null) {
            componentDao().delete(old);
        }
    }

    /**
     * Clears installed rows, then pending rows; an exception from the first table stops before the
     * second is touched.
     */
    public void deleteAll() {
        RuntimeExceptionDao<LightComponent, Long> dao = componentDao();
        dao.delete(dao.queryForAll());
        RuntimeExceptionDao<LightUpdatingComponent, Long> updating = updatingDao();
        updating.delete(updating.queryForAll());
    }

    public List<LightUpdatingComponent> queryAllUpdating() {
        try {
            return updatingDao().queryForAll();
        } catch (RuntimeException e) {
            Logger.w(TAG, "queryAllUpdating error " + e.getMessage());
            return new ArrayList<LightUpdatingComponent>();
        }
    }

    public void saveUpdating(LightUpdatingComponent component) {
        // Inserts without a duplicate check, unlike save, so the same component can be pending
        // more than once.
        updatingDao().create(component);
    }

    public void deleteUpdating(LightUpdatingComponent component) {
        updatingDao().delete(component);
    }
}
