/*
 * Declares the typed column properties of the `video_url` table and resolves a column name to its
 * property. PROPERTY_CONVERTER lets a BaseContentProvider turn names into properties through the
 * same getProperty switch. VideoFileUrl_Adapter reads getAllColumnProperties and getProperty from
 * here.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

/**
 * This is generated code. Please do not modify
 */
public final class VideoFileUrl_Table {
  /**
   * Property converter for this table's columns
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    // Routes through getProperty, so unknown names throw here too.
    @Override
    public IProperty fromName(String name) {
      return VideoFileUrl_Table.getProperty(name);
    }
  };

  /**
   * Typed as LongProperty for the long autoincrement key.
   */
  public static final LongProperty _id = new LongProperty(VideoFileUrl.class, "_id");

  public static final Property<String> video_id = new Property<String>(VideoFileUrl.class, "video_id");

  public static final Property<Integer> type = new Property<Integer>(VideoFileUrl.class, "type");

  public static final Property<Integer> quality = new Property<Integer>(VideoFileUrl.class, "quality");

  public static final Property<Integer> audioIndex = new Property<Integer>(VideoFileUrl.class, "audioIndex");

  /**
   * Typed as a list although the column holds TEXT; VideoFileUrl_Adapter converts between the two
   * with StringListConverter.
   */
  public static final Property<List<String>> urls = new Property<List<String>>(VideoFileUrl.class, "urls");

  public VideoFileUrl_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Builds a new array on each call, in the same column order as the adapter's compiled insert.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{_id,video_id,type,quality,audioIndex,urls};
  }

  /**
   * Quotes the name with backticks before matching, so "quality" and "`quality`" both return the
   * quality property; any other name throws IllegalArgumentException.
   */
  public static BaseProperty getProperty(String fieldName) {
    switch (QueryBuilder.quoteIfNeeded(fieldName)) {
      case "`_id`":
        return _id;
      case "`video_id`":
        return video_id;
      case "`type`":
        return type;
      case "`quality`":
        return quality;
      case "`audioIndex`":
        return audioIndex;
      case "`urls`":
        return urls;
    default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
  }
}
