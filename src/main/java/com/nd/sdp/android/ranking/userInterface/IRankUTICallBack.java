/*
 * Callback that receives a list of label strings in showAllTag.
 */
package com.nd.sdp.android.ranking.userInterface;

import java.util.List;

public interface IRankUTICallBack {
    void showAllTag(List<String> label);
}
