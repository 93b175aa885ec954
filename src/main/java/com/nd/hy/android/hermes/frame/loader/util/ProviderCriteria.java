/*
 * Builds an SQL where clause and its matching argument array from equality and LIKE conditions
 * joined with AND.
 */
package com.nd.hy.android.hermes.frame.loader.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库查询条件：以 AND 连接的等值或包含条件，值作为 ? 参数传入。
 */
public class ProviderCriteria {

    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mParams = new ArrayList<>();

    public ProviderCriteria addEq(String column, Object value) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        // A null value becomes "IS NULL" with no argument, which keeps placeholders and arguments
        // aligned. Booleans become "1" or "0"; for example, addEq("done", true) adds "done = ?"
        // with the argument "1".
        if (value == null) {
            mWhere.append(column).append(" IS NULL");
        } else {
            mWhere.append(column).append(" = ?");
            mParams.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    /**
     * 模糊匹配：列值包含 value
     */
    public ProviderCriteria addLike(String column, Object value) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append(column).append(" LIKE ?");
        // Wraps the value in %, so addLike("name", "ab") matches any value containing "ab". A % or
        // _ inside the value still acts as a wildcard.
        mParams.add("%" + value + "%");
        return this;
    }

    public String getWhereClause() {
        return mWhere.toString();
    }

    public String[] getWhereParams() {
        return mParams.toArray(new String[mParams.size()]);
    }
}
