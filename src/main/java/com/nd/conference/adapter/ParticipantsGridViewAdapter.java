/*
 * Drives a grid of four video tiles for conference participants, each a
 * VideoConferenceListItemView bound to one ParticipantModel. Positions past the held participants
 * get a null model. The participant list is capped at four: addParticipantModel refuses a fifth
 * and first asks the multimedia conference manager for that member's video, and setDataSource
 * takes at most the first four of its input. Entries are matched by user uri for removal and state
 * updates. rotateCamera acts on the entry whose username equals the local username. Tile width,
 * height, callback and the show-press flag are passed into setData, or only logged, each time a
 * tile is bound.
 */
package com.nd.conference.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.views.VideoConferenceListItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 参会人列表适配器
 */
public class ParticipantsGridViewAdapter extends BaseAdapter {
    private static final String TAG = "ParticipantsGridViewAdapter";
    private List<ParticipantModel> dataSource = new ArrayList<>();
    private LayoutInflater mInflater = null;
    private Context ctx;
    private String username;
    private int confId;
    private boolean isVideo;
    /**
     * Tile height passed to each tile's setData; setVewSize changes it later, while the width
     * stays as set in the constructor.
     */
    private int mHigh;

    private int mWidth;

    private Callback mCallback;

	/**
	 * Only written here and logged in getView, which triggers a refresh on change.
	 */
	private boolean mShowPress;

	private boolean isFront = true;

	private boolean mFloatWin;

    /**
     * Handed to every tile through setData, so a tile can report clickBeginSyn to the owner.
     */
    public interface Callback{
        void clickBeginSyn();
    }
    /**
     * This constructor leaves width and height at 0, the callback null and mFloatWin false.
     */
    public ParticipantsGridViewAdapter(Context context, String username, boolean isVideo, int confId){
        this.ctx = context;
        this.username = username;
        this.isVideo = isVideo;
        this.confId = confId;
        mInflater = LayoutInflater.from(ctx);
    }

    public ParticipantsGridViewAdapter(Context context, String username, boolean isVideo, int confId, int width, int high, boolean floatWin){
        this.ctx = context;
        this.username = username;
        this.isVideo = isVideo;
        this.confId = confId;
        this.mHigh = high;
        this.mWidth = width;
        this.mFloatWin = floatWin;
        mInflater = LayoutInflater.from(ctx);
    }

    public ParticipantsGridViewAdapter(Context context, String username, boolean isVideo, int confId, int width, int high, boolean floatWin, Callback ca){
        this.ctx = context;
        this.username = username;
        this.isVideo = isVideo;
        this.confId = confId;
        this.mHigh = high;
        this.mWidth = width;
        this.mCallback = ca;
        this.mFloatWin = floatWin;
        mInflater = LayoutInflater.from(ctx);
    }

	/**
	 * Only the local user's entry is rotated; the grid refreshes only when rotateRenderView
	 * reports true, and the loop ends after that entry either way.
	 */
	public void rotateCamera(final int rotationDegree) {
		for (ParticipantModel pModel: dataSource) {
			if (!pModel.getUsername().equals(username))
				continue;
			if (pModel.rotateRenderView((rotationDegree))) {
				notifyDataSetChanged();
			}
			break;
		}
	}

	public void setShowPress(boolean bShowPress){
		mShowPress = bShowPress;
		this.notifyDataSetChanged();
	}
    public void setVewSize(int viewSize){
        mHigh = viewSize;
        this.notifyDataSetChanged();
    }
    public String getUsername() {
		return username;
	}

	public int getConfId() {
		return confId;
	}

	public boolean isVideo() {
		return isVideo;
	}

	public List<ParticipantModel> getDataSource() {
		return dataSource;
	}

    /**
     * Appends to the current list and does not refresh. For example, six models add only the first
     * four, by subList(0, 4); four or fewer are added whole.
     */
    public void setDataSource(List<ParticipantModel> dataSource) {
        if (dataSource != null){
            if (dataSource.size() < 5){
                this.dataSource.addAll(dataSource);
            }else{
                this.dataSource.addAll(dataSource.subList(0, 4));
            }
        }
    }
    /**
     * 添加一个参会者
     *
     * @param parModel 需要添加的对象
     */
    public boolean addParticipantModel(ParticipantModel parModel) {
        // With four participants already held, nothing is requested and false is returned.
        if (dataSource.size() > 3){//大于3大就退出
            return false;
        }
        // Video is requested before the model joins the list, so the refresh that follows binds a
        // tile for a participant whose video was already asked for.
        MultimediaManager.getInstance().getmConfManager().requestVideo(parModel);//请求执行视频
        dataSource.add(parModel);
        notifyDataSetChanged();
        return true;
    }

    /**
     * 移除一个与会者
     */
    public void removeParticipantModel(ParticipantModel parModel) {
        if (parModel == null){
            return;
        }
        // Matches by user uri; the first match is removed and the grid refreshed.
        Iterator<ParticipantModel> it = dataSource.iterator();
        while (it.hasNext()) {
            ParticipantModel model = (ParticipantModel) it.next();
            if (model.getUserUri().equals(parModel.getUserUri())) {
                // The loop ends right after removing through the list itself, so the iterator is
                // never advanced after the change.
                dataSource.remove(model);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 更新参会人
     */
    public void updateParticipantModel(ParticipantModel parModel) {

        // Copies only the conference state onto the entry with the same user uri; the refresh runs
        // whether or not a match was found.
        Iterator<ParticipantModel> it = dataSource.iterator();
        while (it.hasNext()) {
            ParticipantModel model = (ParticipantModel) it.next();
            if (model.getUserUri().equals(parModel.getUserUri())) {
                model.setConfState(parModel.getConfState());
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 显示图像
     */
    public void showRenderView(){
        for (ParticipantModel pm: dataSource){
        }
    }

    /**
     * 重启渲染
     */
    public void resumeRender(){
    	// Stops rendering on every entry and then refreshes, so getView binds each tile again
    	// through setData.
    	DebugUtils.logd(TAG, "resumeRender");
        for (ParticipantModel pm: dataSource){
        	pm.stopRender();
        }
        notifyDataSetChanged();
    }

    /**
     * 停止视频渲染
     */
    public void stopRender(){
    	DebugUtils.logd(TAG, "stopRender");
        for (ParticipantModel pm: dataSource){
        	pm.stopRender();
        }
    }

    public void startCamera(boolean isfront){
    	if (isVideo)
    		return;
    }
	/**
	 * Always four tiles, however many participants are held; positions past the list are bound
	 * with a null model.
	 */
	@Override
	public int getCount() {
        return 4;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null parModel here marks an empty tile.
		ParticipantModel parModel = null;
        int count = dataSource.size();
        if (position < count) {
            parModel = dataSource.get(position);
        }
			VideoConferenceListItemView view = null;
			// 创建或重用ConvertView
			if (convertView == null){
                view = new VideoConferenceListItemView(ctx);
            }else{
                view= (VideoConferenceListItemView)convertView;
            }
			// setData runs only when the requested position equals the parent's current child
			// count, such as position 2 with two children present; otherwise the view is returned
			// as it was.
			if (parent.getChildCount() == position) {
                DebugUtils.logd(TAG, "getView mWidth:" + mWidth + "; mHigh:" + mHigh + "; mFloatWin:" + mFloatWin + "; mShowPress:" + mShowPress);
                view.setData(parModel, mWidth, mHigh, mCallback);
		}
		return view;
	}
}
