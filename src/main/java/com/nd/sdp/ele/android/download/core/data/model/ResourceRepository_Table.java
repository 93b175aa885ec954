/*
 * Defines the typed column properties of the ResourceRepository table. It also resolves a column
 * name to its property, both for building queries and for content provider lookups through
 * PROPERTY_CONVERTER.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ResourceRepository_Table {
  public ResourceRepository_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * The name is quoted first, so "uri" and "`uri`" both match. An unknown name throws
   * IllegalArgumentException.
   */
  public static BaseProperty getProperty(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`_id`":
        return _id;
      case "`name`":
        return name;
      case "`uri`":
        return uri;
      case "`consume`":
        return consume;
      case "`extraData`":
        return extraData;
      case "`task`":
        return task;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // Returns a new array on each call, in the column order _id, name, uri, consume, extraData,
    // task.
    return new IProperty[]{ _id,name,uri,consume,extraData,task };
  }

  public static final LongProperty _id = new LongProperty(ResourceRepository.class, "_id");

  public static final Property<String> name = new Property(ResourceRepository.class, "name");

  public static final Property<String> uri = new Property(ResourceRepository.class, "uri");

  /**
   * Although typed as Boolean, consume is stored as the integer 0 or 1, which is how the container
   * binds it.
   */
  public static final Property<Boolean> consume = new Property(ResourceRepository.class, "consume");

  public static final Property<String> extraData = new Property(ResourceRepository.class, "extraData");

  /**
   * task is the foreign-key column holding the related DownloadTask's _id.
   */
  public static final LongProperty task = new LongProperty(ResourceRepository.class, "task");

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
      // Delegates to getProperty, so the same quoting and the same exception for unknown names
      // apply here.
      return getProperty(columnName);
    }
  };
}
