/*
 * Holds the parameter names that the Retrofit interfaces use as query keys and as path
 * placeholders. ID, QUESTION_ID, ANSWER_ID and IS_ACCEPTED must stay equal to the brace names in
 * ApiUrl paths, or the @Path values no longer match a placeholder.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.sdp.imapp.fix.Hack;

public class ApiField {

  /* General */
  public static final String         PAGE_INDEX         = "page_no";
  public static final String         PAGE_SIZE          = "page_size";
  public static final String         STATUS             = "status";
  public static final String         TYPE               = "type";
  public static final String         CUSTOM_ID          = "custom_id";
  public static final String         CUSTOM_TYPE        = "custom_type";
  public static final String         TARGET_ID          = "target_id";
  public static final String         ID               = "id";
  public static final String         CONTENT            = "content";
  
  /* Answer & Reply & Question */
  public static final String         QUESTION_ID        = "question_id";
  public static final String         ANSWER_TO_ID       = "answer_to_id";
  public static final String         ANSWER_ID          = "answer_id";
  /**
   * Used two ways: as a query filter in the list and search calls, and as the {is_accepted} path
   * segment when accepting an answer.
   */
  public static final String         IS_ACCEPTED        = "is_accepted";
  public static final String         BIZ_VIEW        = "biz_view";

  /**
   * Boolean.FALSE unboxes to false, so the print never runs; the branch only references
   * Hack.class.
   */
  public ApiField() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

}
