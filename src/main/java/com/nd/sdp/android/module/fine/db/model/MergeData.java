/*
 * Bundles recommend, banner and tag lists into one value so they can be passed around together.
 * The constructor keeps the given list references and the getters return those same references, so
 * changes made through either side are shared.
 */
package com.nd.sdp.android.module.fine.db.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MergeData {

    private List<RecommendInfo> recommendInfos;
    private List<BannerInfo> bannerInfos;
    private List<TagInfo> tagInfos;

    public MergeData(List<RecommendInfo> recommendInfoList, List<BannerInfo> bannerInfos, List<TagInfo> tagInfos) {
        this.recommendInfos = recommendInfoList;
        this.bannerInfos = bannerInfos;
        this.tagInfos = tagInfos;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<BannerInfo> getBannerInfos() {
        return bannerInfos;
    }

    public List<RecommendInfo> getRecommendInfos() {
        return recommendInfos;
    }

    public List<TagInfo> getTagInfos() {
        return tagInfos;
    }

}
