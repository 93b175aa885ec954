package com.nd.sdp.userinfoview.sdk.internal.db;

import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.entity.DMUserInfo;

import java.util.List;
import java.util.Map;

/**
 * 数据库操作接口
 */
public interface IDbDao {

    /**
     * 更新数据库
     * @param dbUserInfos 待更新的用户信息
     */
    void update(List<DBUserInfo> dbUserInfos);

    /**
     * 从数据库中查询信息
     * @param component 组件名
     * @param uid 统一用户id
     * @param invalidDuration 有效时长
     * @param extraParams 关于key的额外参数
     * @return 映射实体对象
     * @throws InterruptedException 阻塞等待中出现异常
     */
    DMUserInfo query(String component, long uid, long invalidDuration, Map<String, String> extraParams) throws InterruptedException;

}
