/*
 * Sends comment reports to the reports resource of the comment service through the inherited
 * RestDao post. The orgId/virtualOrgId pair given at construction is applied to the URL by
 * VirtualOrgHelper.addVirtualOrg, and each request is timed and logged with CmtIrtSdkLog.
 */
package com.nd.android.cmtirt.dao.comment;

import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 举报相关
 * 
 */
public class CmtIrtReportCommentDao extends RestDao<CmtIrtReportComment>{
  
  /**
   * 组织ID
   */
  private long orgId = -1;
  /**
   * 虚拟组织ID
   */
  private long virtualOrgId  = -1;
  
  /**
   * 构造函数
   */
  public CmtIrtReportCommentDao(){
    // Both ids default to -1 and are still passed to addVirtualOrg.
    this(-1L, -1L);
  }
  
  /**
   * 构造函数
   * @param orgId 组织ID
   * @param virtualOrgId 虚拟组织ID
   */
  public CmtIrtReportCommentDao(long orgId, long virtualOrgId){
    this.orgId = orgId;
    this.virtualOrgId = virtualOrgId;
  }

  @Override
  protected String getResourceUri() {
    // Base of the report URL; it holds the ${CmtIrtUrl} token.
    return "${CmtIrtUrl}reports";
  }
  
  /**
   * 举报评论
   * @param reportInfo 举报信息
   */
  public CmtIrtReportComment reportComment(CmtIrtPostReportComment reportInfo) throws DaoException{
    // Timed from before URL building; writeLog is skipped if post throws DaoException.
    long nStartTime = System.currentTimeMillis();
    String url = VirtualOrgHelper.addVirtualOrg(getResourceUri(), this.orgId, this.virtualOrgId);
    CmtIrtReportComment reportComment = post(url, reportInfo, null, CmtIrtReportComment.class);
    
    CmtIrtSdkLog.writeLog(url, nStartTime);
    return reportComment;
  }
}
