package com.nd.android.cmtirt.dao.counter.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 多个对象ID集合
 */
public class CmtIrtObjectIds extends CmtIrtBaseType {

  private static final long serialVersionUID = 6751267460132039379L;

  /**
   * Serialized as "object_ids". This is the POST body for the batch counter requests.
   */
  @JsonProperty("object_ids")
  private List<String> mObjectIds;

  public CmtIrtObjectIds() {
    // This block never runs; it only references Hack.class.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @JsonProperty("object_ids")
  public void setObjectIds(List<String> objectIds) {
    this.mObjectIds = objectIds;
  }

  @JsonProperty("object_ids")
  public List<String> getObjectIds() {
    return this.mObjectIds;
  }
}
