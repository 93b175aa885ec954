package com.raizlabs.android.dbflow.config;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.CalendarConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.SqlDateConverter;

/**
 * The app's own holder, loaded by every FlowManager.init: the databases whose modules load no
 * holder of their own with initModule, the cache log database (CacheManager only calls init) and
 * the course database.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

  /**
   * Converters are put in first, so they are already registered when the definitions below hand
   * this holder to the adapters they build.
   */
  public GeneratedDatabaseHolder() {
    typeConverters.put(java.util.Date.class, new DateConverter());
    typeConverters.put(Boolean.class, new BooleanConverter());
    typeConverters.put(java.util.Calendar.class, new CalendarConverter());
    typeConverters.put(java.sql.Date.class, new SqlDateConverter());
    // Each definition registers itself and its tables in this holder.
    new AppDatabaseCacheLog_Database(this);
    new EleCourseDatabaseCourseDatabase_Database(this);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
}
