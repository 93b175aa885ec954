/*
 * Holds one typed DBFlow property per column of the RankChangeinfo table and resolves column names
 * back to those properties. RankChangeinfo_Adapter reads its cursor keys and key condition from
 * these constants. PROPERTY_CONVERTER lets a BaseContentProvider turn a name into a property
 * through getProperty.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify.
 */
 public final class RankChangeinfo_Table {
  /**
   * Delegates each name lookup to getProperty, so an unknown name throws IllegalArgumentException
   * here as well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String propertyName) {
      return RankChangeinfo_Table.getProperty(propertyName);
    }
  };

  public static final LongProperty did = new LongProperty(RankChangeinfo.class, "did");

  public static final IntProperty rankNum = new IntProperty(RankChangeinfo.class, "rankNum");

  public static final IntProperty rank_change_type = new IntProperty(RankChangeinfo.class, "rank_change_type");

  public static final IntProperty rankType = new IntProperty(RankChangeinfo.class, "rankType");

  /**
   * Declared as a float property, although the creation query types the column as REAL and the
   * adapter binds it as a double.
   */
  public static final FloatProperty studyTime = new FloatProperty(RankChangeinfo.class, "studyTime");

  public static final IntProperty upOrDown = new IntProperty(RankChangeinfo.class, "upOrDown");

  public static final LongProperty userId = new LongProperty(RankChangeinfo.class, "userId");

  public static final Property<String> userLogoUrl = new Property<String>(RankChangeinfo.class, "userLogoUrl");

  public static final Property<String> userName = new Property<String>(RankChangeinfo.class, "userName");

  public static final IntProperty userTotal = new IntProperty(RankChangeinfo.class, "userTotal");

  public RankChangeinfo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Builds a new array on every call, in the same order as the columns of the creation query, so
   * callers never share or alter one array.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{did,rankNum,rank_change_type,rankType,studyTime,upOrDown,userId,userLogoUrl,userName,userTotal};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded adds backticks to an unquoted name, so did and `did` reach the same case. The
    // string match is case-sensitive, so for example userid falls through to the default and
    // throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`did`": {
        return did;
      }
      case "`rankNum`": {
        return rankNum;
      }
      case "`rank_change_type`": {
        return rank_change_type;
      }
      case "`rankType`": {
        return rankType;
      }
      case "`studyTime`": {
        return studyTime;
      }
      case "`upOrDown`": {
        return upOrDown;
      }
      case "`userId`": {
        return userId;
      }
      case "`userLogoUrl`": {
        return userLogoUrl;
      }
      case "`userName`": {
        return userName;
      }
      case "`userTotal`": {
        return userTotal;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
