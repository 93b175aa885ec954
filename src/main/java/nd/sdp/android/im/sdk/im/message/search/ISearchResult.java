package nd.sdp.android.im.sdk.im.message.search;

import java.util.List;

/**
 * 搜索结果集接口
 */
public interface ISearchResult
{
    /**
     * 获取总记录数
     * @return  总记录数
     */
    long getOffset();

    /**
     * 获取搜索结果集
     * @return  消息记录结果集
     */
    List<ISearchedMessage> getSearchedMessageList();
}
