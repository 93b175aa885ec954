/*
 * Declares one typed DBFlow property per column of the UserAnswerBody table, used to build queries
 * and conditions such as the primary_id match in the adapter. getAllColumnProperties lists them in
 * table creation order, and getProperty and PROPERTY_CONVERTER turn a column name back into its
 * property.
 */
package com.nd.ele.android.exp.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class UserAnswerBody_Table {
  public static final Property<String> question_id = new Property<String>(UserAnswerBody.class, "question_id");

  public static final IntProperty cost_seconds = new IntProperty(UserAnswerBody.class, "cost_seconds");

  public static final Property<String> answer = new Property<String>(UserAnswerBody.class, "answer");

  /**
   * The list-typed properties name TEXT columns; the adapter's converters do the conversion to and
   * from text, not this class.
   */
  public static final Property<List<UserAnswerBody.Attachment>> attachments = new Property<List<UserAnswerBody.Attachment>>(UserAnswerBody.class, "attachments");

  public static final Property<List<UserAnswerBody.Sub>> subs = new Property<List<UserAnswerBody.Sub>>(UserAnswerBody.class, "subs");

  public static final LongProperty primary_id = new LongProperty(UserAnswerBody.class, "primary_id");

  public static final Property<String> exam_id = new Property<String>(UserAnswerBody.class, "exam_id");

  public static final Property<String> session_id = new Property<String>(UserAnswerBody.class, "session_id");

  public static final Property<String> user_id = new Property<String>(UserAnswerBody.class, "user_id");

  public UserAnswerBody_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Builds a new array on each call, so a caller can change it without affecting others. The order
   * follows getCreationQuery, with primary_id sixth.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{question_id,cost_seconds,answer,attachments,subs,primary_id,exam_id,session_id,user_id};
  }

  public static BaseProperty getProperty(String columnName) {
    // Normalises the name to its backtick-quoted form so both answer and `answer` match the case
    // labels. String switch matching is case sensitive, so ANSWER falls through to the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`question_id`": {
        return question_id;
      }
      case "`cost_seconds`": {
        return cost_seconds;
      }
      case "`answer`": {
        return answer;
      }
      case "`attachments`": {
        return attachments;
      }
      case "`subs`": {
        return subs;
      }
      case "`primary_id`": {
        return primary_id;
      }
      case "`exam_id`": {
        return exam_id;
      }
      case "`session_id`": {
        return session_id;
      }
      case "`user_id`": {
        return user_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Lets a DBFlow content provider resolve column names for this table, with the same matching
   * rules and exception as getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };
}
