/*
 * Opens the app's SQLite databases through DbUtils and provides schema and cursor helpers. The
 * per-user IM database is cached in a static field and reused until the user's database name
 * changes. The common database opens at version 3, and the message index database gets an FTS4
 * search table. The upgrade listeners passed to DbUtils.create call back into alertColumn and
 * isExistColumn, which add a column only when it is missing. close drops the cached handle, so the
 * next createDefaultIM opens the database again.
 */
package nd.sdp.android.im.core.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.utils.MD5ArithmeticUtils;
import nd.sdp.android.im.core.utils.SystemAndAppInfoUtil;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

/**
 * 操作数据库的工具类，供外部调用
 */
public class IMDbUtils {

    public IMDbUtils(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * The cached per-user handle: createDefaultIM fills or replaces it, and close clears it.
     */
    private static DbUtils defaultDb;
    
    /**
     * The upgrade chain for the per-user database, handed to DbUtils.create.
     */
    private static DbUtils.DbUpgradeListener defaultUpgradeListener = new IMDbUpgradeListener();
    /**
     * IM Common库的升级策略
     * <p>Common库版本变迁:</p>
     * <li>3:加上locale，localUpdTime字段</li>
     */
    private static DbUtils.DbUpgradeListener commonUpgradeListener = new IMCommonDbUpgradeListener();

	public static IIMDbUpgradeListener listener;


    private static long lastId = -1;

    /**
     * 创建默认用户数据库，db_[user_id]
     */
    public static synchronized DbUtils createDefaultIM() {
        SystemAndAppInfoUtil.checkMainThread();
        DbUtils defaultIM;
        String newDbName = IMSDKGlobalVariable.getDefaultDbName();
        // The database is reopened only when nothing is cached or the user's database name differs
        // from the cached one; otherwise the same handle is returned.
        if (defaultDb == null || !newDbName.equals(defaultDb.getDbName())) {
            File destFile = IMSDKGlobalVariable.getContext().getDatabasePath(newDbName);
            // When the target file is missing, a database stored under the MD5 of the current URI
            // is renamed to the new name, so its data carries over.
            if(!destFile.exists()){
                try {
                    String currentLocalDbName = MD5ArithmeticUtils.getMd5(IMSDKGlobalVariable.getCurrentUri());
                    File srcFile = IMSDKGlobalVariable.getContext().getDatabasePath(currentLocalDbName);
                    if(srcFile.exists()){
                        // 旧库改名失败时继续使用旧库名
                        if(!srcFile.renameTo(destFile)){
                            newDbName = currentLocalDbName;
                        }
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            // 27 is the target version. IMDbUpgradeListener's chain ends at UpgradeTo27, so the
            // two numbers must change together.
            defaultDb = DbUtils.create(
                    IMSDKGlobalVariable.getContext(),
                    newDbName,
                    27,
                    defaultUpgradeListener);

            if(defaultDb != null) {
                defaultDb.configAllowTransaction(true);
            }
        }

        defaultIM = defaultDb;
        
        return (defaultIM);
    }

    /**
     * 创建通用数据库，包括common
     */
    public static synchronized DbUtils createDefaultCommon() {
        SystemAndAppInfoUtil.checkMainThread();
        DbUtils defaultComm;
        
        // Nothing is cached here: each call opens the database again. Version 3 matches
        // IMCommonDbUpgradeListener, whose last step adds the locale columns.
        defaultComm = DbUtils.create(
                IMSDKGlobalVariable.getContext(),
                "common",
                3,
                commonUpgradeListener);

        if(defaultComm != null) {
        	defaultComm.configAllowTransaction(true);
        }
        
        return (defaultComm);
    }

    public static synchronized DbUtils createMessageIndex(){
        // The local defaultDb shadows the static field, so this method never touches the cached IM
        // handle. The name appends the raw current URI, and no version or upgrade listener is
        // passed.
        DbUtils defaultDb = DbUtils.create(
                IMSDKGlobalVariable.getContext(),
                "message_index_" + IMSDKGlobalVariable.getCurrentUri());

        if(defaultDb != null) {
            defaultDb.configAllowTransaction(true);
            // made with the index, so that a search before the first message is indexed finds nothing
            if (!isTableExist(defaultDb.getDatabase(), "search")) {
                defaultDb.getDatabase().execSQL("CREATE VIRTUAL TABLE search USING fts4(msg_id,conv_id, content,time)");
            }
        }

        return defaultDb;
    }

    /**
     * 向表中添加字段
     * @param db SQLiteDatabase
     * @param tableName 表的名字
     * @param column 字段名
     * @param columnAlertType 字段类型
     */
    public static void alertColumn(SQLiteDatabase db, String tableName,
            String column, String columnAlertType) {
        
        // Returning early when the column exists lets upgrade steps call this again without
        // effect.
        if(isExistColumn(db, tableName, column)){
            return;
        }
        
        String sqlString = getAlterColumnString(tableName, column, columnAlertType);
        Log.d("IMDbUtils",sqlString );
        db.execSQL(sqlString);
    }
    
    public static void alertColumn(SQLiteDatabase db, String tableName,
            String column, String columnAlertType, String defaultValue) {
        
        if(isExistColumn(db, tableName, column)){
            return;
        }
        
        String sqlString = getAlterColumnString(tableName, column, columnAlertType);
        
        if (!TextUtils.isEmpty(defaultValue)) {
            // The value is wrapped in single quotes, for example "alter table T add c INT default
            // '0'". A null or empty default leaves the plain statement.
            sqlString += (IMDbConst.DEFAULT + "'" + defaultValue + "'");
        }
        
        Log.d("IMDbUtils", sqlString);
        db.execSQL(sqlString);
    }

    public static boolean isTableExist(SQLiteDatabase database, String tblName) {
        boolean result = false;
        Cursor cursor = null;
        // count(*) always yields exactly one row, so the result rests on that count being above
        // zero.
        String sql = "select count(*) as number from sqlite_master where type='table' and name=?";
        String[] selectionArgs = {tblName};
        cursor = database.rawQuery(sql, selectionArgs);
        try{
            if (cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
                int count = cursor.getInt(0);

                result = count > 0;
            }
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }
    
    /**
     * 拼接建表语句，参数不合法时返回null
     */
    public static String getCreateTableString(String tableName, String[] columns, String[] types){
        String createTable = null;
        if(types == null
                || columns == null
                || TextUtils.isEmpty(tableName)
                || types.length != columns.length){
            return createTable;
        }
        // Example: table t with columns {a, b} and types {TEXT, INT} builds "create table t (a
        // TEXT ,b INT )".
        StringBuffer buffer = new StringBuffer("create table " + tableName + " (");
        int length = types.length;
        for(int i=0 ; i<length ; i++){
            if(i == length-1){
                buffer.append(columns[i] + " " + types[i] + " )");
            }else{
                buffer.append(columns[i] + " " + types[i] + " ,");
            }
        }
        createTable = buffer.toString();
        return createTable;
    }

    public static String getAlterColumnString(String tableName, String column, String columnAlertType){
        // Names and types are concatenated as given, without quoting, for example "alter table
        // AgentUser add url TEXT".
        return "alter table " + tableName + " add " + column + " " + columnAlertType;
    }
    
    /**
     * 是否存在某个字段
     */
    public static boolean isExistColumn(SQLiteDatabase db, String tableName, String column) {
        boolean result = false;
        Cursor cursor = null;
        // limit 0 returns no rows, but the cursor still carries the column names that
        // getColumnIndex searches. A missing table makes rawQuery throw, which is caught and
        // reported as false.
        String sql = String.format("select * from %s  limit 0", tableName);
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getColumnIndex(column) != -1) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }finally {
            closeCursor(cursor);
        }

        return result;
    }

    public static void closeCursor(Cursor cursor){
        if(cursor != null){
            cursor.close();
        }
    }
    /**
     * 
     * @param db
     * @param tableName 要拷贝数值的表
     * @param copyColumn 被拷贝的column
     * @param pasteColumn 被粘贴的column
     */
    public static void copyColumnValue(SQLiteDatabase db,String tableName, String copyColumn, String pasteColumn){
        // There is no where clause, so every row's pasteColumn receives that row's copyColumn
        // value.
        String sql = "update " + tableName + " set " + pasteColumn + " = " + copyColumn;
        Log.d("IMDbUtils",sql);
        db.execSQL(sql);
    }

    /**
     * 通过indexName获取String类型field，allow null
     */
    public static String getStringFromCursor(Cursor cursor, String indexName) {
        // Returns "" when the cursor, the name or the column is missing; otherwise it returns
        // whatever the cursor's getString gives for the current row.
        String value = "";
        if (cursor != null && indexName != null) {
            int columnIndex = cursor.getColumnIndex(indexName);
            if (columnIndex >= 0) {
                value = cursor.getString(columnIndex);
            }
        }
        return value;
    }

    /**
     * 通过indexName获取int类型field，allow null
     */
    public static int getIntFromCursor(Cursor cursor, String indexName) {

        // 0 is returned when the cursor, the name or the column is missing, so a real 0 cannot be
        // told apart from an absent column.
        int value = 0;
        if (cursor != null && indexName != null) {
            int columnIndex = cursor.getColumnIndex(indexName);
            if (columnIndex >= 0) {
                value = cursor.getInt(columnIndex);
            }
        }
        return value;
    }

    /**
     * 通过indexName获取long类型field，allow null
     */
    public static long getLongFromCursor(Cursor cursor, String indexName) {

        long value = 0;
        if (cursor != null && indexName != null) {
            int columnIndex = cursor.getColumnIndex(indexName);
            if (columnIndex >= 0) {
                value = cursor.getLong(columnIndex);
            }
        }
        return value;
    }

    /**
     * Only the cached per-user handle is closed and forgotten; the next createDefaultIM opens it
     * again.
     */
    public static void close() {
        if( defaultDb != null ) {
            defaultDb.close();
            defaultDb = null;
        }
    }

    /**
     * @param dbUtils
     * @param targetColumnList 要判断是否存在的字段名列表
     * @param targetTypeList 字段类型名列表
     * @see #alertColumn
     */
    public static void doAlertColumns(DbUtils dbUtils, ArrayList<String> targetColumnList, ArrayList<String> targetTypeList){
        // Null or empty lists do nothing. Lists of unequal size throw, because each column is
        // paired with the type at the same index.
        if( targetColumnList == null || targetTypeList == null
                || targetColumnList.isEmpty() || targetTypeList.isEmpty()){
            return;
        }
        if(targetColumnList.size() != targetTypeList.size()){
            throw  new IllegalArgumentException("columns not matched types");
        }

        // Walks every table name and patches only tables whose names contain "message".
        // alertColumn skips columns already present, so each table gets only the columns it lacks.
        Cursor c = dbUtils.getDatabase().rawQuery("select name from sqlite_master where type='table' order by name", null);
        if( c != null ){
            final int targetSize = targetColumnList.size();
            while (c.moveToNext()) {
                String dbTableName = c.getString(0);
                //接下来判断内部的字段是否存在
                if(dbTableName.contains("message")){
                    for(int i = 0 ; i < targetSize ; i++){
                        IMDbUtils.alertColumn(dbUtils.getDatabase(),
                                dbTableName,
                                targetColumnList.get(i),
                                targetTypeList.get(i));
                    }
                }
            }
            // The cursor stays open while the alter statements run and is closed only after the
            // walk.
            if(!c.isClosed()) {
                c.close();
            }
        }
    }
}
