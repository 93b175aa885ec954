/*
 * Passes the msgSeq column, typed BIGINT, to IMDbUtils.doAlertColumns, then issues CREATE TABLE IF
 * NOT EXISTS for messages with its full column set, msgSeq included. When messages already exists
 * the create statement changes nothing, so an existing table gets msgSeq only through the
 * doAlertColumns step.
 */
package nd.sdp.android.im.core.orm.upgrade;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

/**
 * 版本12升级
 *
 */
public class UpgradeTo12 {

    public UpgradeTo12() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 升级方法
     *
     * @param dbUtils  数据库连接
     */
    public static void upgrade(DbUtils dbUtils){
        // The two lists are parallel: the name at each index pairs with the type at the same
        // index, so both must grow together.
        ArrayList<String> columnNames = new ArrayList<String>();
        ArrayList<String> columnTypes = new ArrayList<String>();
        columnNames.add("msgSeq");
        columnTypes.add("BIGINT");
        IMDbUtils.doAlertColumns(dbUtils, columnNames, columnTypes);
        try {
            // localMsgId is the primary key, and msgId and contentType are NOT NULL. A DbException
            // is printed and not rethrown, so the caller cannot tell that the create failed.
            dbUtils.execNonQuery("CREATE TABLE IF NOT EXISTS messages ( " +
                    "\"localMsgId\"  varchar(60) PRIMARY KEY not null," +
                    "\"recall_flag\"  INTEGER," +
                    "\"ext2\"  TEXT," +
                    "\"time\"  INTEGER," +
                    "\"msgId\"  INTEGER NOT NULL," +
                    "\"rawMessage\"  TEXT," +
                    "\"inBoxMsgId\"  INTEGER," +
                    "\"entityGroupType\"  INTEGER," +
                    "\"contentType\"  varchar(20) not null," +
                    "\"contentEncoding\"  varchar(20)," +
                    "\"ext_values\"  TEXT," +
                    "\"isResend\"  INTEGER," +
                    "\"conversationId\"  varchar(20)," +
                    "\"status\"  INTEGER," +
                    "\"searchText\"  TEXT," +
                    "\"wseq\"  INTEGER," +
                    "\"ext1\"  TEXT," +
                    "\"replaceId\"  TEXT," +
                    "\"header\"  TEXT," +
                    "\"qosflag\"  INTEGER," +
                    "\"localPath\"  varchar(200)," +
                    "\"isRead\"  INTEGER," +
                    "\"sender\"  varchar(20)," +
                    "\"isAck\"  INTEGER," +
                    "\"origin\"  INTEGER,"+
                    "\"msgSeq\"  BIGINT )");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
