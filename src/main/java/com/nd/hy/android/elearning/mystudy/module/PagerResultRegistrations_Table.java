/*
 * Declares the column properties for PagerResultRegistrations: IntProperty for count and status, a
 * string property for user_id, and a list-typed property for items. getAllColumnProperties gives
 * them in the adapter's column order. getProperty maps a column name to its property, and
 * PROPERTY_CONVERTER routes content-provider lookups through it.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class PagerResultRegistrations_Table {

	    
	/**
	 * Forwards names to getProperty, so unknown names throw IllegalArgumentException here too.
	 */
	public static final  BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public final  IProperty fromName(String name){
			return getProperty(name);
		}
	};

	    
	public final static IntProperty count = new IntProperty(PagerResultRegistrations.class, "count");

	    
	/**
	 * A raw Property is created and cast to the List<Registration> type, which is why the
	 * unchecked warning is suppressed. The column itself stores the converter's text.
	 */
	@SuppressWarnings("unchecked")
	public final static Property<List<Registration>> items = (Property<List<Registration>>) new Property(PagerResultRegistrations.class, "items");

	    
	public final static Property<String> user_id = new Property<String>(PagerResultRegistrations.class, "user_id");

	    
	public final static IntProperty status = new IntProperty(PagerResultRegistrations.class, "status");

	public PagerResultRegistrations_Table() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	    
	/**
	 * Builds a new array on each call, in the order count, items, user_id, status.
	 */
	public static final IProperty[] getAllColumnProperties(){
		return new IProperty[]{count, items, user_id, status};
	}

	    
	/**
	 * The name is backtick-quoted if needed before matching, so "count" and "`count`" both
	 * resolve. Any other name throws IllegalArgumentException.
	 */
	public static BaseProperty getProperty(String columnName) {
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch(columnName){
			case "`count`": return count;
			case "`items`": return items;
			case "`user_id`": return user_id;
			case "`status`": return status;
			default: throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}
}
