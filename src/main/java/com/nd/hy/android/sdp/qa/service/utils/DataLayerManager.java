/*
 * init() builds the Dagger-generated ProDataComponent with default builder settings and passes it
 * to DataComponent.Instance.init. Every call creates a new component. The constructor's branch
 * never executes.
 */
package com.nd.hy.android.sdp.qa.service.utils;

import com.nd.hy.android.sdp.qa.service.inject.component.DaggerProDataComponent;
import com.nd.hy.android.sdp.qa.service.inject.component.DataComponent;
import com.nd.sdp.imapp.fix.Hack;

public class DataLayerManager {

  public DataLayerManager() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static void init() {
    DataComponent.Instance.init(DaggerProDataComponent.builder().build());
  }
}
