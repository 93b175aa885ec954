package nd.sdp.android.im.sdk.im.message;

import java.util.ArrayList;

/**
 * 资讯消息
 */
public interface IArticleMessage {

    /**
     * 获取显示文本
     *
     * @return 显示文本
     */
    String getDisplayText();

    /**
     * 获取广告文本
     *
     * @return 广告文本
     */
    String getAds();

    /**
     * 获取广告图标
     *
     * @return 广告图标
     */
    String getAdsIcon();

    /**
     * 获取目录列表
     *
     * @return 目录列表
     */
    ArrayList<ArticleItem> getItems();

    /**
     * 设置目录列表
     *
     * @param list 目录列表
     */
    void setItems(ArrayList<ArticleItem> list);
}
