/*
 * Holds SQL fragments and column type names that callers join into statements by concatenation.
 * The spaces padded around the keywords and operators let the pieces join without extra
 * separators.
 */
package nd.sdp.android.im.core.orm;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 客户端数据库，主要常量的定义
 */
public class IMDbConst {
    public static final String SELECT_ALL = "select * from ";
    public static final String DELETE_ALL = "delete from ";
    public static final String DROP = "drop table ";

    public static final String WHERE = " where ";
    public static final String BIGGER = " > ";
    public static final String NOT_EQUAL = " <> ";
    public static final String OR = " or ";
    public static final String DEFAULT = " default ";

    /**
     * These type names are passed to IMDbUtils.alertColumn, for example TEXT for url and locale
     * and BIGINT for localUpdateTime in the common upgrade.
     */
    public static final String TEXT = "TEXT";
    public static final String BIGINT = "BIGINT";
    public static final String INT = "INT";

    public static final int STATUS_UNSET = -1;

    public IMDbConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
