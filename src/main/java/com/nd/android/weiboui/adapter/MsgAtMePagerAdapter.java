/*
 * Provides the two fixed pages of the @-me message screen: page 0 is a MsgTopicInfoAtListFragment
 * seeded with the counter's at-object count, page 1 a MsgCmtAtListFragment seeded with its
 * at-comment count. Both fragments are made once in the constructor and returned again on every
 * getItem call.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.weiboui.fragment.MsgCmtAtListFragment;
import com.nd.android.weiboui.fragment.MsgTopicInfoAtListFragment;
import com.nd.sdp.imapp.fix.Hack;

public class MsgAtMePagerAdapter extends FragmentPagerAdapter {

    /** 微博评论数量对象 */
    private CmtIrtUnreadCounter unreadCounter;

    private MsgTopicInfoAtListFragment topicFragment;

    private MsgCmtAtListFragment commentFragment;

    /**
     * 构造函数
     * 
     * @param fm
     *            fragment管理类
     * @param context
     *            上下文
     */
    public MsgAtMePagerAdapter(FragmentManager fm, Context context, CmtIrtUnreadCounter info) {
        super(fm);
        // info must not be null, since its counts are read right away below.
        unreadCounter = info;
        //添加@我的评论
        topicFragment = new MsgTopicInfoAtListFragment();
        topicFragment.setPendingCount(unreadCounter.getAtObject());
        commentFragment = new MsgCmtAtListFragment();
        commentFragment.setNewItemCount(unreadCounter.getAtComment());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return topicFragment;
        }
        if (position == 1) {
            return commentFragment;
        }

        // Any other position falls back to the first page.
        return topicFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * The empty body replaces FragmentPagerAdapter's detach, so a page moving out of range keeps
     * its fragment attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
