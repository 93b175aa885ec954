/*
 * Holds the typed DBFlow column properties for the AnswerMarkInfo table and resolves column names
 * to them. getAllColumnProperties returns the columns in table order, which the adapter relies on.
 * getProperty, also reached through PROPERTY_CONVERTER, maps a plain or backquoted name to its
 * property.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class AnswerMarkInfo_Table {
    /**
     * Lets a content provider turn column names from a request into properties. Unknown names
     * raise the same exception as getProperty.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String columnName) {
            return AnswerMarkInfo_Table.getProperty(columnName);
        }
    };
    /**
     * mark is typed Boolean here, although the table stores it as an INTEGER holding 0 or 1.
     */
    public static final Property<Boolean> mark = new Property<>(AnswerMarkInfo.class, "mark");
    public static final Property<String> examId = new Property<>(AnswerMarkInfo.class, "examId");
    public static final LongProperty primaryId = new LongProperty(AnswerMarkInfo.class, "primaryId");
    public static final Property<String> questionId = new Property<>(AnswerMarkInfo.class, "questionId");
    public static final IntProperty questionIndex = new IntProperty(AnswerMarkInfo.class, "questionIndex");
    public static final IntProperty questionVersion = new IntProperty(AnswerMarkInfo.class, "questionVersion");
    public static final Property<String> sessionId = new Property<>(AnswerMarkInfo.class, "sessionId");
    public static final Property<String> userId = new Property<>(AnswerMarkInfo.class, "userId");

    public AnswerMarkInfo_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final IProperty[] getAllColumnProperties() {
        // The order, primaryId first and then the other seven columns, matches the CREATE TABLE
        // statement and the compiled insert query in the adapter.
        return new IProperty[]{primaryId, questionId, questionVersion, questionIndex, examId, sessionId, userId, mark};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets callers pass either mark or `mark`; both become `mark` and reach the
        // same case. The String switch is case-sensitive, so Mark falls through to the exception.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`primaryId`":
                return primaryId;
            case "`questionId`":
                return questionId;
            case "`questionVersion`":
                return questionVersion;
            case "`questionIndex`":
                return questionIndex;
            case "`examId`":
                return examId;
            case "`sessionId`":
                return sessionId;
            case "`userId`":
                return userId;
            case "`mark`":
                return mark;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
