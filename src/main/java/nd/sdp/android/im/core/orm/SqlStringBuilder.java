/*
 * Accumulates SQL text in a StringBuilder, starting either empty or from a given prefix. selectAll
 * appends a select-all clause and returns this for chaining. The constants repeat those in
 * IMDbConst.
 */
package nd.sdp.android.im.core.orm;

import com.nd.sdp.imapp.fix.Hack;

/**
 * SQL语句拼接的助手类
 */
public final class SqlStringBuilder {
    public static final String SELECT_ALL = "select * from ";

    public static final String WHERE = " where ";
    public static final String BIGGER = " > ";
    public static final String NOT_EQUAL = " <> ";
    public static final String OR = " or ";

    private StringBuilder sql;

    public SqlStringBuilder() {
        sql = new StringBuilder();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SqlStringBuilder(String init) {
        // A null prefix starts an empty builder instead of failing.
        if (init == null) {
            sql = new StringBuilder();
        } else {
            sql = new StringBuilder(init);
        }
    }

    public SqlStringBuilder selectAll(String tableName) {
        // Text is appended with no leading separator, so any text already in the builder needs its
        // own trailing space.
        sql.append("select * from ").append(tableName);

        return this;
    }
}
