/*
 * Declares the DBFlow column properties for MyStudyStatusCountVo, one per table column:
 * IntProperty for the six counts and Property<String> for did. getAllColumnProperties returns them
 * in the same order as the adapter's INSERT column list. getProperty resolves a column name to its
 * property. PROPERTY_CONVERTER exposes the same lookup to BaseContentProvider.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class MyStudyStatusCountVo_Table {

	    
	/**
	 * Passes each name to getProperty, so an unknown name throws the same IllegalArgumentException
	 * here.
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

	    
	public final static IntProperty checking_count = new IntProperty(MyStudyStatusCountVo.class, "checking_count");

	    
	public final static IntProperty enrolling_count = new IntProperty(MyStudyStatusCountVo.class, "enrolling_count");

	    
	public final static IntProperty studying_count = new IntProperty(MyStudyStatusCountVo.class, "studying_count");

	    
	public final static IntProperty finish_count = new IntProperty(MyStudyStatusCountVo.class, "finish_count");

	    
	public final static IntProperty require_course_count = new IntProperty(MyStudyStatusCountVo.class, "require_course_count");

	    
	public final static IntProperty studying_require_course_count = new IntProperty(MyStudyStatusCountVo.class, "studying_require_course_count");

	    
	public final static Property<String> did = new Property<String>(MyStudyStatusCountVo.class, "did");

	public MyStudyStatusCountVo_Table() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	    
	/**
	 * Builds a new array on each call, in the order checking_count through did. This matches the
	 * adapter's insert column list.
	 */
	public static final IProperty[] getAllColumnProperties(){
		return new IProperty[]{checking_count, enrolling_count, studying_count, finish_count, require_course_count, studying_require_course_count, did};
	}

	    
	/**
	 * The name is wrapped in backticks first when not already quoted, so "did" and "`did`" both
	 * match the did case. Any other name, such as a column from a different table, reaches the
	 * default branch and throws IllegalArgumentException.
	 */
	public static BaseProperty getProperty(String columnName) {
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch(columnName){
			case "`checking_count`": return checking_count;
			case "`enrolling_count`": return enrolling_count;
			case "`studying_count`": return studying_count;
			case "`finish_count`": return finish_count;
			case "`require_course_count`": return require_course_count;
			case "`studying_require_course_count`": return studying_require_course_count;
			case "`did`": return did;
			default: throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}
}
