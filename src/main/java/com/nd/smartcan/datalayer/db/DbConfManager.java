/*
 * Loads table definitions as JSON, either from a string or from a stream read in full as UTF-8,
 * and hands them to DbDict for the chosen database, which also reports a version for each table.
 * shareInstance keeps one instance, created lazily, bound to DbManager's default database, while
 * newInstance builds a separate one for any ISQLiteDb.
 */
package com.nd.smartcan.datalayer.db;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.database.DbDict;
import com.nd.smartcan.commons.util.database.ISQLiteDb;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据库配置管理类
 * 负责从数据库配置文件中读取各项数据并保存入库。
 */
public class DbConfManager {
    private static DbConfManager manager;

    private static final int READ_BUFFER = 1024;

    private DbDict mDict;

    private DbConfManager(ISQLiteDb db) {
        mDict = DbDict.getInstance(db);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取数据库配置管理类实例。
     * 该实例使用用户默认数据库。
     * @return 数据库配置管理类实例
     */
    public static DbConfManager shareInstance() {
        if (manager == null) {
            // Later calls return this same instance, even if DbManager's database changes
            // afterwards.
            manager = new DbConfManager(DbManager.instance().getDb());
        }
        return manager;
    }

    /**
     * 获取数据库配置管理实例。
     * 该实例使用给出的ISQLiteDB形式实例化数据库。
     * @param db 数据库连接实例
     * @return 数据库配置管理实例
     */
    public static DbConfManager newInstance(ISQLiteDb db) {
        return new DbConfManager(db);
    }

    /**
     * 从输入流中读出文件
     * @param s - 输入流
     * @return 文件内容(UTF-8)，读取失败时返回null
     */
    private String readFile(InputStream s) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] tmp = new byte[READ_BUFFER];
        try {
            while(true) {
                // Reads up to 1024 bytes per pass until read returns -1 and appends only the l
                // bytes read; for example, a 2500-byte stream takes passes of 1024, 1024 and 452.
                int l = s.read(tmp, 0, READ_BUFFER);
                if (l == -1) {
                    break;
                }

                baos.write(tmp, 0, l);
            }
            s.close();
            // Decoding only after the whole stream is read keeps multibyte UTF-8 characters intact
            // when they are split across buffers.
            return new String(baos.toByteArray(), "UTF-8");
        } catch (IOException e) {
            Logger.w(getClass(), "" + e.getMessage());
            return null;
        }
    }

    /**
     * 直接使用Json字符串对数据库表进行更新。
     * @param db_json 传入的Json字符串
     */
    public void updateTable(String db_json) {
        mDict.updateTableDict(db_json);
    }

    /**
     * 通过传入输入流的形式，更新数据库内容。
     * @param s 输入流
     */
    public void updateDB(InputStream s) {
        // A null stream fails at once, while a read error is logged and the table update is
        // skipped.
        if (s == null) {
            throw new NullPointerException();
        }
        String db_json  = readFile(s);

        if (db_json != null) {
            updateTable(db_json);
        } else {
            Logger.e(getClass(), "movie table init failed!!!");
        }
    }

    /**
     * 通过表名获取当前数据库内容的版本。
     * @param tableName 表名
     * @return 指定表的版本号。
     */
    public int getVersion(String tableName) {
        return mDict.getVersion(tableName);
    }
}
