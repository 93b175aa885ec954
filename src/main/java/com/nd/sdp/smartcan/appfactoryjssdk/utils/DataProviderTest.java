/*
 * Exposes synchronous JavaScript-callable methods that validate JSON arguments and then update or
 * register data providers in the app's data center, or set up the ORM database and return its
 * path. setConstructParam must run first, because every bridge method returns an error string
 * while the stored data center is null. Each method validates its input into either an error
 * string or a success flag, and only the flag leads to the data-center call, whose exceptions
 * become another error string. The add methods report success even when a provider of that name
 * already exists, leaving that provider unchanged.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.utils;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.smartcan.appfactoryjssdk.dao.LocalStorageBeanOrmDao;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.DataProviderUtils;
import com.nd.smartcan.appfactory.dataProvider.DefaultCacheDaoListDataProvider;
import com.nd.smartcan.appfactory.dataProvider.DefaultDbListDataProvider;
import com.nd.smartcan.appfactory.dataProvider.DefaultKvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.frame.orm.OrmHandler;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataProviderTest implements IJsNewInstance {
    private static final String TAG = DataProviderTest.class.getSimpleName();
    /**
     * Module name placed in every error message built by getJsSdkErrorStr.
     */
    public static final String MODULE_NAME = "hb.test";
    private static final String PROVIDERNAME = "providerName";
    private static final String FILTERS = "filters";
    private static final String DATA = "data";

    private static final String DB_PATH = "dbpath";
    private static final String EXPIRETIME = "expireTime";
    private static final String CACHEURL = "url";
    /**
     * Default and minimum cache expire time for addCacheDaoListProvider; smaller or unparsable
     * values are raised to it.
     */
    public static final int EXPIRERTIME = 600;
    private static final String TABLE_NAME = "tablename";
    /**
     * Stays null until setConstructParam runs; each bridge method checks it before doing anything
     * else.
     */
    private IDataCenter dataCenter;

    public DataProviderTest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The JSON argument is ignored; the call only captures the app's data center for the bridge
     * methods.
     */
    @Override
    public void setConstructParam(JSONObject jsonObject) {
        dataCenter = AppFactory.instance().getDataCenter();

    }


    /**
     * Writes one key/value pair into an existing key-value provider. A missing data center or
     * parameter object, an empty providerName or an empty key yields error -3; a failing update
     * yields -4.
     */
    @JsMethod(sync = true)
    public String updateData(INativeContext pINativeContxt,
                               JSONObject pJsonObject) {

        String result = null;
        boolean createsuceess = false;
        String providerName = null;
        String key = null;
        String value = null;
        if (null == dataCenter) {
            Logger.e(TAG, "kvDataProvider is null ");
            result = getJsSdkErrorStr(-3);
        } else if (null == pJsonObject) {
            Logger.e(TAG, "param is null");
            result = getJsSdkErrorStr(-3);
        } else {
            // optString returns "" for a missing field, so an absent value is written as an empty
            // string rather than rejected.
            providerName = pJsonObject.optString(PROVIDERNAME);
            key = pJsonObject.optString("key");
            value= pJsonObject.optString("value");

            if (TextUtils.isEmpty(providerName)) {
                Logger.e(TAG, "key is null");
                result = getJsSdkErrorStr(-3);
            } else if (TextUtils.isEmpty(key)) {
                Logger.e(TAG, "key is null");
                result = getJsSdkErrorStr(-3);
            } else {
                createsuceess = true;
            }
        }

        if (createsuceess) {
            // If no provider has this name, the null lookup result passes the cast but the upDate
            // call throws, which lands in the catch below as error -4.
            try {
                ((KvDataProviderBase) dataCenter.getKvProvider(providerName)).upDate(key,value);
            } catch (Exception e) {
                Logger.e(TAG, "  update data error " + e.getMessage());
                result = getJsSdkErrorStr(-4);
                return result;
            }
            // Reached only when the update did not throw.
            result = ProtocolUtils.getSuccessMessage(true);
        }

        return result;
    }



    /**
     * Registers a new key-value provider built from the "data" object and an optional "filters"
     * array. An empty providerName gives -4, a missing data object -3, a missing data center or
     * any exception during creation -1.
     */
    @JsMethod(sync = true)
    public String addKVProvider(INativeContext pINativeContxt,
                                JSONObject pJsonObject) {

        String result = null;
        boolean createsuceess = false;
        String providerName = null;
        JSONArray filters = null;
        JSONObject object = null;

        if (null == dataCenter) {
            Logger.e(TAG, "dataCenter is null，getListProviderNames fail");
            result = getJsSdkErrorStr(-1);
        } else if (null == pJsonObject) {
            Logger.e(TAG, "param is null");
            result = getJsSdkErrorStr(-3);
        } else {
            providerName = pJsonObject.optString(PROVIDERNAME);
            object = pJsonObject.optJSONObject(DATA);
            // Filters are optional; a missing array stays null and is passed to the provider as a
            // null list.
            filters = pJsonObject.optJSONArray(FILTERS);
            if (TextUtils.isEmpty(providerName)) {
                Logger.e(TAG, "providerName is empty， KvDataProvider fail");
                result = getJsSdkErrorStr(-4);
            } else if (object == null) {
                Logger.e(TAG, "data is null， add  KvDataProvider fail");
                result = getJsSdkErrorStr(-3);
            } else {
                createsuceess = true;
            }
        }

        if (createsuceess) {
            try {
                List<String> deddrive = null;
                if (filters!=null){
                    deddrive = (List<String>) JsonUtils.json2list(filters.toString());
                }
                // The data object is serialized back to JSON text and converted into a string map
                // for the provider's initial content.
                HashMap<String, String> map = DataProviderUtils.Json2Map(object.toString());
                // The provider is built and added only when the name is free; otherwise the
                // existing provider is kept and success is still returned.
                if (AppFactory.instance().getDataCenter().getKvProvider(providerName) == null) {
                    DefaultKvDataProviderBase kvDataProviderBase = new DefaultKvDataProviderBase(providerName, deddrive, map);
                    AppFactory.instance().getDataCenter().addKvDataProvider(kvDataProviderBase);
                    result = ProtocolUtils.getSuccessMessage(true);
                } else {
                    result = ProtocolUtils.getSuccessMessage(true);
                }
            } catch (Exception e) {
                Logger.e(TAG, "add  KvDataProvider fail" + e.getMessage());
                result = getJsSdkErrorStr(-1);
            }
        }

        return result;
    }

    /**
     * Registers a cached list provider for a URL with an expire time. An empty url returns -4 at
     * once, before providerName is checked, so a call missing both reports -4 rather than -3.
     */
    @JsMethod(sync = true)
    public String addCacheDaoListProvider(INativeContext pINativeContxt,
                                          JSONObject pJsonObject) {

        String result = null;
        boolean createsuceess = false;
        String providerName = null;
        int expireTime = 0;
        JSONArray filters = null;
        String url = null ;
        if (null == dataCenter) {
            Logger.e(TAG, "dataCenter is null ");
            result = getJsSdkErrorStr(-1);
        } else if (null == pJsonObject) {
            Logger.e(TAG, "param is null");
            result = getJsSdkErrorStr(-3);
        } else {
            providerName = pJsonObject.optString(PROVIDERNAME);
            filters = pJsonObject.optJSONArray(FILTERS);
             url = pJsonObject.optString(CACHEURL);
            if (TextUtils.isEmpty(url)) {
                Logger.e(TAG, "url is null， add listDataProvider fail");
                result = getJsSdkErrorStr(-4);
                return result;
            } else if (TextUtils.isEmpty(pJsonObject.optString(EXPIRETIME))) {
                expireTime = EXPIRERTIME;
            }else {
                try {
                    // A numeric string such as "900" is kept; text such as "ten" throws and falls
                    // back to 600.
                    expireTime = Integer.valueOf(pJsonObject.optString(EXPIRETIME));
                }catch (NumberFormatException e){
                    Logger.w(TAG,"the expireTime: " + pJsonObject.optString(EXPIRETIME) +
                            " is unformat,set defualt value " + EXPIRERTIME + " ");
                    expireTime = EXPIRERTIME;
                }
            }
            // Checked after the expire time is resolved, so a parse warning can be logged even
            // when the call then fails on the name.
            if (TextUtils.isEmpty(providerName)) {
                Logger.e(TAG, "providerName 为空， KvDataProvider fail");
                result = getJsSdkErrorStr(-3);
            } else {
                createsuceess = true;
            }
        }

        if (createsuceess) {
            try {
                List<String> deddrive = null;
                if (filters!=null) {
                    deddrive = (List<String>) JsonUtils.json2list(filters.toString());
                }
                // Enforces the floor: "120" parses to 120, which is below 600 and becomes 600,
                // while 900 passes unchanged.
                if (expireTime<EXPIRERTIME){
                    expireTime =EXPIRERTIME;
                }
                DefaultCacheDaoListDataProvider listDataProviderBase = new DefaultCacheDaoListDataProvider(providerName, deddrive, url, expireTime);
                // The provider object is created before this check, but it is added only when no
                // list provider has the name; otherwise success is returned and the new object is
                // dropped.
                if (AppFactory.instance().getDataCenter().getListProvider(providerName)==null) {
                    AppFactory.instance().getDataCenter().addListDataProvider(listDataProviderBase);
                    result = ProtocolUtils.getSuccessMessage(true);
                } else {
                    result = ProtocolUtils.getSuccessMessage(true);
                }

            } catch (Exception e) {
                Logger.e(TAG, "add  KvDataProvider fail" + e.getMessage());
                result = getJsSdkErrorStr(-1);
            }
        }

        return result;
    }


    /**
     * Registers a list provider backed by a table in a SQLite file. Empty providerName, table name
     * or path, or a path outside the app's data directory, each give -4; a missing data center or
     * any exception while opening or adding gives -1.
     */
    @JsMethod(sync = true)
    public String addDbListProvider(INativeContext pINativeContxt,
                                    JSONObject pJsonObject) {

        String result = null;
        boolean createsuceess = false;
        String providerName = null;
        JSONArray filters = null;
        String table_name = null;
        String db_path = null;

        if (null == dataCenter) {
            Logger.e(TAG, "dataCenter is null，getListProviderNames fail");
            result = getJsSdkErrorStr(-1);
        } else if (null == pJsonObject) {
            Logger.e(TAG, "param is null");
            result = getJsSdkErrorStr(-3);
        } else {
            providerName = pJsonObject.optString(PROVIDERNAME);
            table_name = pJsonObject.optString(TABLE_NAME);
            db_path = pJsonObject.optString(DB_PATH);
            filters = pJsonObject.optJSONArray(FILTERS);
            if (TextUtils.isEmpty(providerName)) {
                Logger.e(TAG, "providerName is null， add listDbDataProvider fail");
                result = getJsSdkErrorStr(-4);
            } else if (TextUtils.isEmpty(table_name)) {
                Logger.e(TAG, "table_name is null， add listDbDataProvider fail");
                result = getJsSdkErrorStr(-4);
            } else if (TextUtils.isEmpty(db_path)) {
                Logger.e(TAG, "db_path is null， add listDbDataProvider fail");
                result = getJsSdkErrorStr(-4);
            } else if (!isInsideDataDir(pINativeContxt, db_path)) {
                Logger.e(TAG, "db_path is outside the app data dir， add listDbDataProvider fail");
                result = getJsSdkErrorStr(-4);
            } else {
                createsuceess = true;
            }
        }

        if (createsuceess) {
            try {
                List<String> deddrive = null;
                if (filters != null) {
                    deddrive = (List<String>) JsonUtils.json2list(filters.toString());
                }
                // The file is opened, or created if absent, before the duplicate-name check, so
                // this happens even when the provider is not added.
                SQLiteDatabase database =  SQLiteDatabase.openOrCreateDatabase(db_path, null);


                if (AppFactory.instance().getDataCenter().getListProvider(providerName) == null) {
                    DefaultDbListDataProvider listDataProviderBase = new DefaultDbListDataProvider(providerName, deddrive, database,table_name);
                    AppFactory.instance().getDataCenter().addListDataProvider(listDataProviderBase);
                    result = ProtocolUtils.getSuccessMessage(true);
                } else {
                    result = ProtocolUtils.getSuccessMessage(true);
                }
            } catch (Exception e) {
                Logger.e(TAG, "add  ListDbDataProvider fail" + e.getMessage());
                result = getJsSdkErrorStr(-1);
            }

        }

        return result;
    }



    /**
     * Initializes the ORM layer with the caller's Android context and returns the file path of its
     * writable database as a plain string, not a success message. A null context or data center,
     * or an empty path, gives -1.
     */
    @JsMethod(sync = true)
    public String createDb(INativeContext pINativeContxt,
                           JSONObject pJsonObject) {

        String result = null;
        String path = null;
        if (null == pINativeContxt) {
            Logger.e(TAG, "INativeContext is null， removeObserver fail");
            result = getJsSdkErrorStr(-1);
        } else if (null == dataCenter) {
            Logger.e(TAG, "dataCenter is null，getListProviderNames fail");
            result = getJsSdkErrorStr(-1);
        } else {
            OrmHandler.initialize(pINativeContxt.getContext());
            // The instance is not kept.
            new LocalStorageBeanOrmDao();
            // getWritableDatabase opens the database, creating it if needed, so the file exists
            // once a path is returned.
            path = OrmHandler.getOrmDatabaseHelper().getWritableDatabase().getPath();

            if (TextUtils.isEmpty(path)) {
                Logger.e(TAG, "path is null，create db fail");
                result = getJsSdkErrorStr(-1);
            } else {
                result = path;
            }
        }

        return result;
    }

    /**
     * Builds the standard JS SDK error for the given code under this module's name and returns it
     * as text.
     */
    private String getJsSdkErrorStr(final int errorNum) {
        return JsSdkError.getStdErrMsg(errorNum, MODULE_NAME).toString();
    }

    /**
     * Returns true only if the path, once canonical, lies strictly below the app's data directory.
     * With a data dir of /data/data/app, /data/data/app/db/a.db passes, while /data/data/app
     * itself, /data/data/app2/x and /data/data/app/../other/x fail.
     */
    private static boolean isInsideDataDir(INativeContext context, String path) {
        if (context == null || context.getContext() == null) {
            return false;
        }
        try {
            // getCanonicalFile resolves "..", "." and symbolic links, so the comparison is made on
            // real locations rather than on the text as given.
            File base = new File(context.getContext().getApplicationInfo().dataDir).getCanonicalFile();
            File target = new File(path).getCanonicalFile();
            // Appending the separator stops a sibling directory whose name merely starts with the
            // data dir name from matching.
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside.
            return false;
        }
    }

}
