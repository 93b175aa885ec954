/*
 * Gives ActiveAndroid a fixed list of model classes, returning the same string on every getModels
 * call.
 */
package com.nd.hy.android.course;

import com.activeandroid.annotation.InfoProvider;
import com.nd.sdp.imapp.fix.Hack;

public class CourseModelInfoProvider implements InfoProvider{
	/**
	 * Six fully qualified class names joined by commas, with no spaces and no trailing comma.
	 */
	public static final String MODEL_INFO="com.nd.hy.android.error.log.model.AppMessage,"+
											"com.nd.log.logreport.model.AppMessage,"+
											"com.nd.hy.android.error.log.model.DeviceMessage,"+
											"com.nd.log.logreport.model.DeviceMessage,"+
											"com.nd.hy.android.error.log.model.UploadErrorMessage,"+
											"com.nd.hy.android.error.log.model.UploadTime";
	public CourseModelInfoProvider() {if (Boolean.FALSE) {System.out.println(Hack.class);}
}

	@Override
	public String getModels() {
		return MODEL_INFO;
	}

}
