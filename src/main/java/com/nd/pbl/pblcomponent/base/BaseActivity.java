/*
 * Reports page analytics for each activity: a page-open event on the first resume only, and on
 * every pause the milliseconds since the latest resume.
 */
package com.nd.pbl.pblcomponent.base;

import android.os.Bundle;

import com.nd.sdp.star.starmodule.ui.StarActivity;

public abstract class BaseActivity extends StarActivity {
  public DataAnalytics dataAnalytics;
  private long time;

  @Override
  protected void onBaseCreate(Bundle savedInstanceState) {
    super.onBaseCreate(savedInstanceState);
    this.dataAnalytics=new DataAnalytics(this);
  }

  public abstract void loadData();

  @Override
  protected void onResume() {
    super.onResume();
    // time is 0 only before the first resume, so later resumes skip the open event.
    if (time==0) {
      this.dataAnalytics.sendPageOpenEvent();
    }
    time=System.currentTimeMillis();
  }

  @Override
  protected void onPause() {
    this.dataAnalytics.sendPageTimeEvent((int) (System.currentTimeMillis()-time));
    super.onPause();
  }
}
