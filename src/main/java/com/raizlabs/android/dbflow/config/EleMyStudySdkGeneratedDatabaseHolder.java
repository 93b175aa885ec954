package com.raizlabs.android.dbflow.config;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.CalendarConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.SqlDateConverter;

/**
 * Registers the type converters and then the database definition of the my study module.
 */
public final class EleMyStudySdkGeneratedDatabaseHolder extends DatabaseHolder {

  public EleMyStudySdkGeneratedDatabaseHolder() {
    // Converters are put in first, so they are already in the holder when the definition below
    // registers its tables.
    typeConverters.put(java.util.Date.class, new DateConverter());
    // Keyed on the boxed Boolean.class only, not on the primitive boolean.class.
    typeConverters.put(Boolean.class, new BooleanConverter());
    typeConverters.put(java.util.Calendar.class, new CalendarConverter());
    typeConverters.put(java.sql.Date.class, new SqlDateConverter());
    // The definition registers itself and its tables in this holder.
    new EleMyStudyDatabaseMyStudyDatabase_Database(this);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
}
