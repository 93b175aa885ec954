package com.nd.android.cmtirt.dao.filter;

import com.nd.android.cmtirt.bean.filter.CmtIrtHandPickList;
import com.nd.android.cmtirt.bean.filter.CmtIrtHotList;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Builds GET queries on the filters resource for hot and hand-picked object lists.
 */
public class CmtIrtFilterDao extends RestDao<CmtIrtFilterDao>{

	private long orgId;
	private long virtualOrgId;

	public CmtIrtFilterDao() {
		// The default constructor sets both org ids to -1.
		this(-1, -1);
		// This block never runs; it only references Hack.class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CmtIrtFilterDao(long orgId, long virtualOrgId) {
		this.orgId = orgId;
		this.virtualOrgId = virtualOrgId;
	}

	@Override
	protected String getResourceUri() {
		return "${CmtIrtUrl}filters";
	}
	/**
	 * 根据对象热度值来过滤获取列表
	 * @param mBizType 业务类型
	 * @param mObjectType 对象类型
	 * @param min_score 最低分数
	 * @param page 页码
	 * @param size 页面大小 每页的记录个数
	 * @param isNeedCount 是否需要返回总记录数
	 * @return 根据对象热度值来过滤列表
	 * @throws DaoException
	 */
	public CmtIrtHotList filterObjectByHeat(String mBizType, String mObjectType, long min_score,
			 int page, int size, boolean isNeedCount) throws DaoException {
		long beginTime = System.currentTimeMillis();
		StringBuilder builder = new StringBuilder(getResourceUri());
		// Every query parameter is always sent, including $count=false. For example, min_score 10,
		// page 0, size 20 and count true give
		// .../filters/biz/obj?min_score=10&page=0&size=20&$count=true.
		builder.append("/").append(mBizType)
		.append("/").append(mObjectType)
		.append("?").append("min_score").append("=").append(min_score)
		.append("&").append("page").append("=").append(page)
		.append("&").append("size").append("=").append(size)
		.append("&").append("$count").append("=").append(isNeedCount);
		// Org parameters are appended after the fixed query, so they follow $count.
		String url = VirtualOrgHelper.addVirtualOrg(builder, orgId, virtualOrgId);

		CmtIrtHotList result = get(url, null, CmtIrtHotList.class);
		CmtIrtSdkLog.writeLog(url, beginTime);

		return result;
	}
	/**
	 * 根据对象热度值过滤获取手工挑选列表
	 * @param mBizType 业务类型
	 * @param page 页码
	 * @param size 页面大小 每页的记录个数
	 * @param getall 是否获取手工挑选的所有数据
	 * @param  isNeedCount 是否需要返回总对象数
	 * @return 手工挑选列表
	 * @throws DaoException
	 */
	public CmtIrtHandPickList filterHandpickedObjectByHeat(String mBizType,
			int page, int size, boolean isNeedCount,boolean getall) throws DaoException {
		long beginTime = System.currentTimeMillis();
		StringBuilder builder = new StringBuilder(getResourceUri());
		// The literal "handpicked" segment comes before the business type, and no object type is
		// used. The getall flag is sent as true or false text.
		builder.append("/").append("handpicked")
		.append("/").append(mBizType)
		.append("?").append("page").append("=").append(page)
		.append("&").append("size").append("=").append(size)
		.append("&").append("$count").append("=").append(isNeedCount)
		.append("&").append("getall").append("=").append(getall);
		// Org parameters are appended after getall.
		String url = VirtualOrgHelper.addVirtualOrg(builder, orgId, virtualOrgId);
		CmtIrtHandPickList result = get(url, null, CmtIrtHandPickList.class);
		CmtIrtSdkLog.writeLog(url, beginTime);

		return result;
	}

	/**
	 * 根据对象热度值分类过滤列表
	 * @param mBizType 业务类型
	 * @param mObjectType 对象类型
	 * @param topCategory 分类名称
	 * @param min_score 最低热度值
	 * @param page 页码
	 * @param size 页面大小 每页的记录个数
	 * @param isNeedCount 是否需要返回总对象
	 * @return 分类热度列表
	 */
	public CmtIrtHotList getHotObjectListByCategory(String mBizType,
			String mObjectType, String topCategory, long min_score, 
			int page, int size,boolean isNeedCount) throws DaoException {
		long beginTime = System.currentTimeMillis();
		StringBuilder builder = new StringBuilder(getResourceUri());
		// topCategory is an extra path segment after the object type and is not encoded. The query
		// layout is the same as filterObjectByHeat.
		builder.append("/").append(mBizType)
		.append("/").append(mObjectType)
		.append("/").append(topCategory)
		.append("?").append("min_score").append("=").append(min_score)
		.append("&").append("page").append("=").append(page)
		.append("&").append("size").append("=").append(size)
		.append("&").append("$count").append("=").append(isNeedCount);

		// Org parameters are appended after the fixed query.
		String url = VirtualOrgHelper.addVirtualOrg(builder, orgId, virtualOrgId);
		CmtIrtHotList result = get(url, null, CmtIrtHotList.class);
		CmtIrtSdkLog.writeLog(url, beginTime);

		return result;
	}
}
