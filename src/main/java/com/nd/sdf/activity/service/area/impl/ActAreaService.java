/*
 * Fetches areas through the HTTP DAO and keeps one shared local area cache through ActAreaOrmDao,
 * with no per-user or per-parent key. saveAreas inserts without clearing first, and
 * clearCacheAreas empties the whole cache.
 */
package com.nd.sdf.activity.service.area.impl;

import com.nd.sdf.activity.dao.ActDaoFactory;
import com.nd.sdf.activity.dao.db.area.ActAreaOrmDao;
import com.nd.sdf.activity.dao.http.area.IActAreaHttpDao;
import com.nd.sdf.activity.module.area.Area;
import com.nd.sdf.activity.module.area.ResultAreaList;
import com.nd.sdf.activity.service.area.IActAreaService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

public class ActAreaService implements IActAreaService {

	public ActAreaService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private IActAreaHttpDao getAreaHttpDao() {
		return ActDaoFactory.getInstance().getAreaHttpDao();
	}

	@Override
	public <T> T getAreas(Class<T> cls, boolean countFlag, String parentId,
			long limit) throws ResourceException {
		return getAreaHttpDao().getAreas(cls, countFlag, parentId,
				limit);
	}

	@Override
	public ResultAreaList getCacheAreas() {
		ResultAreaList aResult = new ResultAreaList();
		try {
			// Reads every cached area; if this throws, the result is an empty list with count 0.
			List<Area> areaList = ActAreaOrmDao.dao
					.queryForAll();
			aResult.setList(areaList);
			aResult.setCount(20);
		} catch (Exception e) {
			aResult.setList(new ArrayList<Area>());
			aResult.setCount(0);
		}
		return aResult;

	}

	@Override
	public void saveAreas(ResultAreaList args) {
		if (args != null) {
			List<Area> areaList = args.getList();
			if (areaList != null) {
				// Each insert has its own try, so one failing area is printed and the rest are
				// still stored; a null args or a null list saves nothing.
				for (Area area : areaList) {
					try {
						ActAreaOrmDao
								.dao.insert(
										area);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	@Override
	public void clearCacheAreas() {
		ActAreaOrmDao.clearAll();
	}

}
