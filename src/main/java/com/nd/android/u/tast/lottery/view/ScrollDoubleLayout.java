/*
 * A winner marquee that shows two LotteryRecord entries at a time and slides between two row
 * groups. update(list) stores a list of record pairs and, when there is more than one pair, starts
 * a Timer. The Timer's task only posts message code 0, then codes 1 and 2 in turn, to the handler.
 * The handler takes the next pair, fills the rows through LotScrollLayoutItem getters and swaps
 * layout13 and layout24 with slide animations. Call beforeUpdate before update when new data or a
 * new period must take effect, because update keeps reusing a live task.
 */
package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.u.tast.lottery.util.LotteryDataConverter;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.PrizeLevelUtil;
import com.nd.android.u.tast.lottery.util.UserNameFetcher;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScrollDoubleLayout extends LinearLayout{
	
	/**
	 * Slots 1 and 3 receive a pair when layout13 is shown; slots 2 and 4 receive one when layout24
	 * is shown.
	 */
	private LotScrollLayoutItem lot_user1;
	private LotScrollLayoutItem lot_user2;
	private LotScrollLayoutItem lot_user3;
	private LotScrollLayoutItem lot_user4;
	
	private Context mContext;
	//显示时间
	private int period = 4000;
	/**
	 * Slide durations in milliseconds; init reads them once, at construction.
	 */
	private int outtime = 500;
	private int intime = 500;
	/**
	 * Tick state, touched only on the Timer thread: 0 before the first shown tick, after which 1
	 * and 2 alternate to pick which group slides in.
	 */
	private int flag = 0;	
	LinearLayout layout13;
	LinearLayout layout24;

	AnimationSet animationSet1;
	AnimationSet animationSet2;
	private TimerTask task;
	private Timer timer = null;
	/**
	 * Stored by reference, not copied, so the clear() in beforeUpdate also empties the caller's
	 * list.
	 */
	private List <LotteryRecord[]> marqueeDataList;
	/**
	 * Index of the next pair the handler will show; it wraps modulo the list size.
	 */
	private int dataIndex = 0;
	
	public ScrollDoubleLayout(Context context) {
		this(context,null);
		mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ScrollDoubleLayout(Context context,AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The two-argument inflate attaches the layout to this view, so findViewById below can
		// find the rows.
		inflater.inflate(R.layout.lot_user_doublelayout_item, this);
		
		layout13 = (LinearLayout)findViewById(R.id.layout1);
		layout24 = (LinearLayout)findViewById(R.id.layout2);
		lot_user1 = (LotScrollLayoutItem)findViewById(R.id.lot_user1);
		lot_user2 = (LotScrollLayoutItem)findViewById(R.id.lot_user2);
		lot_user3 = (LotScrollLayoutItem)findViewById(R.id.lot_user3);
		lot_user4 = (LotScrollLayoutItem)findViewById(R.id.lot_user4);
		init();
	}
	
	
	public void setVisibility(boolean visibility){
		if(visibility){
			setVisibility(View.VISIBLE);
		}else{
			setVisibility(View.GONE);
		}
	}
	
	/**
	 * Read only when update schedules a new Timer, so a change applies after beforeUpdate followed
	 * by update.
	 */
	public void setPeriod(int period){
		this.period = period;
	}
	
	private void init(){
		animationSet1 = new AnimationSet(true);
		animationSet2 = new AnimationSet(true);
		// Moves a group from its place to one full width of itself to the left; ta2 below enters
		// from one width to the right.
		TranslateAnimation ta1 =  new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		
		ta1.setDuration(outtime);
		
		animationSet1.addAnimation(ta1);
		
		animationSet1.setFillAfter(true);
		
		TranslateAnimation ta2 =  new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		ta2.setDuration(intime);
		animationSet2.addAnimation(ta2);
		animationSet2.setFillAfter(true);
	}
	
	/**
	 * Cancels the timer but leaves the timer and task fields set; beforeUpdate clears both.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.i("ScrollDoubleLayout", "@@ onDetachedFromWindow");
		if(timer != null){
			timer.cancel();
			Log.i("ScrollDoubleLayout", "timer canceled");
		}
	}
	
	public void update(List<LotteryRecord[]> marqueeDataList){
		this.marqueeDataList = marqueeDataList;
		update();
	}
	
	/**
	 * Stops ticking and empties the data, so a following update(list) starts from the first pair
	 * with a fresh Timer. Messages already queued then find an empty list and do nothing.
	 */
	public void beforeUpdate(){
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		if(task != null){
			task.cancel();
			task = null;
		}
		if(marqueeDataList != null){
			marqueeDataList.clear();
		}
		dataIndex = 0;
	}
	
	public void update(){
		if(marqueeDataList ==null || marqueeDataList.size() == 0){
			return;
		}
		// A single pair is shown once through message 0, with no timer and no animation.
		if(marqueeDataList.size() == 1){
			Message message = new Message();
			message.what = 0;
			handler.sendMessage(message);
			 setVisibility(true);
			return;
		}
		setVisibility(true);
		// Skipped while a task exists, so repeated update() calls do not stack timers.
		if(task==null){
			task = new TimerTask() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					// Ticks that arrive while the view is hidden are dropped without advancing
					// flag, so the sequence resumes where it stopped.
					if (isShown()) {
						if (flag == 0) {
							// 第一次显示
							Message message = new Message();
							message.what = 0;
							handler.sendMessage(message);
							flag = 1;
						} else if (flag == 1) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							flag = 2;
						} else {
							Message message = new Message();
							message.what = 2;
							handler.sendMessage(message);
							flag = 1;
						}
						
					}
				}
			};
			timer = new Timer();
			// The first tick fires at once and then every period ms. With the default 4000, codes
			// 0, 1, 2, 1 arrive at 0, 4000, 8000 and 12000 ms.
			timer.schedule(task, 0, period);
		}
	}
	
	/**
	 * 获取奖品名称 ，一级title ，二级title
	 */
	private String getTitle(LotteryRecord record) {
		// Joins the level name and the prize name with a colon and two spaces; case 0 builds the
		// same string inline.
		return PrizeLevelUtil.getLevelName(getContext(), record.getRank()) + ":  " + record.getPrizeName();
	}
	
	private void displayHeadImageView(long _uid, ImageView lot_user_head) {
		LotteryImageLoader.displayAvatar(mContext, lot_user_head, _uid);
	}
	
	/**
	 * When the record has no name, shows whatever the fetcher returns now. When the callback
	 * arrives, it overwrites the text and stores the name on the record, so later passes skip the
	 * fetch.
	 */
	private void displayUserName(final LotteryRecord lotteryRecord, final TextView tvUserName) {
		if(TextUtils.isEmpty(lotteryRecord.getUserName())){
			String _name = UserNameFetcher.getInstance().fetchUserName(lotteryRecord.getUid(), lotteryRecord.getId(), new UserNameFetcher.NameCallback() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void afterFetchName(String name, long uid, long dataId) {
					tvUserName.setText(name);
					lotteryRecord.setUserName(name);
				}
			});
			tvUserName.setText(_name);
		}else{
			tvUserName.setText(lotteryRecord.getUserName());
		}
		
	}

	protected void setDepartment(TextView tvDepart, String departName) {
		tvDepart.setText(departName);
	}
	/**
	 * Built with the no-arg Handler constructor, so handleMessage runs on the looper of the thread
	 * that created the view, not on the Timer thread.
	 */
	Handler handler = new Handler(){
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Reads slots 0 and 1, so a non-empty array needs two entries. A null slot leaves its
			// row showing earlier content. A null or empty array returns before dataIndex moves.
			if(dataIndex < marqueeDataList.size()){
				LotteryRecord[] records = marqueeDataList.get(dataIndex);
				if( records == null || records.length == 0){
					return;
				}
				LotteryRecord r1 = marqueeDataList.get(dataIndex)[0];
				LotteryRecord r2 = marqueeDataList.get(dataIndex)[1];
				dataIndex++;
				// With three pairs, dataIndex runs 0, 1, 2, then 2+1=3 wraps to 0.
				dataIndex %= marqueeDataList.size();
				switch (msg.what) {
				case 0:
					//显示1,3  ，第一次显 隐藏2,4
					if(r1 != null){
						// If loading the avatar or the name throws, the uid is shown as the name
						// along with the default circle avatar.
						try{
							displayHeadImageView(r1.getUid(),lot_user1.getPortraitImageView());
							displayUserName(r1,lot_user1.getNameTextView());
						}catch(Exception e){
							lot_user1.getNameTextView().setText(Long.toString(r1.getUid()));
							lot_user1.getPortraitImageView().setImageResource(R.drawable.contentservice_ic_circle_default);
							e.printStackTrace();
						}
						lot_user1.getPrizeTextView().setText(PrizeLevelUtil.getLevelName(ScrollDoubleLayout.this.getContext(), r1.getRank()) + ":  " + r1.getPrizeName());
						lot_user1.getTimeTextView().setText(LotteryDataConverter.formatDate(r1.getCreateDate(), "MM-dd"));
						lot_user1.setVisibility(View.VISIBLE);
					}
					if(r2 != null){
						try{
							
							lot_user2.setVisibility(View.VISIBLE);
							displayHeadImageView(r2.getUid(),lot_user3.getPortraitImageView());
							displayUserName(r2,lot_user3.getNameTextView());
						}catch(Exception e){
							lot_user3.getNameTextView().setText(Long.toString(r2.getUid()));
							lot_user3.getPortraitImageView().setImageResource(R.drawable.contentservice_ic_circle_default);
							e.printStackTrace();
						}
						lot_user3.getPrizeTextView().setText(PrizeLevelUtil.getLevelName(ScrollDoubleLayout.this.getContext(), r2.getRank()) + ":  " + r2.getPrizeName());
						lot_user3.getTimeTextView().setText(LotteryDataConverter.formatDate(r2.getCreateDate(), "MM-dd"));
					}
					lot_user3.setVisibility(View.VISIBLE);
					lot_user4.setVisibility(View.VISIBLE);
					layout13.setVisibility(View.VISIBLE);
					layout24.setVisibility(View.GONE);
					
					break;
				case 1:
					//显示2,4 ，第一次显 隐藏1,3
					if(r1 != null){
						try{
							displayHeadImageView(r1.getUid(),lot_user2.getPortraitImageView());
							displayUserName(r1,lot_user2.getNameTextView());
						}catch(Exception e){
							lot_user2.getNameTextView().setText(Long.toString(r1.getUid()));
							lot_user2.getPortraitImageView().setImageResource(R.drawable.contentservice_ic_circle_default);
							e.printStackTrace();
						}
						lot_user2.getPrizeTextView().setText(getTitle(r1));
						lot_user2.getTimeTextView().setText(LotteryDataConverter.formatDate(r1.getCreateDate(), "MM-dd"));
					}
					if(r2 != null){
						try{
							
							displayHeadImageView(r2.getUid(),lot_user4.getPortraitImageView());
							displayUserName(r2,lot_user4.getNameTextView());
						}catch(Exception e){
							lot_user4.getNameTextView().setText(Long.toString(r2.getUid()));
							lot_user4.getPortraitImageView().setImageResource(R.drawable.contentservice_ic_circle_default);
							e.printStackTrace();
						}
						lot_user4.getPrizeTextView().setText(getTitle(r2));
						lot_user4.getTimeTextView().setText(LotteryDataConverter.formatDate(r2.getCreateDate(), "MM-dd"));
					}
					// Group 1/3 slides out to the left while group 2/4 slides in from the right.
					layout13.setVisibility(View.GONE);
					layout24.setVisibility(View.VISIBLE);;
					layout13.startAnimation(animationSet1);
					layout24.startAnimation(animationSet2);
					break;
				case 2:
					//显示1,3
					if(r1 != null){
						try{
							displayHeadImageView(r1.getUid(),lot_user1.getPortraitImageView());
							displayUserName(r1,lot_user1.getNameTextView());
						}catch(Exception e){
							lot_user1.getNameTextView().setText(Long.toString(r1.getUid()));
							lot_user1.getPortraitImageView().setImageResource(R.drawable.contentservice_ic_circle_default);
							e.printStackTrace();
						}
						lot_user1.getPrizeTextView().setText(getTitle(r1));
						lot_user1.getTimeTextView().setText(LotteryDataConverter.formatDate(r1.getCreateDate(), "MM-dd"));
					}
					if(r2 != null){
						try{
							
							displayHeadImageView(r2.getUid(),lot_user3.getPortraitImageView());
							displayUserName(r2,lot_user3.getNameTextView());
						}catch(Exception e){
							lot_user3.getNameTextView().setText(Long.toString(r2.getUid()));
							lot_user3.getPortraitImageView().setImageResource(R.drawable.contentservice_ic_circle_default);
							e.printStackTrace();
						}
						lot_user3.getPrizeTextView().setText(getTitle(r2));
						lot_user3.getTimeTextView().setText(LotteryDataConverter.formatDate(r2.getCreateDate(), "MM-dd"));
					}
					layout13.setVisibility(View.VISIBLE);
					layout24.setVisibility(View.GONE);;
					// The reverse of case 1: group 1/3 comes back in from the right while group
					// 2/4 slides out to the left.
					layout13.startAnimation(animationSet2);
					layout24.startAnimation(animationSet1);
					
					break;
				case 3:
					setVisibility(false);
					break;
				default:
					break;
				}
			}
		}
	};


}
