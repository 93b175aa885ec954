package com.nd.sdp.android.ranking.userInterface;

/**
 * 对外的U接口
 */
public interface IRankViewInterface {
    // 获取列表数据
    void getRankList(boolean scrollUp,
                     int iShowType/* 显示类型 */,
                     String tab_code,
                     String nextKey,
                     int scroll_type);

    // 获取我的排行榜数据
    void getMyRankingData();

    // 清理数据
    void clearData();

    // 设置CMP的传回来的参数
    void setCmpParam(String strCmpParam);

    // 设置表头点击事件监听回调接口
    void setHeadClickCallBack(IRankHeadClickCallBack callBack);

    // 设置头部信息操作回调
    void setOperateCallBack(IRankOperateCallBack callBack);

    // 领取按钮设置状态
    void setRetrieveBtn(int iState);

}
