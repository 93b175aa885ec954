/*
 * Holds a SQL text and the ordered values for its '?' placeholders. Values pile up through the
 * constructor, addBindArg and addBindArgs in placeholder order. They are converted only when read,
 * through WhereBuilder.toDbValue, either as objects for binding or as strings for rawQuery.
 */
package nd.sdp.android.im.core.orm.frame.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A SQL statement with its '?' parameters.
 */
public class SqlInfo {
    private String sql;
    private final List<Object> bindArgs = new ArrayList<Object>();

    public SqlInfo() {
    }

    public SqlInfo(String sql) {
        this.sql = sql;
    }

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        if (bindArgs != null) {
            // Varargs are copied in order, so the first argument binds to the first '?'; a null
            // array adds nothing.
            this.bindArgs.addAll(Arrays.asList(bindArgs));
        }
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public void addBindArg(Object arg) {
        bindArgs.add(arg);
    }

    public void addBindArgs(List<Object> args) {
        if (args != null) {
            bindArgs.addAll(args);
        }
    }

    public List<Object> getBindArgList() {
        // Returns the live list itself, so changes made through it show up in later getBindArgs
        // calls.
        return bindArgs;
    }

    /** The arguments converted to what SQLiteDatabase binds: numbers, strings, blobs or null. */
    public Object[] getBindArgs() {
        Object[] args = new Object[bindArgs.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = WhereBuilder.toDbValue(bindArgs.get(i));
        }
        return args;
    }

    /** The arguments as strings, for rawQuery. */
    public String[] getBindArgsAsStrings() {
        String[] args = new String[bindArgs.size()];
        for (int i = 0; i < args.length; i++) {
            Object v = WhereBuilder.toDbValue(bindArgs.get(i));
            // A null value stays null rather than becoming the text "null"; for example a Boolean
            // true becomes 1 and then "1".
            args[i] = v == null ? null : String.valueOf(v);
        }
        return args;
    }

    @Override
    public String toString() {
        return sql + " " + bindArgs;
    }
}
