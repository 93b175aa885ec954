// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * An SQL function over columns, usable wherever a column is, e.g. COUNT(*) in a projection.
 */
public class Method extends Property<Object> {

    public Method(String methodName, IProperty... properties) {
        super(null, NameAlias.rawBuilder(methodName + "(" + arguments(properties) + ")").build());
    }

    private Method(NameAlias nameAlias) {
        super(null, nameAlias);
    }

    private static String arguments(IProperty... properties) {
        if (properties == null || properties.length == 0) {
            return "*";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(properties[i].getNameAlias().getFullName());
        }
        return builder.toString();
    }

    @Override
    protected Property<Object> newProperty(NameAlias nameAlias) {
        return new Method(nameAlias);
    }

    public static Method count(IProperty... properties) {
        return new Method("COUNT", properties);
    }

    public static Method max(IProperty... properties) {
        return new Method("MAX", properties);
    }

    public static Method min(IProperty... properties) {
        return new Method("MIN", properties);
    }

    public static Method sum(IProperty... properties) {
        return new Method("SUM", properties);
    }

    public static Method avg(IProperty... properties) {
        return new Method("AVG", properties);
    }

    public static Method total(IProperty... properties) {
        return new Method("TOTAL", properties);
    }

    public static Method group_concat(IProperty... properties) {
        return new Method("GROUP_CONCAT", properties);
    }
}
