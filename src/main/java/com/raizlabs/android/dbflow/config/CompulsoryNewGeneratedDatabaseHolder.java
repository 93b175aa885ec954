/*
 * DBFlow holder that registers type converters for dates, booleans, calendars and four nested
 * course and resource classes. It then builds the ForceLearningNew definition, which registers its
 * tables with this holder.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResource;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.converter.LastLearnCourseVoConverter;
import com.nd.hy.android.elearning.compulsorynew.data.model.converter.LastLearnCourseVoConverterV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.converter.LastLearnResourceVoConverter;
import com.nd.hy.android.elearning.compulsorynew.data.model.converter.LastLearnResourceVoConverterV2;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.CalendarConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.SqlDateConverter;

public final class CompulsoryNewGeneratedDatabaseHolder extends DatabaseHolder {

  public CompulsoryNewGeneratedDatabaseHolder(){
    // Converters are keyed by exact class. The TaskResource and TaskResourceV2 nested types are
    // distinct keys, each with its own converter, and so are java.util.Date and java.sql.Date.
    typeConverters.put(TaskResourceV2.LastLearnCourseVo.class, new LastLearnCourseVoConverterV2());
    //noinspection DeprecatedCall
    typeConverters.put(java.util.Date.class, new DateConverter());
    //noinspection DeprecatedCall
    typeConverters.put(Boolean.class, new BooleanConverter());
    typeConverters.put(TaskResource.LastLearnCourseVo.class, new LastLearnCourseVoConverter());
    //noinspection DeprecatedCall
    typeConverters.put(java.util.Calendar.class, new CalendarConverter());
    typeConverters.put(TaskResource.LastLearnResourceVo.class, new LastLearnResourceVoConverter());
    typeConverters.put(TaskResourceV2.LastLearnResourceVo.class, new LastLearnResourceVoConverterV2());
    //noinspection DeprecatedCall
    typeConverters.put(java.sql.Date.class, new SqlDateConverter());
    // Every converter is in place before the definition and its adapters are constructed. The
    // instance is not kept here because its constructor registers it with this holder.
    new CompulsoryBaseForceLearningNew_Database(this);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
}
