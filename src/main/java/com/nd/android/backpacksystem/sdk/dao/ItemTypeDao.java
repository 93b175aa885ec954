/*
 * Queries item types over REST, optionally narrowed to an item group. The list calls funnel into
 * getItemTypeListByItemGroup, which builds a template under the lazily cached /c base and fills
 * update time and paging from params. It then maps the timed GET reply into ItemTypeList. The
 * other two methods either pass group 0 for no group filter or take the first result.
 */
package com.nd.android.backpacksystem.sdk.dao;

import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

public class ItemTypeDao extends LoggableRestDao<ItemType> {
    private String url;

    public ItemTypeDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // A null or empty url, including one reset through setUrl, rebuilds the default from the
        // environment base.
        if (TextUtils.isEmpty(this.url)) {
            this.url = BackpackSdkConfig.getEnvironmentUrl() + "/c";
        }
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取所有类型的详情
     * @param updateTime     上一次更新时间
     */
    public List<ItemType> getItemTypeList(long updateTime, int offset, int limit) throws DaoException {
        // Group 0 is the no-filter case, so only updatetime and paging narrow the list.
        return getItemTypeListByItemGroup(0, updateTime, offset, limit);
    }

    /**
     * 根据道具组找到对应道具类型
     * @param itemGroupId  道具组id
     */
    public List<ItemType> getItemTypeListByItemGroup(int itemGroupId, long updateTime, int offset, int limit) throws DaoException {
        String urlTemp = getResourceUri() + "/itemtypes?updatetime=${updatetime}&$offset=${offset}&$limit=${limit}";
        HashMap<String, Object> params = new HashMap<>();
        params.put("updatetime", updateTime);
        params.put("offset", offset);
        params.put("limit", limit);
        // Any non-zero id, negative ones included, adds the group filter; for example, group 7
        // appends &item_group_id=7.
        if (itemGroupId != 0) {
            urlTemp = urlTemp + "&item_group_id=${itemGroupId}";
            params.put("itemGroupId", itemGroupId);
        }
        ItemTypeList itemTypeList = get(urlTemp, params, ItemTypeList.class);
        return itemTypeList.getItems();
    }

    /**
     * 获取道具组下的第一个道具类型
     * @param id  道具组id
     */
    public ItemType getItemTypeByItemGroup(int id, int offset, int limit) throws DaoException {
        // Update time 0 is passed together with the given paging. A null or empty list yields
        // null; otherwise the first entry is returned in the order the server sent it.
        List<ItemType> itemTypeList = getItemTypeListByItemGroup(id, 0L, offset, limit);
        return (itemTypeList != null && !itemTypeList.isEmpty()) ? itemTypeList.get(0) : null;
    }

}
