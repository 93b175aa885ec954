/*
 * init() builds the Dagger-generated ProAppComponent with default builder settings and passes it
 * to AppComponent.Instance.init. Each call builds a fresh component. The constructor's branch
 * never executes.
 */
package com.nd.hy.android.sdp.qa.service.utils;

import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;
import com.nd.hy.android.sdp.qa.service.inject.component.DaggerProAppComponent;
import com.nd.sdp.imapp.fix.Hack;

public class AppComponentManager {

  public AppComponentManager() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static void init() {
    AppComponent.Instance.init(DaggerProAppComponent.builder().build());
  }

}
