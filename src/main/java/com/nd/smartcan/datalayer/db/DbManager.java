/*
 * Opens one shared SQLite database, datalayer.db, through a lazily built singleton and migrates
 * its tables and indexes from JSON schema descriptions. updateTableDict splits a JSON array into
 * table entries. Each entry's version is compared with the row kept in table_dict, and only an
 * unseen table or a higher version reaches modifyTableSchema, which creates or alters the table
 * before the new version is recorded. Column entries are lists of name, type and default, plus an
 * optional "primary key" entry whose second item names the key columns. updateIndexDict applies
 * the same version check against index_dict and drops and recreates the index. Every method works
 * on the single wrapped handle in mDb.
 */
package com.nd.smartcan.datalayer.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.database.ISQLiteDb;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 数据库管理类
 */
@SuppressLint("DefaultLocale")
public class DbManager {
    /**
     * Wrapped handle shared by every query here and handed out by getDb. It stays null when
     * neither a writable nor a readable database could be opened.
     */
    private SQLiteDatabaseWrapper mDb = null;
    private static final String DBNAME = "datalayer.db";
    private static DbManager mInstance;

    private DbManager() {

        String sModel = Build.MODEL;
        Logger.i("DbManager", "--------------------------initial default cacheDb--------------------------" + sModel);
        // Requires SdkManager to already hold the application when the first instance is built.
        DBOpenHelper mDbhelper = new DBOpenHelper(SdkManager.sharedManager().getApp().getApplicationContext(), DBNAME, null, Integer.MAX_VALUE);
        try {
            mDb = new SQLiteDatabaseWrapper(mDbhelper.getWritableDatabase());
        }
        catch (SQLiteException ex) {
            // Falls back to getReadableDatabase when a writable handle cannot be opened. If this
            // also throws, the warning is logged and mDb stays null.
            try {
                mDb = new SQLiteDatabaseWrapper(mDbhelper.getReadableDatabase());
            }
            catch (SQLiteException ee) {
                Logger.w("DbManager", " 打开非加密数据库异常" + ee.getMessage());
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static DbManager instance() {
        // The outer check skips locking once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from building two managers.
        if (mInstance == null) {
            synchronized (DbManager.class) {
                if (mInstance == null) {
                    mInstance = new DbManager();
                }
            }
        }

        return mInstance;
    }

    public ISQLiteDb getDb() {
        return mDb;
    }

    /**
     * 判断table中是否存在某个物理字段
     */
    public static boolean existColumn(ISQLiteDb db, String table, String column) {
        // 判断出某个表(table)的字段內容：PRAGMA table_info('table_name')
        // 将会返回一个每一个字段內容的数据表。
        Cursor cur = db.rawQuery("PRAGMA table_info('" + table + "')", null);

        if (cur != null) {
            try {
                int nIndex_Name = cur.getColumnIndex("name");

                while (cur.moveToNext()) {
                    String sColumn = cur.getString(nIndex_Name);

                    // The match ignores case, so "ID" finds a column named "id". The finally block
                    // closes the cursor even on this early return.
                    if (StringUtils.equalsIgnoreCase(sColumn, column)) {
                        return true;
                    }
                }
            }
            finally {
                cur.close();
            }
        }

        return false;
    }

    /**
     * 返回table的schema
     *
     * @return 组装好的schema，供alter和create脚本使用
     */
    private List<List<String>> dictForTable(String table) {

        // Reads back the old schema stored by updateTableDictEach, whose data field holds the raw
        // "columns" JSON text, such as [['id','integer','0']], parsed into one list per column.
        // With no stored row, or on any error (logged), the list comes back empty.
        List<List<String>> list = new ArrayList<List<String>>();
        StringBuffer sql = new StringBuffer();
        sql.append("select data from table_dict where tableName=?");
        try {
            Cursor c = mDb.rawQuery(sql.toString(), new String[]{table});
            if (c != null && c.moveToFirst()) {

                Json2Std jsonData = new Json2Std(c.getString(0));
                for (int i = 0; i < jsonData.getResultArray().size(); i++) {
                    list.add((List<String>) jsonData.getResultArray().get(i));
                }
            }
            if (c != null) {
                c.close();
            }
        }
        catch (Exception ex) {
            Logger.w(getClass(), "" + ex.getMessage());
        }

        return list;
    }

    /**
     * 根据tableDict建表或更新表结构，参数为Schema的json数组字符串
     */
    public void updateTableDict(String dict) {

        JSONArray jArray = null;
        try {
            // Null or empty input does nothing. A malformed array fails in the JSONArray
            // constructor, so no entry is applied and the stack trace is printed.
            if (!StringUtils.isEmpty(dict)) {
                jArray = new JSONArray(dict);
                for (int i = 0; i < jArray.length(); i++) {
                    // Each element is turned back into JSON text and handled on its own. Failures
                    // inside one entry are logged there, and the loop carries on with the next.
                    updateTableDictEach(jArray.get(i).toString());
                }
            }
        }
        catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 建表语句：
     * {'version':1,'tableName':'acl_res_organization_log','columns':[['id','integer','0'],['org_id','integer','0']]}
     * 索引语句建表语句：
     * {'indexName':'IDX_ACL_ORG_ID_DEL','version':1,'tableName':'acl_res_organization_log','columns':"org_id,is_deleted"}
     */
    private void updateTableDictEach(String dict) {

        try {
            // Parsed twice: jsonData supplies the columns as a list for building SQL, and
            // firtsData supplies the same field as text, which is what goes into table_dict.data.
            Json2Std firtsData = new Json2Std(dict);
            Json2Std jsonData = new Json2Std(dict);

            String tablename = MapHelper.getStringValueByKey(jsonData.getResultMap(), "tableName", null);
            String version = MapHelper.getStringValueByKey(jsonData.getResultMap(), "version", null);
            List<Object> list = MapHelper.getListByKey(jsonData.getResultMap(), "columns");
            // dictForTable later reads this text back as the old schema when the table is next
            // altered.
            String columns = MapHelper.getStringValueByKey(firtsData.getResultMap(), "columns", null);
            List<List<String>> columnslist = new ArrayList<List<String>>();

            for (int i = 0; i < list.size(); i++) {
                columnslist.add((List<String>) list.get(i));
            }

            StringBuffer sql = new StringBuffer();
            sql.append("select version from table_dict where tableName=?");
            try {
                Cursor c = mDb.rawQuery(sql.toString(), new String[]{tablename});
                // With no table_dict row yet, the schema is applied and a row is inserted. If the
                // table already exists without a row, dictForTable gives an empty old list, so
                // alterTable treats every listed column as new.
                if (c != null && c.getCount() == 0) {
                    Logger.i(getClass(),"1111");
                    modifyTableSchema(tablename, columnslist);
                    sql.setLength(0);
                    sql.append("insert into table_dict(tableName,data,version) values(?,?,?)");
                    Object[] paras = {tablename, columns, version};
                    // The record is written only after modifyTableSchema returns. If that throws,
                    // the catch below skips this insert, and the same entry is tried again on the
                    // next call.
                    mDb.execSQL(sql.toString(), paras);
                } else {
                    if (c != null && c.moveToFirst()) {
                        int oldVer = c.getInt(0);
                        // Integer.valueOf throws on a null or non-numeric version, which is caught
                        // and logged below. For example, stored 1 and incoming "2" migrate the
                        // table and update the row, while incoming "1" changes nothing.
                        if (oldVer < Integer.valueOf(version)) {
                            modifyTableSchema(tablename, columnslist);
                            sql.setLength(0);
                            sql.append("update table_dict set data=?,version=? where tableName=?");
                            Object[] paras = {columns, version, tablename};
                            mDb.execSQL(sql.toString(), paras);
                        }
                    }
                }
                if (c != null) {
                    c.close();
                }
            }
            catch (Exception ex) {
                Logger.w(getClass(),"" + ex.getMessage());
            }
        }
        catch (Exception ex) {
            Logger.w(getClass(),"" + ex.getMessage());
        }
    }

    /**
     * 增改表，只增改，不删列
     */
    private void modifyTableSchema(String table, List<List<String>> columnslist) {
        // Existence is checked in sqlite_master, not in table_dict, so a table created elsewhere
        // is altered rather than created.
        if (!existTable(table)) {
            createTable(table, columnslist);
        } else {
            alterTable(table, columnslist);
        }
    }

    /**
     * 建表
     */
    private void createTable(String table, List<List<String>> columnslist) {
        // An empty column list executes no statement, so no table is made.
        if (columnslist.size() != 0) {
            StringBuffer sql = new StringBuffer();
            sql.append("CREATE TABLE " + table + " (");
            for (int i = 0; i < columnslist.size(); i++) {
                // A "primary key" entry becomes a table constraint on the columns in item 1 and
                // adds no comma itself; the separator before it comes from the preceding column.
                // For example, [['id','integer','0'],['primary key','id']] gives CREATE TABLE t
                // (id integer not null default 0, primary key(id));
                if (columnslist.get(i).get(0).trim().equals("primary key")) {
                    sql.append(" primary key(" + columnslist.get(i).get(1).toString() + ")");
                } else {
                    // A type of AUTOINCREMENT, in any case, makes the column "integer PRIMARY KEY"
                    // and ignores its default item.
                    if(columnslist.get(i).get(1).toUpperCase()
                            .equals("AUTOINCREMENT")){
                        sql.append(columnslist.get(i).get(0).toString()).append(" ")
                                .append(" integer ")
                                .append("PRIMARY KEY ");

                    }else{
                        // Item 2 is pasted in as literal SQL, so a text default must carry its own
                        // quotes. For example, ['id','integer','0'] becomes "id integer not null
                        // default 0".
                        sql.append(columnslist.get(i).get(0).toString()).append(" ")
                                .append(columnslist.get(i).get(1).toString()).append(" not null default ")
                                .append(columnslist.get(i).get(2).toString());
                    }
                    // A comma follows every column entry except the last in the list.
                    if (i != columnslist.size() - 1) {
                        sql.append(",");
                    }
                }
            }
            sql.append(");");
            mDb.execSQL(sql.toString());
        }
    }

    /**
     * 改表
     */
    private void alterTable(String table, List<List<String>> columnslist) {
        // The old schema comes from table_dict, not from the live table, so columns are compared
        // as they were last recorded.
        List<List<String>> oldlist = dictForTable(table);
        List<List<String>> newlist = new ArrayList<List<String>>();
        List<List<String>> alterlist = new ArrayList<List<String>>();
        List<List<String>> droplist = new ArrayList<List<String>>();
        boolean isnew = true;
        boolean isdrop = true;
        // Names are compared exactly, case included. A name found in the old list with a different
        // type goes to alterlist, and a name not found goes to newlist. For example, old
        // [['id','integer','0']] and new [['id','integer','0'],['age','integer','0']] put only age
        // into newlist.
        for (int i = 0; i < columnslist.size(); i++) {
            for (int j = 0; j < oldlist.size(); j++) {
                if (columnslist.get(i).get(0).equals(oldlist.get(j).get(0))) {
                    if (!columnslist.get(i).get(1).equals(oldlist.get(j).get(1))) {
                        alterlist.add(columnslist.get(i));
                    }
                    isnew = false;
                    break;
                }
            }
            if (isnew) {
                newlist.add(columnslist.get(i));
            }
            isnew = true;
        }
        for (int i = 0; i < oldlist.size(); i++) {
            for (int j = 0; j < columnslist.size(); j++) {
                if (oldlist.get(i).get(0).equals(columnslist.get(j).get(0))) {
                    isdrop = false;
                    break;
                }
            }
            if (isdrop) {
                droplist.add(oldlist.get(i));
            }
            isdrop = true;
        }
        boolean rebuilt = false;
        // Only a "primary key" entry whose column list changed triggers a rebuild, and the rebuild
        // takes the whole new column list. Type changes of other columns lead to no statement
        // here.
        if (alterlist.size() > 0) {
            for (int i = 0; i < alterlist.size(); i++) {
                if (alterlist.get(i).get(0).trim().equals("primary key")) {
                    alterTablePrimaryKey(table, columnslist);
                    rebuilt = true;
                }
            }
        }
        // A rebuilt table already has every listed column.
        if (newlist.size() > 0 && !rebuilt) {
            for (int i = 0; i < newlist.size(); i++) {
                StringBuffer sql = new StringBuffer();
                if (newlist.get(i).get(0).trim().equals("primary key")) {
                    sql.append("alter table " + table + " add primary key(")
                            .append(newlist.get(i).get(1) + ")");
                    mDb.execSQL(sql.toString());
                } else {
                    // SQLite lets ADD COLUMN add a NOT NULL column only with a non-null default,
                    // so item 2 is required. Existing rows take that default.
                    sql.append("alter table " + table + " add ")
                            .append(newlist.get(i).get(0) + " ")
                            .append(newlist.get(i).get(1) + " ")
                            .append(" not null default "
                                    + newlist.get(i).get(2));
                    mDb.execSQL(sql.toString());
                }
            }
        }
    }

    /**
     * 修改Primary key：重命名旧表，按新结构建表后导回数据
     */
    private void alterTablePrimaryKey(String table, List<List<String>> columnslist) {
        StringBuffer stringBuffer = new StringBuffer();
        // Collects the columns of the new schema that already exist in the old table (checked
        // case-insensitively), each prefixed with a comma. Only these columns are copied across.
        for (int i = 0; i < columnslist.size(); i++) {
            if (!columnslist.get(i).get(0)
                    .equalsIgnoreCase("primary key")
                    && existColumn(mDb, table, columnslist.get(i).get(0))) {
                stringBuffer.append(",").append(columnslist.get(i).get(0));
            }

        }
        // Strips the leading comma. If no listed column exists in the old table, the buffer is
        // empty and this throws StringIndexOutOfBoundsException.
        stringBuffer.deleteCharAt(0);
        // A random suffix from 0 to 999998 forms the temporary name, such as DbDictTemp42.
        int i = new Random().nextInt(999999);
        String tempTable = "DbDictTemp" + i;

        StringBuffer sql = new StringBuffer();
        // Renaming first frees the table name, so createTable can build the new layout under it.
        sql.append("alter table " + table + " rename to " + tempTable);
        mDb.execSQL(sql.toString());

        createTable(table, columnslist);

        sql.setLength(0);
        // Copies the shared columns by name; columns new to the schema take their declared
        // defaults. For example, shared id and name give: insert into t(id,name) select id,name
        // from DbDictTemp42.
        sql.append("insert into " + table + "(" + stringBuffer.toString() + ") select "
                + stringBuffer.toString() + " from " + tempTable);
        mDb.execSQL(sql.toString());
        sql.setLength(0);
        sql.append("drop table " + tempTable);
        mDb.execSQL(sql.toString());
    }

    /**
     * create or update index
     */
    public void updateIndexDict(String dict) {
        // Expects an object with indexName, tableName, version and a comma-separated columns
        // string, as in the sample above updateTableDictEach.
        Json2Std jsonData = new Json2Std(dict);
        String indexName = MapHelper.getStringValueByKey(jsonData.getResultMap(), "indexName", null);
        String tableName = MapHelper.getStringValueByKey(jsonData.getResultMap(), "tableName", null);
        String version = MapHelper.getStringValueByKey(jsonData.getResultMap(), "version", null);
        String columns = MapHelper.getStringValueByKey(jsonData.getResultMap(), "columns", null);

        StringBuffer sql = new StringBuffer();
        sql.append("select version from index_dict where indexName=?");

        {
            Cursor c = null;
            try {
                c = mDb.rawQuery(sql.toString(), new String[]{indexName});
                // Same version rule as for tables. No index_dict row means create and insert, and
                // a stored version below the incoming one means recreate and update. For example,
                // stored 1 and incoming "2" rebuild the index.
                if (c != null && c.getCount() == 0) {
                    modifyIndex(indexName, tableName, columns);

                    sql.setLength(0);
                    sql.append("insert into index_dict(indexName,tableName,columns,version) values(?,?,?,?)");
                    mDb.execSQL(sql.toString(), new Object[]{indexName, tableName, columns, version});
                } else {
                    if (c != null && c.moveToFirst()) {
                        int oldVer = c.getInt(0);
                        if (oldVer < Integer.valueOf(version)) {
                            modifyIndex(indexName, tableName, columns);

                            sql.setLength(0);
                            sql.append("update index_dict")
                                    .append(" set columns=?")
                                    .append(",version=?")
                                    .append(",tableName=?")
                                    .append(" where indexName=?");
                            // tableName is rewritten too, so an index name can move to another
                            // table.
                            mDb.execSQL(sql.toString(), new Object[]{columns, version, tableName, indexName});
                        }
                    }
                }

                if (c != null) {
                    c.close();
                }
            }
            catch (Exception ex) {
                Logger.w(getClass(),"" + ex.getMessage());
            }
        }
    }

    private void modifyIndex(String indexname, String tablename,
                             String columns) {
        try {
            StringBuffer sql = new StringBuffer();
            // Drops any existing index first, so create index cannot clash with an old definition.
            // A missing index only logs at info level, and creation continues.
            sql.append("drop index " + indexname);
            mDb.execSQL(sql.toString());
        } catch (Exception e) {
            Logger.i(getClass(),indexname + " not exist index .");
        }

        try {
            StringBuffer sql = new StringBuffer();
            // The columns string is inserted as it stands, so "org_id,is_deleted" yields create
            // index NAME on TABLE (org_id,is_deleted). A failure here is logged and not rethrown,
            // so updateIndexDict still records the new version.
            sql.append("create index " + indexname)
                    .append(" on " + tablename)
                    .append(" (" + columns + ")");
            mDb.execSQL(sql.toString());
        } catch (Exception ex) {
            Logger.w(getClass(),"" + ex.getMessage());
        }
    }

    public boolean existTable(String tableName) {
        // Starts as true and turns false only when the count reads 0, so a null cursor or one with
        // no first row is reported as existing.
        boolean bExist = true;
        Cursor res = mDb.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master where type='table' and name='" + tableName + "'", null);
        if (res != null && res.moveToFirst() && res.getInt(0) == 0) {
            res.close();
            bExist = false;

            Logger.i(DbManager.class, "no table:" + tableName);
        } else if (res != null) {
            res.close();
        }

        if (bExist) {
            Logger.i(DbManager.class, "has table:" + tableName);
        }

        return bExist;
    }

    public boolean existIndex(ISQLiteDb db, String indexName) {
        boolean bExist = true;
        // Counts the same way as existTable, but for type 'index', runs on mDb and logs at warn
        // level.
        Cursor res = mDb.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master where type='index' and name='" + indexName + "'", null);
        if (res != null && res.moveToFirst() && res.getInt(0) == 0) {
            res.close();
            bExist = false;

            Logger.w(DbManager.class, "no index:" + indexName);
        } else if (res != null) {
            res.close();
        }

        if (bExist) {
            Logger.w(DbManager.class, "has index:" + indexName);
        }

        return bExist;
    }

    /**
     * Only opens or creates the datalayer.db file; it takes no part in schema work.
     */
    private static class DBOpenHelper extends SQLiteOpenHelper {

        public DBOpenHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory cursorFactory, int version) {
            super(context, name, cursorFactory, version);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * A fresh file gets no tables here; updateTableDict and updateIndexDict build them.
         */
        @Override
        public void onCreate(SQLiteDatabase _db) {
        }

        /**
         * No work is done here, because migrations are driven by the version numbers kept in
         * table_dict and index_dict.
         */
        @Override
        public void onUpgrade(SQLiteDatabase _db, int _oldVersion,
                              int _newVersion) {
        }

    }
}
