/*
 * Receives POI search outcomes; LbsSearchHelper calls onSuc with null as the end marker once no
 * further page exists.
 */
package com.nd.social.lbs.in;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * lbs搜索成功回调
 */
public interface LbsSearchCallBack {
    void onSuc(List<PoiItem> list);
    void onErr(String err);
}
