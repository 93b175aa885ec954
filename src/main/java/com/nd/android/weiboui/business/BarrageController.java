/*
 * Drives the barrage toggle for a microblog list. A button switches whether list rows show
 * barrages, the on/off choice is stored per user in preferences, and vertical swipes show or hide
 * the button. The constructor binds the click listener. updateConfig must run before the first
 * click, because onBarrageButtonClick writes into viewConfig, which is set only there.
 * pauseVisibleViews and resumeVisibleViews share the viewsPaused flag, so repeated pause calls do
 * their work once until the next resume. resumeVisibleViews restarts only the visible row that
 * straddles a line one sixth down the screen.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.ScreenUtil;
import com.nd.android.weiboui.utils.common.PreferenceUtils;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;

import java.util.Map;

import utils.EventAspect;

public class BarrageController{
    private Context context;
    private View barrageButton;
    /**
     * The user's on/off choice; it stays true until restoreBarrageState reads the stored value.
     */
    private boolean barrageOpen = true;

    private MicroblogListAdapter adapter;
    private ViewConfig viewConfig;
    private MicroblogView currentMicroblogView = null;
    /**
     * Set by pauseVisibleViews and cleared by resumeVisibleViews, so a pause while already paused
     * skips the loop over the rows.
     */
    private volatile boolean viewsPaused = false;

    /**
     * Whether the button itself is shown, driven by swipes in onTouchEvent; this is separate from
     * barrageOpen, which decides whether rows show barrages.
     */
    private boolean barrageVisible = true;
    private int midLineY = 0;

    public BarrageController(View ibBarrage, MicroblogListAdapter adapter) {
        this.context = AppFactory.instance().getApplicationContext();
        this.barrageButton = ibBarrage;
        this.adapter = adapter;
        // For a 1920 px tall screen this gives 320; resumeVisibleViews picks the row whose top to
        // bottom range contains that y.
        this.midLineY = ScreenUtil.getScreenHeight(context)/6;

        bindClickListener();
    }

    public void bindClickListener(){
        if(barrageButton != null){
            barrageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBarrageButtonClick();
                }
            });
        }
    }

    public void saveBarrageState(){
        // The key is the current uid as a string, so each user on the device keeps their own
        // choice.
        PreferenceUtils.putBoolean(context, "is_show_barrage",
                String.valueOf(WeiboUtils.getCurrentUid()), barrageOpen);
    }

    public boolean restoreBarrageState(){
        // Falls back to WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE when nothing has been stored
        // for this uid.
        barrageOpen = PreferenceUtils.getBoolean(context, "is_show_barrage",
                String.valueOf(WeiboUtils.getCurrentUid()), WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE);
        return barrageOpen;
    }

    public void setBarrageOpen(boolean barrageButtonStatusOpenOrClose){
        barrageOpen = barrageButtonStatusOpenOrClose;
    }

    public void updateConfig(ViewConfig mViewConfig){
        if(adapter != null){
            // Reloads the stored choice and re-applies button visibility, then copies the choice
            // into the config so rows read it when the list redraws.
            restoreBarrageState();
            updateVisibility();
            viewConfig = mViewConfig;
            viewConfig.isShowBarrage = barrageOpen;
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    protected void onBarrageButtonClick(){
        if(adapter != null){
            // The statistics type records the action being taken, which is the opposite of the
            // current state: "close" while barrages are open.
            Map paramMap = new MapScriptable();//事件统计参数
            if(barrageOpen){
                paramMap.put("type","close");
            }else{
                paramMap.put("type","open");
            }

            //弹幕状态点击切换
            barrageOpen = !barrageOpen;
            viewConfig.isShowBarrage = barrageOpen;
            // Redraws the list so every row picks up the new isShowBarrage value.
            adapter.notifyDataSetChanged();

            EventAspect.statisticsEvent(AppFactory.instance().getApplicationContext(),
                    "social_weibo_square_action_click_barrage_button", paramMap);
        }
    }

    float touchDownY;
    float touchMoveY;
    /**
     * Compares only the y at touch down with the y of the last move when the finger lifts, using a
     * 25 px threshold. Example: down at 100 and last move at 140 gives +40, so the button is
     * shown; a move to 60 gives -40, so it is hidden. It always returns true, consuming the event.
     */
    public boolean onTouchEvent(MotionEvent event){
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoveY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (touchMoveY - touchDownY > 0 && Math.abs(touchMoveY - touchDownY) >= 25){
                    barrageVisible = true;
                    updateVisibility();
                } else if (touchMoveY - touchDownY < 0 && Math.abs(touchMoveY - touchDownY) >= 25) {
                    barrageVisible = false;
                    updateVisibility();
                }
                break;
        }
        return true;
    }

    public void updateVisibility(){
        if(barrageButton != null){
            if (barrageVisible) {
                barrageButton.setVisibility(View.VISIBLE);
            } else {
                barrageButton.setVisibility(View.GONE);
            }
        }
    }

    public void pauseVisibleViews(AbsListView view){
        if(!viewsPaused) {
            int first = view.getFirstVisiblePosition();
            int last = view.getLastVisiblePosition();
            for (int tmp = first; tmp <= last; tmp++) {
                // getChildAt counts from the first visible child, so the adapter position is
                // shifted by first to get the child index.
                View tmpView = view.getChildAt(tmp - first);
                if (tmpView instanceof MicroblogView) {
                    MicroblogView microblogView = (MicroblogView) tmpView;
                    microblogView.pauseBarrage();
                }
            }
            viewsPaused = true;
        }
    }

    /**
     * Releases and pauses every visible MicroblogView, then resumes only the one spanning midLineY
     * and remembers it. Example: with midLineY 320, a row with top 200 and bottom 500 is resumed.
     * It clears viewsPaused first, so the next pause call takes effect again.
     */
    public void resumeVisibleViews(AbsListView view){
        viewsPaused = false;
        int first = view.getFirstVisiblePosition();
        int last = view.getLastVisiblePosition();
        for(int tmp = first; tmp <= last; tmp ++){
            View tmpView = view.getChildAt(tmp - first);
            if (tmpView instanceof MicroblogView) {
                MicroblogView microblogView = (MicroblogView) tmpView;
                microblogView.releaseBarrage();
                microblogView.pauseBarrage();
                if (midLineY >= tmpView.getTop() && midLineY <= tmpView.getBottom()) {
                    currentMicroblogView = microblogView;
                    currentMicroblogView.resumeBarrage();
                }
            }
        }
    }

    /**
     * Acts only on the row last chosen by resumeVisibleViews; before any row has been chosen it
     * does nothing.
     */
    public void pauseCurrentView(){
        if(currentMicroblogView != null){
            currentMicroblogView.pauseBarrage();
        }
    }
}
