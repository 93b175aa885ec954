package nd.sdp.android.im.sdk.group.roles;

/**
 * Each method answers whether the current role may perform one group operation; true means
 * allowed.
 */
public interface IRolePermission  {
    /**
     * 修改群信息
     * @return
     */
    boolean isAllowEditInfo();


    /**
     * 设置加群策略
     * @return
     */
    boolean isAllowSetRequestPolicy();
    /**
     * 审核加群申请
     * @return
     */
    boolean isAllowAuditRequest();
    /**
     * 分配角色
     * @return
     */
    boolean isAllowGrantRole();
    /**
     * 移除群成员
     * @return
     */
    boolean isAllowRemoveMember();
    /**
     * 上传群共享文件
     * @return
     */
    boolean isAllowUploadGroupFile();

    /**
     * 删除群共享文件
     * @return
     */
    boolean isAllowDeleteGroupFile();

    /**
     * 邀请加群
     * @return
     */
    boolean isAllowInvite();

    /**
     * 操作群公告
     * @return
     */
    boolean isAllowOperateGroupAD();
    /**
     * 删除群公告
     * @return
     */
    boolean isAllowDeleteGroupAD();


    /**
     * 设置邀请确认状态
     * @return
     */
    boolean isAllowEditInvitation();

}
