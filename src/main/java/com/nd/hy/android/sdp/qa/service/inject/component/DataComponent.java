package com.nd.hy.android.sdp.qa.service.inject.component;

import com.nd.hy.android.sdp.qa.service.impl.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @Title Dataservice 层注入
 */
public interface DataComponent {

  void inject(BaseManager baseManager);

  /**
   * Process-wide holder for the data component; get returns null until init has run.
   */
  class Instance {
    /**
     * Volatile so every thread sees the component that was set most recently.
     */
    private static volatile DataComponent sComponent;

    public Instance() {
      // never runs; keeps a reference to the hotfix Hack class
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public static void init(final DataComponent component) {
      sComponent = component;
    }

    public static DataComponent get() {
      return sComponent;
    }
  }
}
