/*
 * Maps each column of the StudyStat table to a DBFlow typed property, so queries can name columns
 * with their Java types, and resolves a column name back to its property. PROPERTY_CONVERTER hands
 * every lookup to getProperty. getProperty first wraps the name in backticks through
 * QueryBuilder.quoteIfNeeded, then matches it against the six known columns. Any other name ends
 * in an IllegalArgumentException rather than a null result.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class StudyStat_Table {
    /**
     * Lets a content provider turn a column name into its property; since it only calls
     * getProperty, it throws on the same unknown names.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
            public IProperty fromName(String name) {
                    return StudyStat_Table.getProperty(name);
                }
        };

    /**
     * Each property ties a column name of StudyStat to its type, so conditions built from it bind
     * long or int values.
     */
    public static final LongProperty did = new LongProperty(StudyStat.class, "did");

    public static final IntProperty studyCourse = new IntProperty(StudyStat.class, "studyCourse");

    public static final IntProperty projectId = new IntProperty(StudyStat.class, "projectId");

    public static final IntProperty studyDays = new IntProperty(StudyStat.class, "studyDays");

    public static final IntProperty totalStudyMinutes = new IntProperty(StudyStat.class, "totalStudyMinutes");

    public static final LongProperty userId = new LongProperty(StudyStat.class, "userId");

    public StudyStat_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

/**
 * Returns a new array on each call, in declaration order from did to userId, so a caller may
 * change it without affecting other callers.
 */
public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{did, studyCourse, projectId, studyDays, totalStudyMinutes, userId};
          }

public static BaseProperty getProperty(String columnName) {
                    // Quoting first turns both "projectId" and "`projectId`" into "`projectId`",
                    // so each case below matches either form.
                    columnName = QueryBuilder.quoteIfNeeded(columnName);
                    switch (columnName) {
            case "`did`" : {
                    return did;
                }
            case "`studyCourse`" : {
                    return studyCourse;
                }
            case "`projectId`" : {
                    return projectId;
                }
            case "`studyDays`" : {
                    return studyDays;
                }
            case "`totalStudyMinutes`" : {
                    return totalStudyMinutes;
                }
            case "`userId`" : {
                    return userId;
                }
            default: {
                    // Reached for any name outside the six columns, including a differently cased
                    // one such as "userid", because the string switch is case-sensitive.
                    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
                }
                    }
    }
        }
