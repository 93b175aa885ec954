package nd.sdp.android.im.sdk.im.concern;

import nd.sdp.android.im.contact.friend.model.Concern;

/**
 * 关注监听接口
 */
public interface IConcernObserver {
    /**
     * 添加关注回调
     */
    void onAddConcern(Concern concern);

    /**
     *删除关注回调
     */
    void onDeleteConcern(String uri);

    /**
     * 初始化数据回调
     */
    void onInitConcern();
}
