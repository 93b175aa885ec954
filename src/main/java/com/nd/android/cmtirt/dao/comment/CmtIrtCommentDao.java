/*
 * Builds request URLs for the comment service and sends them through the inherited RestDao get,
 * post and delete calls, returning typed result beans. Each method starts from getResourceUri,
 * appends path segments and query parameters, then passes the text and the orgId/virtualOrgId pair
 * fixed at construction through VirtualOrgHelper.addVirtualOrg before the request. Most methods
 * take a start time before building the URL and hand the final URL and that time to
 * CmtIrtSdkLog.writeLog after the response arrives; createComment does neither. The batch list
 * method posts an id list and parses the raw JSON reply into a map itself.
 */
package com.nd.android.cmtirt.dao.comment;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtQuickCommentList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论相关
 * 
 */
public class CmtIrtCommentDao extends RestDao<CmtIrtPostComment>{
  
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
  public CmtIrtCommentDao(){
    // The default constructor passes -1 for both ids, the same values the field initialisers hold,
    // and addVirtualOrg still receives them on every call.
    this(-1L, -1L);
  }
  
  /**
   * 构造函数
   * @param orgId 组织ID
   * @param virtualOrgId 虚拟组织ID
   */
  public CmtIrtCommentDao(long orgId, long virtualOrgId){
    // Both ids are set only here and are read by every request method, so one instance always
    // targets the same org pair.
    this.orgId = orgId;
    this.virtualOrgId = virtualOrgId;
  }

  @Override
  protected String getResourceUri() {
    // Base of every URL in this class; it carries the ${CmtIrtUrl} token, not a literal host.
    return "${CmtIrtUrl}comments";
  }
  
  /**
   * 添加一楼评论
   * 
   * @param postComment 创建评论信息
   */
  public CmtIrtComment createComment(CmtIrtPostComment postComment) throws DaoException{
    // The body goes to the bare resource URI with no extra path or query, only the org decoration.
    String url = VirtualOrgHelper.addVirtualOrg(getResourceUri(), this.orgId, this.virtualOrgId);
    return post(url, postComment, null, CmtIrtComment.class);
  }
  
  /**
   * 删除评论
   * 
   * @param cmtId 评论ID
   */
  public CmtIrtComment deleteComment(String cmtId) throws DaoException{
    // The start time is taken before the URL is built, so the logged interval covers URL building
    // and the request.
    long nStartTime = System.currentTimeMillis();
    StringBuilder strBuf = new StringBuilder(getResourceUri()).append("/").append(cmtId);
    
    // The id is appended unencoded, e.g. cmtId "abc" gives ${CmtIrtUrl}comments/abc before
    // addVirtualOrg.
    String url = VirtualOrgHelper.addVirtualOrg(strBuf, this.orgId, this.virtualOrgId);
    CmtIrtComment comment = delete(url, null, CmtIrtComment.class);
    
    // The log line is reached only on success; if delete throws DaoException nothing is written.
    CmtIrtSdkLog.writeLog(url, nStartTime);
    return comment;
  }

  /**
   * 删除评论
   * @param bizType 被删除的评论所在的业务类型，可为空。
   * @param cmtId 评论ID
   */
  public CmtIrtComment deleteComment(String bizType, String cmtId) throws DaoException{
    long nStartTime = System.currentTimeMillis();
    StringBuilder strBuf = new StringBuilder(getResourceUri()).
        append("/").
        append(cmtId);
    
    // With a null or empty bizType no query string is added; otherwise, for bizType "news", the
    // path becomes comments/abc?biz_type=news.
    if(!TextUtils.isEmpty(bizType)){
      strBuf.append("?").
        append("biz_type").append("=").append(bizType);
    }
    
    String strUrl = VirtualOrgHelper.addVirtualOrg(strBuf, this.orgId, this.virtualOrgId);
    
    CmtIrtComment comment = delete(strUrl, null, CmtIrtComment.class);
    
    CmtIrtSdkLog.writeLog(strUrl, nStartTime);
    return comment;
  }
  
  /**
   * 获取某对象评论列表
   * 
   * @param bizType 所属业务类型
   * @param objId 具体对象ID
   * @param maxCmtId 最大评论ID号，用于分页返回评论
   * @param nSize 需要返回的评论条数
   * @param isNeedCount 是否返回评论总数
   */
  public CmtIrtCommentList getObjectCommentList(String bizType, String objId, long maxCmtId, int nSize, boolean isNeedCount) throws DaoException{
    long nStartTime = System.currentTimeMillis();
    StringBuilder strBuf = new StringBuilder(getResourceUri());
    // For bizType "news", objId "42", maxCmtId 0, nSize 20, isNeedCount true this yields
    // comments/list/toobj/news/42?max_cmt_id=0&$limit=20&$count=true.
    strBuf.append("/").
      append("list").append("/").
      append("toobj").append("/").
      append(bizType).append("/").
      append(objId).append("?").
      append("max_cmt_id").append("=").append(maxCmtId).append("&").
      append("$limit").append("=").append(nSize).append("&").
      append("$count").append("=").append(isNeedCount);
    
    String url = VirtualOrgHelper.addVirtualOrg(strBuf, this.orgId, this.virtualOrgId);
    // The reply is deserialised straight into CmtIrtCommentList by the inherited get call.
    CmtIrtCommentList cmtIrtCommentList = get(url, null, CmtIrtCommentList.class);
    
    CmtIrtSdkLog.writeLog(url, nStartTime);
    return cmtIrtCommentList;
  }

