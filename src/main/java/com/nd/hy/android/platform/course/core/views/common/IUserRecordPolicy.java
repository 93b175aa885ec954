/*
 * Serializable supplier of the document type, task filter and user ID used for user records.
 */
package com.nd.hy.android.platform.course.core.views.common;

import com.nd.sdp.ele.android.reader.core.model.Document;

import java.io.Serializable;

public interface IUserRecordPolicy extends Serializable {

    Document.Type getDocType();

    String getTaskFilter();

    String getUserId();
}
