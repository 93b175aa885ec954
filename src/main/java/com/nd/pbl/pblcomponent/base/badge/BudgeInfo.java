/*
 * ORMLite row in table pbl_badge for one badge of one user. from() builds it from loosely typed
 * event parameters for the current user, and numbers are parsed leniently. The id primary key is
 * rebuilt by the setters of user_id and badge_id, so those setters must be used for the key to
 * match.
 */
package com.nd.pbl.pblcomponent.base.badge;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.pbl.pblcomponent.command.URLParam;

import java.util.Map;

/**
 * 一个用户的一个角标。id 由用户 id 与角标 id 组成；badge_type 0 为红点，1 为数字（badge_message）
 */
@DatabaseTable(tableName = "pbl_badge")
public class BudgeInfo {

    /**
     * Primary key; set only through updateId, never from outside.
     */
    @DatabaseField(id = true, columnName = "id")
    private String id;
    @DatabaseField(columnName = "user_id")
    private long user_id;
    @DatabaseField(columnName = "badge_id")
    private String badge_id;
    @DatabaseField(columnName = "badge_type")
    private int badge_type;
    @DatabaseField(columnName = "badge_message")
    private int badge_message;
    /** 操作：insert、delete、add；不存库 */
    private String badge_operator;

    /**
     * For example uid 1001 and badge_id "msg" give "1001_msg"; a null badge_id gives "1001_null".
     */
    public static String createId(long uid, String badge_id) {
        return uid + "_" + badge_id;
    }

    /**
     * 由事件参数（badge_id、badge_type、badge_message、badge_operator）生成当前用户的角标
     */
    public static BudgeInfo from(Map param) {
        BudgeInfo info = new BudgeInfo();
        // Each setter recomputes id, so after both calls it holds the final user and badge pair.
        info.setUser_id(URLParam.getUserId());
        if (param != null) {
            // The null check keeps a missing badge_id as null rather than the text "null".
            info.setBadge_id(param.get("badge_id") == null ? null : String.valueOf(param.get("badge_id")));
            info.setBadge_type(toInt(param.get("badge_type")));
            info.setBadge_message(toInt(param.get("badge_message")));
            Object operator = param.get("badge_operator");
            // Missing operator stays null; any other value is stored as its text.
            info.setBadge_operator(operator == null ? null : String.valueOf(operator));
        }
        return info;
    }

    private static int toInt(Object value) {
        // Numbers are truncated, for example 3.7 becomes 3; strings are trimmed, so " 5 " parses
        // to 5.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException ignored) {
            }
        }
        // Missing or unparseable values become 0, which for badge_type is the red-dot kind.
        return 0;
    }

    private void updateId() {
        id = createId(user_id, badge_id);
    }

    public String getId() {
        return id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
        // Keeps id in step with the new user.
        updateId();
    }

    public String getBadge_id() {
        return badge_id;
    }

    public void setBadge_id(String badge_id) {
        this.badge_id = badge_id;
        // Keeps id in step with the new badge.
        updateId();
    }

    public int getBadge_type() {
        return badge_type;
    }

    public void setBadge_type(int badge_type) {
        // No range check; values other than 0 and 1 are stored as given.
        this.badge_type = badge_type;
    }

    public int getBadge_message() {
        return badge_message;
    }

    public void setBadge_message(int badge_message) {
        this.badge_message = badge_message;
    }

    public String getBadge_operator() {
        return badge_operator;
    }

    public void setBadge_operator(String badge_operator) {
        this.badge_operator = badge_operator;
    }
}
