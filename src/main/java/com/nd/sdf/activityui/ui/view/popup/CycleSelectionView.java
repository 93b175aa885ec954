/*
 * A popup offering three list choices, each a TextView from an inflated layout, whose clicks come
 * back to this class. onCreate builds and wires the views; setCurrentType stores the type and
 * moves the selected background onto the matching option; onClick updates that state for the first
 * two options, reports the chosen type to the registered listener and dismisses the popup.
 * mCurrentType and the highlight are shared by both methods, and the text views exist only after
 * onCreate has run.
 */
package com.nd.sdf.activityui.ui.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

public class CycleSelectionView extends BetterPopupWindow implements View.OnClickListener
{
	/**
	 * Type values passed to setCurrentType and reported to the listener; 0 and 1 map to the first
	 * two options, while 2 is only ever reported, for the third.
	 */
	public static final int ACTIVITY_ALL_LIST_TYPE = 0;
    public static final int ACTIVITY_MY_LIST_TYPE = 1;
    public static final int TWEET_LIST_TYPE_MYHOMEPAGE = 2;

    private TextView mTxtMyTweetSelection;
    private TextView mTxtPublicTweetSelection;
    private TextView mTxtMyHomePageTweetSelection;
    private int mCurrentType;
	private OnCycleItemClickListener mOnCycleItemClickListener;

	public CycleSelectionView (View anchor)
	{
		super (anchor);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    @Override
    protected void onCreate() {
        super.onCreate();

        // The inflater comes from the anchor's context, held by the superclass; the layout is
        // inflated without a parent and installed as the popup content below.
        LayoutInflater inflater = (LayoutInflater) this.anchor.getContext()
                .getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        View parent = inflater.inflate (R.layout.act_cycle_selection_popup_view,
                null);

        mTxtMyTweetSelection = (TextView) parent.findViewById(R.id.my_tweet_selection);
        mTxtPublicTweetSelection = (TextView) parent.findViewById(R.id.public_tweet_selection);
        mTxtMyHomePageTweetSelection = (TextView) parent.findViewById(R.id.myhomepage_tweet_selection);

        mTxtMyTweetSelection.setOnClickListener(this);
        mTxtPublicTweetSelection.setOnClickListener(this);
        mTxtMyHomePageTweetSelection.setOnClickListener(this);

        setContentView (parent);

    }

	public void setOnCycleItemClickListener(OnCycleItemClickListener l)
	{
		mOnCycleItemClickListener = l ;
	}

    public int getCurrentType() {
        return mCurrentType;
    }

    /**
     * Must run after onCreate, since it dereferences the text views assigned there. Padding is in
     * pixels and only the first two options get it. Types other than 0 and 1 are stored but leave
     * every background unchanged.
     */
    public void setCurrentType(int currentType) {
        mCurrentType = currentType;

        mTxtMyTweetSelection.setPadding(70, 5, 70, 5);
        mTxtPublicTweetSelection.setPadding(70, 5, 70, 5);

        if (mCurrentType == ACTIVITY_ALL_LIST_TYPE) {
            mTxtMyTweetSelection.setBackgroundResource(R.drawable.act_cycle_selection_listview_selected);
            mTxtPublicTweetSelection.setBackgroundResource(0);
            mTxtMyHomePageTweetSelection.setBackgroundResource(0);
        } else if (mCurrentType == ACTIVITY_MY_LIST_TYPE) {
            mTxtPublicTweetSelection.setBackgroundResource(R.drawable.act_cycle_selection_listview_selected);
            mTxtMyTweetSelection.setBackgroundResource(0);
            mTxtMyHomePageTweetSelection.setBackgroundResource(0);
        }
    }


	@Override
	public void onClick (View v)
	{
        // Trace: with type 1 current, tapping the first option sets type 0, rehighlights it and
        // reports 0; tapping any other view reports 2 while mCurrentType and the highlight stay at
        // 1.
        int nowType = mCurrentType;

        if(v.getId() == R.id.my_tweet_selection){
            if(mCurrentType != ACTIVITY_ALL_LIST_TYPE) {
                mCurrentType = ACTIVITY_ALL_LIST_TYPE;
                setCurrentType(mCurrentType);
            }
            nowType = mCurrentType;
        } else if (v.getId() == R.id.public_tweet_selection) {
            if(mCurrentType != ACTIVITY_MY_LIST_TYPE) {
                mCurrentType = ACTIVITY_MY_LIST_TYPE;
                setCurrentType(mCurrentType);
            }
            nowType = mCurrentType;
        } else {
            nowType = TWEET_LIST_TYPE_MYHOMEPAGE;
        }

        // The listener is optional; without one a click only updates the highlight and closes the
        // popup.
        if(mOnCycleItemClickListener != null )
        {
            mOnCycleItemClickListener.onCycleItemClick(nowType);
        }
		dismiss();
	}

	public  static interface OnCycleItemClickListener
	{
		void onCycleItemClick (int type);
	}

}
