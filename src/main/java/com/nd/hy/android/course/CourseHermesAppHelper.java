/*
 * Sets up course study services: initBuild creates the shared instance through the base helper,
 * then builds the injected component, runs the extra module setup and starts the ActiveAndroid and
 * DbflowBrite database layers. recycle destroys that same instance.
 */
package com.nd.hy.android.course;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.course.inject.DaggerECourseStudyComponent;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.platform.course.core.CourseStudyModule;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.brite.dbflow.DbflowBrite;

public class CourseHermesAppHelper extends HermesAppHelper{

    private final static CourseHermesAppHelper INSTANCE = new CourseHermesAppHelper();
    public CourseHermesAppHelper() {if (Boolean.FALSE) {System.out.println(Hack.class);}
}

    public static void initBuild(Context context) {
        INSTANCE.create(context);
        // Runs after create, so the helper exists before the course modules are initialized.
        init(context);
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    protected void onDestroy() {
    }

    public static void recycle() {
        INSTANCE.destroy();
    }

    @Override
    protected void onInitialize(Context ctx) {
        super.onInitialize(ctx);
        onComponentInit();
    }

   private static void onComponentInit(){

    }

   private static void init(Context context){
       // initBase receives the built component before initMore is called with the context.
       CourseStudyModule.initBase(DaggerECourseStudyComponent.builder().build());
       CourseStudyModule.initMore(context);
       ActiveAndroid.initialize(context);
       new DbflowBrite();
  }
}
