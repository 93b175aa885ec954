/*
 * Supplies a view pager with question-and-answer fragments, each created for the same targetId,
 * and takes the tab titles from a string array resource. The page count comes from the length of
 * that array, but getItem handles only positions 0 to 3. Because of this, the array and the switch
 * must stay in step; any other position returns null.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.AllQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAnswerFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAttentionQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyQuestionFragment;

public class MineQaTabAdapter extends FragmentPagerAdapter{

	private Context mContext;
	private String[] tabText;
	private String targetId;

	public MineQaTabAdapter(FragmentManager fragmentManager, Context context, String targetId) {
		super(fragmentManager);
		this.mContext = context;
		// The titles are loaded once, when the adapter is built; both getCount and getPageTitle
		// read this array.
		tabText = mContext.getResources().getStringArray(R.array.ele_qa_mine_qa_tab);
		this.targetId = targetId;
	}

	@Override
	public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Each position creates a new fragment instance with targetId; any position outside 0 to 3
        // leaves the fragment null.
        switch (position) {
        case 0:
        	fragment = MyQuestionFragment.newInstance(targetId);
            break;
        case 1:
        	fragment = MyAnswerFragment.newInstance(targetId);
            break;
        case 2:
        	fragment = MyAttentionQuestionFragment.newInstance(targetId);
            break;
        case 3:
            fragment = AllQuestionFragment.newInstance(targetId);
            break;
        }
        return fragment;
	}

	@Override
	public int getCount() {
		return tabText.length;
	}
	
	 @Override
	public CharSequence getPageTitle(int position)
     {
          return tabText[position];
     }

}
