/*
 * Keeps the locally stored AdItem rows for one AdSimple in step with a new list. insertOrUpdate
 * first deletes every row whose adSimple_id matches the parent's id, then links each new item to
 * that parent and inserts the list.
 */
package com.nd.android.pagesdk.dao;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.List;

public class AdItemOrmDao extends OrmDao<AdItem, Long> {

	public AdItemOrmDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int deleteByAdSimpleId(long adSimpleId){
		String sql = "delete from page_ad_item where adSimple_id=" + adSimpleId;
		return executeRaw(sql);
	}

	/**
	 * @description 保存AdItem数据，先删除本地已有数据，然后插入新的数据
	 */
	public void insertOrUpdate(List<AdItem> adItems, AdSimple adSimple) throws SQLException{
		// The delete runs even when adItems is null, so passing null clears the parent's stored
		// items and inserts nothing.
		deleteByAdSimpleId(adSimple.getId());
		if (adItems != null) {
			for (AdItem item : adItems) {
				item.setAdSimple(adSimple);
			}
			insert(adItems, true);
		}
	}

}