  /**
   * 获取某对象评论列表
   * @param bizType 所属业务类型
   * @param objId 具体对象ID
   * @param maxCmtId 最大评论ID号，用于分页返回评论
   * @param nPage 当前页码
   * @param nSize 每页返回的评论条数
   * @param isNeedCount 是否返回评论总数
   * @param select 需要返回的字段，可为空
   */
  public CmtIrtCommentList getObjectCommentList(String bizType, String objId, long maxCmtId, int nPage,
                                               int nSize, boolean isNeedCount, String select) throws DaoException {
    long nStartTime = System.currentTimeMillis();
    StringBuilder strBuf = new StringBuilder(getResourceUri());
    // Same path as the shorter overload, with page placed between max_cmt_id and $limit.
    strBuf.append("/").
      append("list").append("/").
      append("toobj").append("/").
      append(bizType).append("/").
      append(objId).append("?").
      append("max_cmt_id").append("=").append(maxCmtId).append("&").
      append("page").append("=").append(nPage).append("&").
      append("$limit").append("=").append(nSize).append("&").
      append("$count").append("=").append(isNeedCount);

    // As in the overload below, select is encoded with Uri.encode.
    if (!TextUtils.isEmpty(select)) {
      // The & is needed because the query already holds parameters; $select is added only when
      // select is non-empty.
      strBuf.append("&").
          append("$select").append("=").append(Uri.encode(select));
    }

    String url = VirtualOrgHelper.addVirtualOrg(strBuf, this.orgId, this.virtualOrgId);
    CmtIrtCommentList cmtIrtCommentList = get(url, null, CmtIrtCommentList.class);

    CmtIrtSdkLog.writeLog(url, nStartTime);
    return cmtIrtCommentList;
  }

  /**
   * 获取某对象评论列表
   * @param bizType 所属业务类型
   * @param objId 具体对象ID
   * @param nPage 当前页码
   * @param nSize 每页返回的评论条数
   * @param isNeedCount 是否返回评论总数
   * @param select 需要返回的字段，可为空
   */
  public CmtIrtCommentList getObjectCommentList(String bizType, String objId, int nPage,
                                               int nSize, boolean isNeedCount, String select) throws DaoException {
    long nStartTime = System.currentTimeMillis();
    StringBuilder strBuf = new StringBuilder(getResourceUri());
    // Unlike the overloads above, no max_cmt_id is sent and the page size goes in size, not
    // $limit.
    strBuf.append("/").
      append("list").append("/").
      append("toobj").append("/").
      append(bizType).append("/").
      append(objId).append("?").
      append("page").append("=").append(nPage).append("&").
      append("size").append("=").append(nSize).append("&").
      append("$count").append("=").append(isNeedCount);

    if (!TextUtils.isEmpty(select)) {
      strBuf.append("&").
          append("$select").append("=").append(Uri.encode(select));
    }

    String url = VirtualOrgHelper.addVirtualOrg(strBuf, this.orgId, this.virtualOrgId);
    CmtIrtCommentList cmtIrtCommentList = get(url, null, CmtIrtCommentList.class);

    CmtIrtSdkLog.writeLog(url, nStartTime);
    return cmtIrtCommentList;
  }
  
  /**
   * 获取用户收到的评论列表
   * 
   * @param uid 用户UID
   * @param bizType 所属业务类型
   * @param maxId 最大评论ID号，用于分页返回评论
   * @param nSize 需要返回的评论条数
   * @param isNeedCount 是否返回评论总数
   */
  public CmtIrtCommentList getUserReceivedCommentList(long uid, String bizType, long maxId, int nSize, boolean isNeedCount)  throws DaoException{
    long nStartTime = System.currentTimeMillis();
    StringBuilder strBuf = new StringBuilder(getResourceUri());
    // Differs from getUserSendCommentList only in the tome segment; uid sits where the object id
    // does in the toobj paths.
    strBuf.append("/").
      append("list").append("/").
      append("tome").append("/").
      append(bizType).append("/").
      append(uid).append("?").
      append("max_cmt_id").append("=").append(maxId).append("&").
      append("$limit").append("=").append(nSize).append("&").
      append("$count").append("=").append(isNeedCount);
    
    String url = VirtualOrgHelper.addVirtualOrg(strBuf, this.orgId, this.virtualOrgId);
    CmtIrtCommentList cmtIrtCommentList = get(url, null, CmtIrtCommentList.class);
    
    CmtIrtSdkLog.writeLog(url, nStartTime);
    return cmtIrtCommentList;
  }
  
