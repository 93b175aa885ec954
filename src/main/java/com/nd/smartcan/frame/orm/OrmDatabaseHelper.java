package com.nd.smartcan.frame.orm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.orm.ormutil.AnnotationUtils;
import com.nd.smartcan.frame.orm.ormutil.DatabaseTableUtils;
import com.nd.smartcan.frame.orm.ormutil.OrmHelper;
import com.nd.smartcan.frame.orm.ormutil.SQLiteMaster;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared database whose tables are created lazily, as classes are registered, rather than in
 * onCreate.
 */
public final class OrmDatabaseHelper extends OrmLiteSqliteOpenHelper {
    // name of the database file, may be replaced by a custom path
    private static String DATABASE_NAME = "smartcanOrmAutoCreate.db";
    // any time you make changes to your database objects, you may have to
    // increase the database version
    private static final int DATABASE_VERSION = 1;
    private static final String TAG = "DatabaseHelper";

    private Map<Class<?>, Boolean> haveRegister = new HashMap<Class<?>, Boolean>();

    public OrmDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得本模块的配置Helper实例，建议不要保存起来使用
     *
     * @param context
     * @param dbPath  数据库路径，可以为空，默认为smartcanOrmAutoCreate.db
     * @return
     */
    public static OrmDatabaseHelper getHelper(Context context, String dbPath) {

        //用户传入了非空的路径
        if (dbPath != null && dbPath.trim().length() > 0) {
            boolean isPathValidity = OrmHelper.checkValidity(dbPath);
            if (!isPathValidity) {
                throw new IllegalStateException("发现自定义数据库路径不合法，必须不为null," +
                        "不为空串,.db结尾，它父亲文件夹必须存在，错误详情请过滤OrmHelper日志");
            }
            //设置自定义路径
            DATABASE_NAME = dbPath;
        }

        // OpenHelperManager hands back a shared, reference-counted instance. Once one exists, a
        // different dbPath passed later has no effect until every reference is released.
        final OrmDatabaseHelper ormDatabaseHelper = (OrmDatabaseHelper) OpenHelperManager.getHelper(context.getApplicationContext(), OrmDatabaseHelper.class);
        //查询 内部信息表
        ormDatabaseHelper.getDaoHandler(SQLiteMaster.class);

        return ormDatabaseHelper;
    }

    /**
     * 释放Helper对象
     */
    public void releaseHelper() {
        //清理注册类列表
        if (haveRegister != null) {
            haveRegister.clear();
        }
        OpenHelperManager.releaseHelper();
    }

    /**
     * 提供调用者注册的类，此类方法会自动操作建表
     */
    public <D extends RuntimeExceptionDao<T, ?>, T> D registerOrmClass(Class<T> wantRegisterOrmClass) {
        if (wantRegisterOrmClass != null && AnnotationUtils.classHasAnnotations(wantRegisterOrmClass)) {
            // Upgrades each class's table at most once per helper lifetime. An upgrade that throws
            // SQLException is only logged, yet the class is still marked as registered.
            if (!haveRegister.containsKey(wantRegisterOrmClass)) {
                createOrUpdateTable(wantRegisterOrmClass);
                haveRegister.put(wantRegisterOrmClass, true);
            }

            // Returns null, rather than throwing, for a null class or one without table
            // annotations; callers must check the result.
            return getDaoHandler(wantRegisterOrmClass);
        } else {
            Logger.e("OrmDao", "当前的类没有相应的数据库表注解或者为空");
            return null;
        }
    }

    /**
     * 获得Dao操作句柄
     *
     * @param clazz
     * @return
     */
    private <D extends RuntimeExceptionDao<T, ?>, T> D getDaoHandler(
            Class<T> clazz) {
        return getRuntimeExceptionDao(clazz); //其他类的DAO操作
    }

    /**
     * 利用jormlite的util创建或者更新表 (表的annotation扫描+反射+创建),或者更新字段
     *
     * @param mClassList class列表
     */
    private void createOrUpdateTable(List<Class<?>> mClassList) {
        if (mClassList == null) {
            return;
        }

        for (Class<?> element : mClassList) {
            try {
                DatabaseTableUtils.upgradeTable(getWritableDatabase(), getConnectionSource(), element);
            } catch (SQLException e) {
                Logger.e(TAG, "createOrUpdateTable error " + element.toString() + e.getMessage());
            }
        }
    }

    /**
     * 创建或者更新表(单个) (表的annotation扫描+反射+创建)
     *
     * @param mClass
     */
    private void createOrUpdateTable(Class<?> mClass) {
        if (mClass != null) {
            try {
                DatabaseTableUtils.upgradeTable(getWritableDatabase(), getConnectionSource(), mClass);
            } catch (SQLException e) {
                Logger.e(TAG, "createOrUpdateTable 单个 error " + mClass.toString() + e.getMessage());
            }
        }
    }

    /**
     * This is called when the database is first created. Tables are created
     * on registration instead, so nothing is done here.
     */
    @SuppressLint("Recycle")
    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {

    }

    /**
     * This is called when your application is upgraded and it has a higher
     * version number. Nothing is done here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }

}
