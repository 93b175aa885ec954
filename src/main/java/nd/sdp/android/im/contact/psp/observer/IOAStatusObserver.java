package nd.sdp.android.im.contact.psp.observer;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * Callbacks run in registration order, on the thread that calls OAObserverManager; an exception
 * from one does not stop the others.
 */
public interface IOAStatusObserver {

    /**
     * 公众号注销。（推送）
     * @param oaId
     */
    void onOfficialAccountCanceled(long oaId);

    /**
     * 公众号更新（内容）
     * @param oa
     */
    void onOfficialAccountChanged(OfficialAccountDetail oa);

    /**
     * 公众号Logo有更新,需要更新图片cache。
     * @param oa
     */
    void onOfficialAccountLogoChanged(OfficialAccountDetail oa);

    /**
     * 公众号菜单有更新
     * @param oa
     */
    void onOfficialAccountMenuChanged(OfficialAccountDetail oa);

    /**
     * 公众号新增订阅。
     * @param oa
     */
    void onOfficialAccountSubed(OfficialAccountDetail oa);

    /**
     * 公众号取消订阅。
     * @param oa
     */
    void onOfficialAccountUnsubed(OfficialAccountDetail oa);

    /**
     * 取消收藏
     * @param oa
     */
    void onOfficialAccountUnCollect(OfficialAccountDetail oa);
}
