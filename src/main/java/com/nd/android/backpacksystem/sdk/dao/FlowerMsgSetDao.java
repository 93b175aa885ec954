/*
 * Local table access for FlowerMsgSet rows in flower_msg_set_t, addressed by uid and type. It
 * works through raw SQL plus the inherited insert and query.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

public class FlowerMsgSetDao extends OrmDao<FlowerMsgSet, Integer> {
	/**
	 * Deletes any row with the same uid and type before inserting, so rows saved through here stay
	 * at one per pair. A null argument does nothing.
	 */
	public void saveData(FlowerMsgSet data) {
		if(null != data) {
			// The update time is stamped here and overwrites any value the caller set.
			data.setUpadateTime(System.currentTimeMillis());
			String sql = "delete from flower_msg_set_t" +
						" where uid=" + data.getUid() +
						" and type=" + data.getType();
			executeRaw(sql);
			insert(data);
		}
	}
	
	public FlowerMsgSet getData(long uId, int type) {
		String sql = "select * from flower_msg_set_t where uid=" + uId + " and type=" + type;
		List<FlowerMsgSet> list = query(sql);
		// Returns the first matching row, or null when nothing matches.
		return (null != list && list.size() > 0) ? list.get(0) : null;
	}

	public void updatePath(long uId, int type, String path) {
		// escape single quotes so the path cannot break out of the SQL literal
		String escapedPath = path == null ? null : path.replace("'", "''");
		// For example, the path a'b is written as 'a''b'. A null path ends up stored as the text
		// null.
		String sql = "update flower_msg_set_t set msg_path='"+escapedPath+"' where type="+type+" and uid="+uId;
		executeRaw(sql);
	}

	public void delData(long uId, int type) {
		String sql = "delete from flower_msg_set_t where uid=" + uId + " and type=" + type;
		executeRaw(sql);
	}
}
