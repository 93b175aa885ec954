package nd.sdp.android.im.sdk.group.recommend;

import android.content.Context;

import rx.Observable;

/**
 * 推荐群
 */
public interface IRecommendGroupFunction {
    /**
     * 初始化
     * @param baseUrl
     * @param context
     */
    void init(String baseUrl, Context context);
    /**
     * 退出登录时调用
     */
    void logout();

    /**
     * 检测推荐群服务是否启用
     * @return
     */
    Observable<Boolean> isEnable();
    /**
     * 禁用推荐群服务
     * @return
     */
    Observable<Boolean> disable();
    /**
     * 启用推荐群服务
     * @return
     */
    Observable<Boolean> enable();

    /**
     * 加入推荐群
     * @param groupId
     * @param uid
     * @return
     */
    Observable<Boolean> joinGroup(long groupId, long uid);
}
