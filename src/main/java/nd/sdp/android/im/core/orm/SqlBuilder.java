/*
 * Collects a table name and key-to-value conditions through chained calls that each return this.
 * No method here turns the collected values into SQL text.
 */
package nd.sdp.android.im.core.orm;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

/**
 * SQL语句拼接的助手类
 * <p>其主要用法(主要参考自SQL的单词顺序，方便记忆):</p>
 *
 * <STRONG>from</STRONG>用于指出要查询的表名
 * <strong>where</strong>用指定过滤条件
 */
public class SqlBuilder {
    private String tableName;
    /**
     * A repeated key replaces its earlier value, and HashMap keeps no insertion order.
     */
    private HashMap<String, Object> conditions = new HashMap<String, Object>();

    public SqlBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 在构建的语句中设定要查询的表
     * @param tableName 要查询的表名
     * @return 返回自身，以便使用单词式风格编程
     */
    public SqlBuilder from(String tableName) {
        this.tableName = tableName;
        return this;
    }

    public SqlBuilder where(String key, Object value) {
        this.conditions.put(key, value);
        return this;
    }
}
