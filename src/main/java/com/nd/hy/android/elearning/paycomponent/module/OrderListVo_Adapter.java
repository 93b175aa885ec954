/*
 * Maps OrderListVo objects to the `OrderListVo` table with columns items, total and user_id, keyed
 * by user_id. The items list has no SQL type, so writes turn it into a string through
 * OrderListItemVoConverter and loadFromCursor turns the stored string back into a list. The bind
 * methods fill ContentValues or statement parameters in column order. exists and
 * getPrimaryConditionClause match rows on user_id alone, so the table keeps one row per user.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.paycomponent.converter.OrderListItemVoConverter;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This is generated code. Please do not modify
 */
public final class OrderListVo_Adapter extends ModelAdapter<OrderListVo> {
  /**
   * One converter instance, made with the adapter, serves every write and read of the items
   * column.
   */
  private final OrderListItemVoConverter typeConverterOrderListItemVoConverter = new OrderListItemVoConverter();

  public OrderListVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<OrderListVo> getModelClass() {
    return OrderListVo.class;
  }

  @Override
  public final String getTableName() {
    return "`OrderListVo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return OrderListVo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, OrderListVo model) {
    // The converter runs only for a non-null list, and a null list or a null converter result
    // stores SQL NULL.
    String refitems = null;
    if (model.getItems() != null) {
      refitems = typeConverterOrderListItemVoConverter.getDBValue(model.getItems());
    }
    if (refitems != null) {
      values.put(OrderListVo_Table.items.getCursorKey(), refitems);
    } else {
      values.putNull(OrderListVo_Table.items.getCursorKey());
    }
    // total has no null check and is always written.
    values.put(OrderListVo_Table.total.getCursorKey(), model.getTotal());
    if (model.getUserId() != null) {
      values.put(OrderListVo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(OrderListVo_Table.user_id.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, OrderListVo model) {
    // Update values are built exactly like insert values.
    this.bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, OrderListVo model,
      int start) {
    // Same conversion as bindToInsertValues, needed again because this path binds a compiled
    // statement instead of ContentValues.
    String refitems = null;
    if (model.getItems() != null) {
      refitems = typeConverterOrderListItemVoConverter.getDBValue(model.getItems());
    }
    if (refitems != null) {
      sqLiteStatement.bindString(1 + start, refitems);
    } else {
      sqLiteStatement.bindNull(1 + start);
    }
    // Positions follow the insert column order: with start 0, items binds to 1, total to 2 and
    // user_id to 3.
    sqLiteStatement.bindLong(2 + start, model.getTotal());
    if (model.getUserId() != null) {
      sqLiteStatement.bindString(3 + start, model.getUserId());
    } else {
      sqLiteStatement.bindNull(3 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, OrderListVo model) {
    // Start 0 matches the three placeholders of getInsertStatementQuery.
    this.bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `OrderListVo`(`items`,`total`,`user_id`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `OrderListVo`(`items`,`total`,`user_id`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // user_id is the primary key, so a second OrderListVo for the same user collides with the
    // stored row.
    return "CREATE TABLE IF NOT EXISTS `OrderListVo`(`items` TEXT,`total` INTEGER,`user_id` TEXT, PRIMARY KEY(`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, OrderListVo model) {
    int index_items = cursor.getColumnIndex("items");
    if (index_items != -1 && !cursor.isNull(index_items)) {
      // The stored text goes back through the same converter, so the write and read formats must
      // stay in step.
      model.setItems(typeConverterOrderListItemVoConverter.getModelValue(cursor.getString(index_items)));
    } else {
      model.setItems(null);
    }
    int index_total = cursor.getColumnIndex("total");
    if (index_total != -1 && !cursor.isNull(index_total)) {
      // A missing column or a NULL total reads as 0.
      model.setTotal(cursor.getInt(index_total));
    } else {
      model.setTotal(0);
    }
    int index_user_id = cursor.getColumnIndex("user_id");
    if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
      model.setUserId(cursor.getString(index_user_id));
    } else {
      model.setUserId(null);
    }
  }

  @Override
  public final boolean exists(OrderListVo model, DatabaseWrapper wrapper) {
    // Counts rows with the model's user_id, and a count above zero means it exists.
    return new Select(Method.count()).from(OrderListVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(OrderListVo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only user_id identifies a row, and items and total take no part in matching.
    clause.and(OrderListVo_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final OrderListVo newInstance() {
    return new OrderListVo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return OrderListVo_Table.getProperty(name);
  }
}
