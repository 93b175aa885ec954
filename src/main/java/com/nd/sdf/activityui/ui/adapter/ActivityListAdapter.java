/*
 * Shows a paged list of activities, where each row is a view created by an ICreateActivityItemView
 * (NormalActivityItemViewImp by default). getView rebinds that view with the module and the
 * current edit flag. notifyDataSetChanged runs on the handler's looper whenever it is called from
 * another thread. delete removes the first module whose id matches and then refreshes the list.
 * mViews collects every row view handed out and is emptied by both delete and destroy.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdf.activityui.base.widget.pagination.ActComPageCtrlAdapter;
import com.nd.sdf.activityui.base.widget.pagination.IActPageInfo;
import com.nd.sdf.activityui.ui.view.ActActivityListView;
import com.nd.sdf.activityui.ui.view.ActBaseActivityItemView;
import com.nd.sdf.activityui.ui.view.impl.NormalActivityItemViewImp;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityItemView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import java.util.ArrayList;
import java.util.List;

// activity list adapter
public class ActivityListAdapter extends ActComPageCtrlAdapter<ActivityModule> {

	protected ActActivityListView.OnActivityItemClickListener mListener;
    private Activity mActivity;
	/// activity view list
    private ArrayList<ActBaseActivityItemView> mViews = new ArrayList<ActBaseActivityItemView>();

    /**
     * Bound to the looper of the thread that built the adapter; posted refreshes run there, which
     * is the main thread when the adapter is created on it.
     */
    private Handler mMainHandler = new Handler(Looper.myLooper());

    /**
     * Applied on the next getView; setIsEditStatus itself does not refresh the list.
     */
    private boolean mbEditStatus;
    private ICreateActivityItemView mICreateActivityItemView;


    /**
     * 构造函数
     * @param activity
     * @param iCreateActivityItemView
     * @param page
     */
    public ActivityListAdapter(Activity activity, ICreateActivityItemView iCreateActivityItemView, IActPageInfo page) {
		super(activity,page);
        mActivity = activity;
        mICreateActivityItemView = iCreateActivityItemView;
        if(mICreateActivityItemView == null){
            mICreateActivityItemView = new NormalActivityItemViewImp();
        }
	}

	/// 获取数据
	public List<ActivityModule> getData() {
		return getList();
	}

    public void delete(String activityId){
        // A null or empty id is ignored, and only the first matching module is removed.
        if(!TextUtils.isEmpty(activityId)){
            ActivityModule temp = null;
            List<ActivityModule> list = getData();
            for(ActivityModule module:list){
                if(activityId.equals(module.getActivityId())){
                    temp = module;
                    break;
                }
            }
            if(temp!=null){
                list.remove(temp);
                mViews.clear();
                notifyDataSetChanged();
            }
        }

    }

    public void setIsEditStatus(boolean bEditStatus){
        mbEditStatus = bEditStatus;
    }

    @Override
    public void notifyDataSetChanged() {
        // A call on the main thread refreshes at once; any other thread posts the refresh.
        if(Looper.myLooper() == Looper.getMainLooper()){
            super.notifyDataSetChanged();
        }else{
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The qualified super calls the base refresh from the Runnable, rather than
                    // this override, which would post again.
                    ActivityListAdapter.super.notifyDataSetChanged();
                }
            });
        }

    }

	@Override
	public int getCount() {
        return getList().size();
	}

	@Override
	public Object getItem(int position) {
        return (position >= 0 && position < getCount() && getList() != null ? getList().get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityModule act = (ActivityModule) getItem(position);

        // convertView is assumed to be an ActBaseActivityItemView that this adapter created
        // earlier.
        ActBaseActivityItemView mChildView = (ActBaseActivityItemView)convertView;

        if(mChildView == null){
            mChildView = mICreateActivityItemView.initActivityItemView(mActivity, act);
            // Only new views get the listener, so one set later reaches only rows created
            // afterwards.
            mChildView.setOnItemClickListener(mListener);
        }

        mChildView.setData(act, mbEditStatus);

        // Appended on every bind, so a recycled view can appear several times; the list is emptied
        // only by delete and destroy.
        mViews.add(mChildView);

        return mChildView;
	}

	@Override
	protected boolean isDuplicate(ActivityModule e1, ActivityModule e2) {
		return false;
	}

	public void setOnItemClickListener(ActActivityListView.OnActivityItemClickListener listener) {
		mListener = listener;
	}

    public void destroy(){
        mViews.clear();
    }
}
