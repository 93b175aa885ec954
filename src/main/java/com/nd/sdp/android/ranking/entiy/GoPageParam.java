/*
 * Carries the clicked ranking entry's user id, rank and click action as three strings. They are
 * fixed by the constructor and exposed only through getters, so an instance cannot change after it
 * is built.
 */
package com.nd.sdp.android.ranking.entiy;

/**
 * 点击后跳转到个人页面（排行榜页面传到行为页面的数据）
 */
public class GoPageParam
{
    private String mstrUid;                  //点击排行榜条目后传递的人员UID
    private String mstrRank;                    //点击排行榜条目，传递该条目所代表的人员的本次排名
    private String  mstrClickAction;            //点击的排行榜条目行为

    /**
     * Stores the arguments as given, with no null checks or parsing.
     */
    public GoPageParam(String lUid, String iRank, String strClickAction)
    {
        mstrUid = lUid;
        mstrRank = iRank;
        mstrClickAction = strClickAction;
    }

    public String getClickedUserUid()
    {
        return mstrUid;
    }

    public String getClickedUserRank()
    {
        return mstrRank;
    }

    public String getClickAction()
    {
        return mstrClickAction;
    }
}