  /**
   * 获取用户发出的评论列表
   * 
   * @param uid 用户UID
   * @param bizType 所属业务类型
   * @param maxId 最大评论ID号，用于分页返回评论
   * @param nSize 需要返回的评论条数
   * @param isNeedCount 是否返回评论总数
   */
  public CmtIrtCommentList getUserSendCommentList(long uid, String bizType, long maxId, int nSize, boolean isNeedCount)  throws DaoException{
    long nStartTime = System.currentTimeMillis();
    StringBuilder strBuf = new StringBuilder(getResourceUri());
    // The byme segment selects comments sent by the user, with the same paging parameters as the
    // tome list.
    strBuf.append("/").
      append("list").append("/").
      append("byme").append("/").
      append(bizType).append("/").
      append(uid).append("?").
      append("max_cmt_id").append("=").append(maxId).append("&").
      append("$limit").append("=").append(nSize).append("&").
      append("$count").append("=").append(isNeedCount);
    
    String url = VirtualOrgHelper.addVirtualOrg(strBuf, this.orgId, this.virtualOrgId);
    CmtIrtCommentList cmtIrtCommentList = get(url, null, CmtIrtCommentList.class);
    
    CmtIrtSdkLog.writeLog(url, nStartTime);
    return cmtIrtCommentList;
  }
  
  /**
   * 获取某对象评论列表
   * 
   * @param bizType 所属业务类型
   * @param objectIds 所需获取评论列表的ObjectIds
   * @param limit 需要返回的评论条数
   * @param isNeedCount 是否返回评论总数
   * @param sequence 排序方式（asc升序 or  desc降序），为空时按desc
   */
  public Map<String, CmtIrtCommentList> getObjectCommentList(String bizType, List<String> objectIds, int limit, boolean isNeedCount, String sequence) throws DaoException{
    // Returns a map keyed by object id, parsed from the JSON reply.
    long nStartTime = System.currentTimeMillis();
    Map<String, CmtIrtCommentList> returnMap = new HashMap<String, CmtIrtCommentList>();
    // A null or empty id list returns the fresh empty map at once, with no request and no log
    // entry.
    if(objectIds == null || objectIds.isEmpty()){
      return returnMap;
    }
    
    // No object id goes in the path; the ids travel in the POST body built below.
    StringBuilder strBuf = new StringBuilder(getResourceUri());
    strBuf.append("/").
      append("list").append("/").
      append("toobj").append("/").
      append(bizType).append("?").
      append("$limit").append("=").append(limit).append("&").
      append("$count").append("=").append(isNeedCount).append("&").
      append("sequence").append("=");
  
    // A null or empty sequence becomes desc, so the query always ends with a sequence value, e.g.
    // sequence=desc.
    if(TextUtils.isEmpty(sequence)){
      strBuf.append("desc");
    }else{
      strBuf.append(sequence);
    }
    
    // The ids are wrapped in CmtIrtObjectIds so they are sent as the request body.
    CmtIrtObjectIds cmtIrtObjectIds = new CmtIrtObjectIds();
    cmtIrtObjectIds.setObjectIds(objectIds);
    
    String url = VirtualOrgHelper.addVirtualOrg(strBuf, this.orgId, this.virtualOrgId);
    // The reply is taken as a raw String because the target type is a generic map that a Class
    // argument cannot express.
    String strRes = post(url, cmtIrtObjectIds, null, String.class);
    
    ObjectMapper objectMapper = new ObjectMapper();
    try {
      // The anonymous TypeReference keeps the Map<String, CmtIrtCommentList> type so each value is
      // read as a CmtIrtCommentList.
      returnMap = objectMapper.readValue(strRes, new TypeReference<Map<String, CmtIrtCommentList>>() {});
    } catch (IOException e) {
      // On a parse IOException the trace is printed and returnMap keeps the empty map it was set
      // to before the request.
      e.printStackTrace();
    }
    
    CmtIrtSdkLog.writeLog(url, nStartTime);
    return returnMap;
  }
  
  /**
   * 获取快捷评论列表
   * @param bizType 所属业务类型
   * @param page	页数
   * @param num		每页评论数量
   * @param isCount 是否返回总数
   * @return 返回快捷评论列表
   */
  public CmtIrtQuickCommentList getQuickCommentList(String bizType, int page, int num, boolean isCount) throws DaoException{
    long nStartTime = System.currentTimeMillis();
    
    StringBuilder strBuf = new StringBuilder(getResourceUri());
    // Uses the quick_comment segment, and paging goes in page and size with $count first, e.g.
    // quick_comment/news?$count=false&page=1&size=10.
    strBuf.append("/").
    append("quick_comment").append("/").
    append(bizType).append("?").
    append("$count").append("=").append(isCount).append("&").
    append("page").append("=").append(page).append("&").
    append("size").append("=").append(num);
    
    String url = VirtualOrgHelper.addVirtualOrg(strBuf, this.orgId, this.virtualOrgId);
    CmtIrtQuickCommentList commentList = get(url, null, CmtIrtQuickCommentList.class);
    
    CmtIrtSdkLog.writeLog(url, nStartTime);
    return commentList;
  }
  
}
