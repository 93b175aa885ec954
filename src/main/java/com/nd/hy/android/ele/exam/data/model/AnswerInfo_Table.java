/*
 * Declares one typed DBFlow property per column of the `AnswerInfo` table, for building queries
 * and for mapping column names back to properties. getAllColumnProperties returns all twelve in
 * the order of the creation query, and getProperty resolves a name, quoted or bare, to its
 * constant. PROPERTY_CONVERTER exposes the same lookup through the content-provider interface.
 * AnswerInfo_Adapter binds values under these properties' cursor keys, so the names here must
 * match its SQL.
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

import java.util.List;

public final class AnswerInfo_Table {
    /**
     * fromName delegates to getProperty, so an unknown name throws rather than returning null.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String columnName) {
            return AnswerInfo_Table.getProperty(columnName);
        }
    };

    public static final Property<String> questionId = new Property<String>(AnswerInfo.class, "questionId");

    public static final IntProperty questionVersion = new IntProperty(AnswerInfo.class, "questionVersion");

    public static final IntProperty costSecond = new IntProperty(AnswerInfo.class, "costSecond");

    /**
     * Typed as a list for queries, although the column holds the TEXT that StringListConverter
     * produces.
     */
    public static final Property<List<String>> subAnswers = new Property<List<String>>(AnswerInfo.class, "subAnswers");

    public static final Property<String> answer = new Property<String>(AnswerInfo.class, "answer");

    /**
     * Typed as Object, while the column stores the string form produced by ObjectStringConverter.
     */
    public static final Property<Object> qtiAnswer = new Property<Object>(AnswerInfo.class, "qtiAnswer");

    /**
     * A LongProperty, matching the INTEGER PRIMARY KEY column that the adapter reads with getLong.
     */
    public static final LongProperty primaryId = new LongProperty(AnswerInfo.class, "primaryId");

    public static final Property<String> examId = new Property<String>(AnswerInfo.class, "examId");

    public static final Property<String> sessionId = new Property<String>(AnswerInfo.class, "sessionId");

    public static final Property<String> userId = new Property<String>(AnswerInfo.class, "userId");

    public static final Property<List<UserAnswerAttachment>> attachmentList = new Property<List<UserAnswerAttachment>>(AnswerInfo.class, "attachmentList");

    /**
     * Typed as Boolean, but the column holds INTEGER 1 or 0.
     */
    public static final Property<Boolean> submitted = new Property<Boolean>(AnswerInfo.class, "submitted");

    public AnswerInfo_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new array on each call, so a caller can change it without affecting other callers.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{questionId, questionVersion, costSecond, subAnswers, answer, qtiAnswer, primaryId, examId, sessionId, userId, attachmentList, submitted};
    }

    /**
     * quoteIfNeeded wraps a bare name in backticks, so "answer" and "`answer`" both reach the
     * "`answer`" case. The switch matches case-sensitively, so "Answer" falls to default and
     * throws.
     */
    public static BaseProperty getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`questionId`": {
                return questionId;
            }
            case "`questionVersion`": {
                return questionVersion;
            }
            case "`costSecond`": {
                return costSecond;
            }
            case "`subAnswers`": {
                return subAnswers;
            }
            case "`answer`": {
                return answer;
            }
            case "`qtiAnswer`": {
                return qtiAnswer;
            }
            case "`primaryId`": {
                return primaryId;
            }
            case "`examId`": {
                return examId;
            }
            case "`sessionId`": {
                return sessionId;
            }
            case "`userId`": {
                return userId;
            }
            case "`attachmentList`": {
                return attachmentList;
            }
            case "`submitted`": {
                return submitted;
            }
            // Any name not among the twelve columns, including one from another table, ends up
            // here.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
