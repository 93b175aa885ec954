/*
 * Reads and transfers backpack items over REST. Each request URL starts from the configured
 * environment base and uses ${name} placeholders whose keys match the params map given to GET or
 * POST. Every call goes through LoggableRestDao, so its duration is logged. List replies map into
 * the package-private ItemList wrapper, from which either the items or a count is taken;
 * single-item calls map straight to Item.
 */
package com.nd.android.backpacksystem.sdk.dao;

import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ItemDao extends LoggableRestDao<Item> {
    private String url;

    public ItemDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // In the cached list template, the "$offset" and "$limit" query names are literal text;
        // only the ${...} parts carry values from params.
        if (this.url == null || "".equals(this.url)) {
            this.url = BackpackSdkConfig.getEnvironmentUrl() + "/c/items?item_type_id=${item_type_id}&expired=${expired}&$offset=${offset}&$limit=${limit}";
        }
        return this.url;
    }

    /**
     * 获取某一类型下的道具列表
     *
     * @param itemTypeId 道具类型ID, 0:表示获取所有类型的道具
     * @param expired    是否过期
     * @param offset     开始位置
     * @param limit      返回条数
     */
    public List<Item> getItemList(int itemTypeId, boolean expired, int offset, int limit) throws DaoException {
        HashMap<String, Object> params = new HashMap<>();
        // A type id of 0, or any negative id, leaves item_type_id out of the map, which the docs
        // describe as all types.
        if (itemTypeId > 0) {
            params.put("item_type_id", itemTypeId);
        }
        params.put("expired", expired);
        params.put("offset", offset);
        params.put("limit", limit);
        // The reply is mapped into ItemList and its items are returned.
        ItemList itemList = get(getResourceUri(), params, ItemList.class);
        return itemList.getItems();
    }

    /**
     * 获取某一类型下的道具列表
     *
     * @param itemTypeId 道具类型ID, 0:表示获取所有类型的道具
     * @param offset     开始位置
     * @param limit      返回条数
     */
    public List<Item> getItemList(int itemTypeId, int offset, int limit) throws DaoException {
        // Same as the four-argument form but with no expired entry, so the shared template's
        // ${expired} gets no value from params.
        HashMap<String, Object> params = new HashMap<>();
        if (itemTypeId > 0) {
            params.put("item_type_id", itemTypeId);
        }
        params.put("offset", offset);
        params.put("limit", limit);
        ItemList itemList = get(getResourceUri(), params, ItemList.class);
        return itemList.getItems();
    }

    /**
     * 查询物品信息
     *
     * @param id 物品ID
     */
    public Item getItemById(int id) throws DaoException {
        // The id fills ${itemId} in the path; for example, id 42 gives .../c/items/42.
        String urlTemp = BackpackSdkConfig.getEnvironmentUrl() + "/c/items/${itemId}";
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", id);
        return get(urlTemp, params, Item.class);
    }

    /**
     * 查询物品数量
     *
     * @param itemTypeId 道具类型ID
     * @return 道具数量
     */
    public int getItemCountById(int itemTypeId) throws DaoException {
        String urlTemp = BackpackSdkConfig.getEnvironmentUrl() + "/c/items/${itemTypeId}/count";
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemTypeId", itemTypeId);
        ItemList itemList = get(urlTemp, params, ItemList.class);
        // A null wrapper yields 0. Otherwise the answer is the wrapper's count field, not the size
        // of its items list.
        return (itemList != null) ? itemList.getCount() : 0;
    }

    public Item giveItem(int itemId, long target_uid, int amount, String textMessage, String voiceMessage, HashMap<String, Object> extraParams) throws DaoException {
        // The three values go into the path, while the optional messages travel as the JSON body.
        // For example, item 5, user 100 and amount 2 post to .../c/items/give/5/to/100/2.
        String urlTemp = BackpackSdkConfig.getEnvironmentUrl() + "/c/items/give/${item_id}/to/${target_uid}/${amount}";
        HashMap<String, Object> params = new HashMap<>();
        params.put("item_id", itemId);
        params.put("target_uid", target_uid);
        params.put("amount", amount);

        // Null or empty messages are left out, so with neither set the body is the empty object
        // {}.
        JSONObject postData = new JSONObject();
        try {
            if (!TextUtils.isEmpty(textMessage)) {
                postData.put("text_message", textMessage);
            }

            if (!TextUtils.isEmpty(voiceMessage)) {
                postData.put("voice_message", voiceMessage);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The body is sent as a JSON string through the timed POST, and the reply is mapped to
        // Item.
        return post(urlTemp, postData.toString(), params, Item.class);
    }
}
