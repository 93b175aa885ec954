/*
 * Attaches two payment-module model classes, OrderListVo and CollegeInfo, to a DBFlow database
 * named "elePayDatabase". The constructor records in the shared holder that each class belongs
 * here, then registers each table name and row adapter. The getters return schema version 1 and
 * turn every optional feature off.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.paycomponent.db.ElePayDatabase;
import com.nd.hy.android.elearning.paycomponent.module.CollegeInfo;
import com.nd.hy.android.elearning.paycomponent.module.CollegeInfo_Adapter;
import com.nd.hy.android.elearning.paycomponent.module.OrderListVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderListVo_Adapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * This is generated code. Please do not modify
 */
public final class ElePayDatabaseelePayDatabase_Database extends DatabaseDefinition {
  public ElePayDatabaseelePayDatabase_Database(DatabaseHolder holder) {
    {
      holder.putDatabaseForTable(OrderListVo.class, this);
      holder.putDatabaseForTable(CollegeInfo.class, this);

      models.add(OrderListVo.class);
      // The table name equals the class name, so the string "OrderListVo" resolves to
      // OrderListVo.class.
      modelTableNames.put("OrderListVo", OrderListVo.class);
      modelAdapters.put(OrderListVo.class, new OrderListVo_Adapter(holder, this));

      models.add(CollegeInfo.class);
      modelTableNames.put("CollegeInfo", CollegeInfo.class);
      modelAdapters.put(CollegeInfo.class, new CollegeInfo_Adapter(holder, this));

    }
    if (false) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return ElePayDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // No migrations are registered, so a future schema change needs this raised above 1 for the
    // library's upgrade path to run.
    return 1;
  }

  @Override
  public final String getDatabaseName() {
    // Unlike the other definitions, this file name starts lowercase. The string is used exactly as
    // given, so it differs from "ElePayDatabase".
    return "elePayDatabase";
  }
}
