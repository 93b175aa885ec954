/*
 * Keeps a registry of application table and index schemas in two bookkeeping tables, table_dict
 * and index_dict, and brings the real SQLite schema in line with it. The constructor makes sure
 * both registry tables exist. updateTableDict then takes a JSON array of table descriptions and
 * passes each one to updateTable. updateTable compares the stored version with the incoming one
 * and runs modifyTableSchema, which either creates the table or alters it. The registry row is
 * written only after the schema change succeeds. Index entries follow the same version-gated path
 * through updateIndexDict and modifyIndex.
 */
package com.nd.smartcan.commons.util.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * SQLITE数据库字典管理
 */
public final class DbDict {
	/** DbDict对象 */
	private static DbDict mInstance = null;
	/** 数据库实例 */
	private ISQLiteDb mDb;

	/**
	 * DbDict
	 */
	private DbDict() {
		chkTable();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

	/**
	 * DbDict
	 *
	 * @param db
	 *            ISQLiteDb
	 */
	private DbDict(final ISQLiteDb db) {
		mDb = db;
		chkTable();
	}

	/**
	 *
	 * @param db
	 *            ISQLiteDb
	 * @return DbDict
	 */
	public static DbDict getInstance(final ISQLiteDb db) {
		// Holds one shared instance. Passing a different non-null db that is not equal to the
		// current one builds a new instance, so the tables are checked on that database too.
		// Passing null after the first call keeps the existing instance.
		synchronized (DbDict.class) {
			if (mInstance == null) {
				mInstance = new DbDict(db);
			} else {
				if (null != db && !db.equals(mInstance.mDb)) {
					mInstance = new DbDict(db);
				}
			}
			return mInstance;
		}
	}

	/**
	 *
	 * @return ISQLiteDb
	 */
	private ISQLiteDb getDb() {
		return mDb;
	}

	/** 检测是否存在dict表 */
	private void chkTable() {
		// existTable also reports true when the count query returns no row, and in that case the
		// registry table is not created here.
		if (!existTable("table_dict")) {
			createTableDict();
		}
		if (!existTable("index_dict")) {
			createIndexDict();
		}
	}

	/** 创建字典表 */
	private void createTableDict() {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE table_dict (")
				.append("tableName varchar not null default '',")// 表名
				.append("data text not null default '',")// 表数据
				.append("version int not null default 0,")// 版本号
				.append("primary key(tableName));");// 主键
		getDb().execSQL(sql.toString());
	}

	/** 创建索引字典表 */
	private void createIndexDict() {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE index_dict (")
				.append("indexName varchar not null default '',")// 索引名
				.append("tableName varchar not null default '',")// 表名
				.append("columns varchar not null default '',")// 表的字段
				.append("version int not null default 0,")// 版本号
				.append("primary key(indexName));");// 主键
		getDb().execSQL(sql.toString());
	}

	/**
	 * 根据表名，返回表的schema信息 数据格式如同 <field name1,type,default></field>
	 * [["name","varchar",""],["group","varchar","default"],[
	 * "type","varchar",""],["old_id","varchar",""],["extra_field","varchar",""
	 * ]]
	 *
	 * @param table
	 *            表名
	 * @return 表的schema
	 */
	private List<List<Object>> dictForTable(final String table) {
		// Returns an empty list when no registry row exists or when reading or parsing fails,
		// because the catch below only logs. Callers such as alterTable then treat every incoming
		// column as new.
		List<List<Object>> list = new ArrayList<List<Object>>();
		StringBuffer sql = new StringBuffer();
		sql.append("select data from table_dict where tableName=?");
		try {

			Cursor cursor = getDb().rawQuery(sql.toString(),
					new String[] { table });
			if (cursor != null && cursor.moveToFirst()) {

				/** 对数据封装 **/
				Json2Std jsonData = new Json2Std(cursor.getString(0));
				for (int i = 0; i < jsonData.getResultArray().size(); i++) {
					// Each element of the stored JSON array is cast to a list whose element 0 is
					// the column name, element 1 is the type and element 2 is the default.
					list.add((List<Object>) jsonData.getResultArray().get(i));
				}

			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			Logger.w(getClass(), e.getMessage() + "");
		}
		return list;
	}

	/**
	 * 用dict字符串更新字典表
	 *
	 * @param dict
	 *            字典字符串
	 */
	public void updateTableDict(final String dict) {
		try {
			// A null or empty string does nothing. A malformed array is only printed, so tables
			// handled before the bad element keep their changes.
			if (!StringUtils.isEmpty(dict)) {
				Logger.i(getClass(), dict);
				JSONArray jsonArray = new JSONArray(dict);
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each array element is turned back into JSON text and parsed again by
					// updateTable.
					updateTable(jsonArray.get(i).toString());
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * 更新单张表
	 *
	 * @param dict
	 *            表字典
	 */
	private void updateTable(final String dict) {
		try {
			Json2Std firstData = new Json2Std(dict);

			Json2Std jsonData = new Json2Std(dict);
			String tablename = MapHelper.getStringValueByKey(jsonData
					.getResultMap(), "table_name", null);
			String version = MapHelper.getStringValueByKey(jsonData
					.getResultMap(), "version", null);

			List<Object> list = MapHelper.getListByKey(jsonData.getResultMap(),
					"columns");
			// The raw columns value is what gets stored in table_dict.data. dictForTable parses it
			// again later as the previous schema.
			String columns = MapHelper.getStringValueByKey(firstData
					.getResultMap(), "columns", null);

			List<List<Object>> columnslist = new ArrayList<List<Object>>();
			for (int i = 0; i < list.size(); i++) {
				columnslist.add((List<Object>) list.get(i));
			}

			StringBuffer sql = new StringBuffer();
			sql.append("select version from table_dict where tableName=?");
			try {
				Cursor cursor = getDb().rawQuery(sql.toString(),
						new String[] { tablename });
				// No registry row means the table has never been registered. modifyTableSchema
				// still checks whether the physical table already exists, so an unregistered
				// existing table is altered, not created again.
				if (cursor != null && cursor.getCount() == 0) {
					// 表不存在，则需要创建表
					if (modifyTableSchema(tablename, columnslist)) {
						// 进行新表插入
						sql.setLength(0);
						sql
								.append("insert into table_dict(tableName,data,version) values(?,?,?)");
						Object[] paras = new Object[] { tablename, columns,
								version };
						Logger.i(getClass(), sql.toString());
						getDb().execSQL(sql.toString(), paras);
					}
				} else if (cursor != null && cursor.moveToFirst()) {
					int oldVer = cursor.getInt(0);
					// Example: a stored version 2 and an incoming "3" gives 2 < 3, so the schema
					// is changed and then the row is updated. An equal or lower version leaves
					// everything alone because of the short-circuit. A null or non-numeric version
					// throws inside Integer.valueOf, and the catch below only logs it.
					if ((oldVer < Integer.valueOf(version).intValue())
							&& modifyTableSchema(tablename, columnslist)) {
						// 表存在，且新表版本号大于旧表版本，则需要更新表结构，并且更新表字典
						sql.setLength(0);
						sql
								.append("update table_dict set data=?,version=? where tableName=?");
						Object[] paras = new Object[] { columns, version,
								tablename };
						Logger.i(getClass(), sql.toString());
						getDb().execSQL(sql.toString(), paras);
					}
				}
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				Logger.w(getClass(), e.getMessage() + "");
			}
			// 更新索引字典
			List<Object> indexList = MapHelper.getListByKey(jsonData
					.getResultMap(), "index");
			// Index entries are processed even when the table step failed or was skipped. Each
			// index is version-checked on its own.
			for (Object obj : indexList) {
				@SuppressWarnings("unchecked")
				Map<String, Object> theIndex = (Map<String, Object>) obj;
				updateIndexDict(theIndex, tablename);
			}

		} catch (Exception e) {
			Logger.w(getClass(), e.getMessage() + "");
		}
	}

	/**
	 * 创建表结构
	 *
	 * @param table
	 *            表名
	 * @param columnslist
	 *            表字段
	 * @return 是否表创建成功
	 */
	private boolean modifyTableSchema(final String table,
			final List<List<Object>> columnslist) {
		// Chooses between a full CREATE TABLE and incremental changes, based on whether the
		// physical table exists in sqlite_master.
		if (!existTable(table)) {
			return createTable(table, columnslist);
		} else {
			return alterTable(table, columnslist);
		}
	}

	/**
	 * 创建表
	 *
	 * @param table
	 *            表名
	 * @param columnslist
	 *            表字段
	 * @return 是否表创建成功
	 */
	private boolean createTable(final String table,
			final List<List<Object>> columnslist) {
		// An empty column list counts as success without creating anything. updateTable still
		// records the registry row in that case.
		if (0 == columnslist.size()) {
			return true;
		}
		StringBuffer sql = new StringBuffer();
		// Example: [["name","varchar",""],["age","int","0"]] for table t gives CREATE TABLE t
		// (name varchar not null default '',age int not null default 0);.
		sql.append("CREATE TABLE " + table + " (");
		for (int i = 0; i < columnslist.size(); i++) {
			if (columnslist.get(i).get(0).toString().trim().equals(
					"primary key")) {
				// A "primary key" entry adds a table constraint whose element 1 is the column
				// list. It never adds a comma after itself.
				sql.append(" primary key("
						+ (String) columnslist.get(i).get(1).toString() + ")");
			} else {
				if (StringUtils.toUpperCase(columnslist.get(i).get(1)
						.toString()).equals("AUTOINCREMENT")) {
					// A type of AUTOINCREMENT (any letter case) turns the column into an integer
					// primary key with no default clause.
					sql.append(columnslist.get(i).get(0).toString()).append(
							" ").append(" integer PRIMARY KEY ");
				} else {
					sql.append(columnslist.get(i).get(0).toString()).append(
							" ").append(columnslist.get(i).get(1).toString())
							.append(" not null default ");
					String def = columnslist.get(i).get(2).toString();
					// An empty default would leave the DEFAULT clause with no value, so it is
					// replaced by an empty SQL string literal.
					if (def.length() == 0) {
						def = "''";
					}
					sql.append(def);
				}
				// Commas go after every non-constraint entry except the last list element.
				if (i != columnslist.size() - 1) {
					sql.append(",");
				}
			}
		}
		sql.append(");");
		Logger.i(getClass(), sql.toString());
		try {
			getDb().execSQL(sql.toString());
		} catch (SQLException e) {
			Logger.w(getClass(), e.getMessage() + "");
			return false;
		}
		return true;
	}

	/**
	 * 更新表结构
	 *
	 * @param table
	 *            表名
	 * @param columnslist
	 *            表字段
	 * @return 是否表更新成功
	 */
	private boolean alterTable(final String table,
			final List<List<Object>> columnslist) {
		// The previous schema comes from the registry, not from the live table. Columns added
		// outside this class are only noticed through the duplicate-column error handling below.
		List<List<Object>> oldlist = dictForTable(table);
		List<List<Object>> newlist = new ArrayList<List<Object>>();
		List<List<Object>> alterlist = new ArrayList<List<Object>>();
		List<List<Object>> droplist = new ArrayList<List<Object>>();

		boolean isnew = true;
		boolean isdrop = true;
		// 比较字段和字段属性是否相同
		for (int i = 0; i < columnslist.size(); i++) {
			for (int j = 0; j < oldlist.size(); j++) {
				// Columns are matched by name and compared by type only. Default values are not
				// compared.
				if (columnslist.get(i).get(0).equals(oldlist.get(j).get(0))) {
					if (!columnslist.get(i).get(1).equals(
							oldlist.get(j).get(1))) {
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
		// 找到需要删除的字段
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
		// 修改表的primary key
		if (alterlist.size() > 0) {
			// Of the changed entries, only the "primary key" constraint leads to any action. It
			// triggers a full table rebuild, because SQLite cannot change a primary key in place.
			for (int i = 0; i < alterlist.size(); i++) {
				if (alterlist.get(i).get(0).toString().trim().equals(
						"primary key")) {
					if (!alterTablePrimaryKey(table, columnslist)) {
						return false;
					}
				}
			}
		}
		// 修改表尾追加字段
		if (newlist.size() > 0) {
			for (int i = 0; i < newlist.size(); i++) {
				StringBuffer sql = new StringBuffer();
				// A newly added "primary key" entry is sent as ALTER TABLE ... ADD PRIMARY KEY. If
				// that statement fails, the whole alteration reports failure.
				if (newlist.get(i).get(0).toString().trim().equals(
						"primary key")) {
					sql.append("alter table " + table + " add primary key(")
							.append(newlist.get(i).get(1) + ")");
					Logger.i(getClass(), sql.toString());
					try {
						getDb().execSQL(sql.toString());
					} catch (SQLException e) {
						Logger.w(getClass(), e.getMessage() + "");
						return false;
					}
				} else {
					// New columns are appended with NOT NULL and a default so that existing rows
					// get a value.
					sql.append("alter table " + table + " add ").append(
							newlist.get(i).get(0) + " ").append(
							newlist.get(i).get(1) + " ").append(
							" not null default ");
					String def = newlist.get(i).get(2).toString();
					if (def.length() == 0) {
						def = "''";
					}
					sql.append(def);
					Logger.i(getClass(), sql.toString());
					try {
						getDb().execSQL(sql.toString());
					} catch (SQLException e) {
						// A column that already exists in the table is logged and skipped. This
						// lets a repeated update go forward after an earlier run added the column
						// but never wrote the registry row.
						if (e.toString().contains("duplicate column name")) {
							// 该字段在数据库中已经存在
							Logger.i(getClass(), e.toString());
						} else {
							Logger.w(getClass(), e.getMessage() + "");
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * 表主键修改时调用
	 *
	 * @param table
	 * @param columnslist
	 * @return 修改主键是否成功
	 */
	private boolean alterTablePrimaryKey(final String table,
			final List<List<Object>> columnslist) {
		// The copy list holds only columns that are in both the new schema and the current table.
		// This is found from a zero-row SELECT, so the INSERT ... SELECT below names no missing
		// column.
		StringBuffer stringBuffer = new StringBuffer();
		// 只复制旧表中已存在的字段
		Cursor colCursor = getDb().rawQuery(
				"select * from " + table + " limit 0", null);
		for (int i = 0; i < columnslist.size(); i++) {
			String colName = columnslist.get(i).get(0).toString();
			if (!colName.equalsIgnoreCase("primary key")
					&& colCursor.getColumnIndex(colName) >= 0) {
				stringBuffer.append(",").append(columnslist.get(i).get(0));
			}
		}
		colCursor.close();
		// Removes the leading comma. For example, old columns (a,b) and a new schema [a,c,primary
		// key] give ",a", which becomes "a". If no columns overlap, the buffer is empty and this
		// call throws. The exception reaches updateTable's inner catch and leaves the registry
		// unchanged.
		stringBuffer.deleteCharAt(0);
		Random rand = new Random();
		int i = rand.nextInt(999999);
		// The random suffix lowers the chance that the temporary name matches an existing table.
		String tempTable = "DbDictTemp" + i;
		StringBuffer sql = new StringBuffer();
		sql.append("alter table " + table + " rename to " + tempTable);
		Logger.d(getClass(), sql.toString());
		getDb().execSQL(sql.toString());

		// createTable reuses the original name for the new definition. Its result decides whether
		// to copy the data and drop the temporary table, or to rename the temporary table back.
		if (createTable(table, columnslist)) {
			// 创建新的表成功
			sql.setLength(0);
			sql.append("insert into " + table + " (" + stringBuffer.toString()
					+ ") select " + stringBuffer.toString() + " from " + tempTable);
			Logger.d(getClass(), sql.toString());
			getDb().execSQL(sql.toString());

			sql.setLength(0);
			sql.append("drop table " + tempTable);
			Logger.d(getClass(), sql.toString());
			getDb().execSQL(sql.toString());

			return true;
		} else {
			// 创建新的表失败
			sql.setLength(0);
			sql.append("alter table " + tempTable + " rename to " + table);
			Logger.d(getClass(), sql.toString());
			getDb().execSQL(sql.toString());
			return false;
		}
	}

	/**
	 * 更新索引字典和索引
	 *
	 * @param index
	 *            索引
	 * @param tableName
	 *            索引的表名
	 */
	private void updateIndexDict(final Map<String, Object> index,
			final String tableName) {
		String indexName = MapHelper.getStringValueByKey(index, "name", null);
		String version = MapHelper
				.getStringValueByKey(index, "version", null);
		String columns = MapHelper.getStringValueByKey(index, "columns", null);

		StringBuffer sql = new StringBuffer();
		sql.append("select version from index_dict where indexName=?");
		try {
			Cursor cursor = getDb().rawQuery(sql.toString(),
					new String[] { indexName });
			if (cursor != null && cursor.getCount() == 0) {
				// 索引不存在，则需要创建索引
				if (modifyIndex(indexName, tableName, columns)) {
					// 进行新索引插入
					sql.setLength(0);
					sql.append(
							"insert into index_dict(indexName,tableName,columns,version) values(?,?,?,?)");
					Object[] paras = new Object[] { indexName, tableName,
							columns, version };
					Logger.i(getClass(), sql.toString());
					getDb().execSQL(sql.toString(), paras);
				}
			} else if (cursor != null && cursor.moveToFirst()) {
				int oldVer = cursor.getInt(0);
				// The version gate works like updateTable: only a strictly higher version rebuilds
				// the index and rewrites its row, including a possibly changed table name.
				if ((oldVer < Integer.valueOf(version).intValue())
						&& modifyIndex(indexName, tableName, columns)) {
					// 索引存在，且新版本号大于旧版本，则需要重建索引，并且更新索引字典
					sql.setLength(0);
					sql.append("update index_dict set columns=?,version=?,tableName=? where indexName=?");
					Object[] paras = new Object[] { columns, version,
							tableName, indexName };
					getDb().execSQL(sql.toString(), paras);
					Logger.i(getClass(), sql.toString());
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			Logger.w(getClass(), e.getMessage() + "");
		}
	}

	/**
	 * 更新索引
	 *
	 * @param indexname
	 *            索引名称
	 * @param tablename
	 *            索引的表名
	 * @param columns
	 *            索引字段
	 * @return 是否索引更新成功
	 */
	private boolean modifyIndex(final String indexname,
			final String tablename, final String columns) {
		try {
			StringBuffer sql = new StringBuffer();
			// Dropping first lets a changed column list replace the old index. A failed drop is
			// expected when the index does not exist yet, so it is only logged.
			sql.append("drop index " + indexname);
			getDb().execSQL(sql.toString());
		} catch (Exception e) {
			Logger.i(getClass(), "index " + indexname + " not exist , need to build ");
		}
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("create index " + indexname).append(" on " + tablename)
					.append(" (" + columns + ")");
			// A failed create returns false, so updateIndexDict writes no registry row and the
			// next call with the same version tries again.
			getDb().execSQL(sql.toString());
		} catch (Exception e) {
			Logger.w(getClass(), e.getMessage() + "");
			return false;
		}
		return true;
	}

	/**
	 * 检查表是否已存在
	 *
	 * @param tableName
	 *            表名
	 * @return 该表是否存在
	 */
	public boolean existTable(final String tableName) {
	    boolean rt = false;
		Cursor res = mDb.rawQuery("SELECT COUNT(*) FROM sqlite_master where type='table' and name=?",
				new String[] { tableName });
		// The count query normally returns exactly one row. A count of 0 means absent and any
		// other count means present.
		if (res != null && res.moveToFirst()) {
			if (res.getInt(0) == 0) {
				rt = false;
				res.close();
			} else {
			    rt = true;
				res.close();
			}
		} else {
			// A null cursor or one with no rows is reported as the table existing.
			rt = true;
			if (res != null) {
				res.close();
			}

		}
		return rt;
	}

	/**
	 * 检查索引是否已经存在
	 *
	 * @param db
	 * @param indexName
	 *            索引名字
	 * @return 索引是否存在
	 */
	public boolean existIndex(final SQLiteDatabase db, final String indexName) {
        boolean rt = false;
		// The lookup goes through mDb on sqlite_master filtered by type 'index', the same way as
		// existTable.
		Cursor res = mDb.rawQuery("SELECT COUNT(*) FROM sqlite_master where type='index' and name=?",
				new String[] { indexName });
		if (res != null && res.moveToFirst()) {
			if (res.getInt(0) == 0) {
				rt = false;
				res.close();
			} else {
                rt = true;
				res.close();
			}
		} else {
            rt = true;
            if (res != null) {
			res.close();
            }
		}
		return rt;
	}

	/**
	 * 获取版本号
	 *
	 * @param tableName
	 *            表名
	 * @return 该表的版本号
	 */
	public int getVersion(final String tableName) {
		// Returns 0 when the table has no registry row or when the query fails. The finally block
		// closes the cursor on both paths.
		int version = 0;
		StringBuffer sql = new StringBuffer();
		sql.append("select version from table_dict where tableName=?");
		Cursor cursor = null;
		try {
			cursor = getDb().rawQuery(sql.toString(),
					new String[] { tableName });
			if (cursor != null && cursor.moveToFirst()) {
				version = cursor.getInt(0);
			}

			return version;
		} catch (Exception e) {
			Logger.w(getClass(), e.getMessage() + "");
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				Logger.w(getClass(), e.getMessage() + "");
			}
		}
		return version;
	}
}
