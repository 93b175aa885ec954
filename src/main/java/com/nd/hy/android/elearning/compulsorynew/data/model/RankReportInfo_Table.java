/*
 * Declares typed DBFlow properties for the five RankReportInfo columns and maps column names back
 * to them. RankReportInfo_Adapter takes its cursor keys and key condition from these constants.
 * PROPERTY_CONVERTER lets a BaseContentProvider resolve names through getProperty.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

/**
 * This is generated code. Please do not modify.
 */
 public final class RankReportInfo_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String propertyName) {
      return RankReportInfo_Table.getProperty(propertyName);
    }
  };

  public static final LongProperty did = new LongProperty(RankReportInfo.class, "did");

  public static final LongProperty userId = new LongProperty(RankReportInfo.class, "userId");

  public static final IntProperty ReportType = new IntProperty(RankReportInfo.class, "ReportType");

  /**
   * Typed as the list of RankReportItem, although the column holds the converter's TEXT form.
   */
  public static final Property<List<RankReportInfo.RankReportItem>> listRankReport = new Property<List<RankReportInfo.RankReportItem>>(RankReportInfo.class, "listRankReport");

  public static final IntProperty type = new IntProperty(RankReportInfo.class, "type");

  public RankReportInfo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // Returns a fresh array whose order matches the creation query in RankReportInfo_Adapter.
    return new IProperty[]{did,userId,ReportType,listRankReport,type};
  }

  public static BaseProperty getProperty(String columnName) {
    // Names get backticks if needed before matching, so did and `did` both work. The match is
    // case-sensitive, so reportType throws rather than resolving to ReportType.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`did`": {
        return did;
      }
      case "`userId`": {
        return userId;
      }
      case "`ReportType`": {
        return ReportType;
      }
      case "`listRankReport`": {
        return listRankReport;
      }
      case "`type`": {
        return type;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
