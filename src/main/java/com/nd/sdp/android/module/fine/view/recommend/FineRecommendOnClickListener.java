/*
 * Callbacks raised by the recommendation views for a single content item, a group's "more" button
 * and a recommended tag, each receiving the clicked model.
 */
package com.nd.sdp.android.module.fine.view.recommend;

import com.nd.sdp.android.module.fine.db.model.RecommendContent;
import com.nd.sdp.android.module.fine.db.model.RecommendInfo;
import com.nd.sdp.android.module.fine.db.model.TagInfo;

public interface FineRecommendOnClickListener {
        public void onItemClick(RecommendContent course);
        public void onGroupMoreClick(RecommendInfo items);
        public void onRecommendTagClick(TagInfo tagInfo);
    }
