/*
 * Drives the praise button in a weibo footer. A plain tap toggles a normal praise. With privileges
 * enabled, each tap adds one privilege praise, and rapid taps are batched into a single
 * submission; a long press opens a popup for choosing several praises at once. Every path first
 * mutates the current microblog's CmtIrtObjectCounter, then refreshes the icon, count and
 * privilege badge from it, and finally reports through notifyPraise, which broadcasts the change
 * and calls a callback. The lastClickTime, praiseBase and privilegePraising fields carry a batch
 * from a tap to its delayed check, and isRepeating blocks input while a popup choice counts up on
 * screen.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.utils.common.ToastHelper;
import com.nd.android.weiboui.widget.weibo.PraisePopup;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import utils.EventAspect;

/**
 * 赞
 */
public final class PraiseFooterItem extends AbstractFooterItem implements View.OnLongClickListener, PraisePopup.PraiseListener {

    /**
     * Takes precedence over the inherited callback in notifyPraise. It receives the praise kind
     * constant as its second argument rather than the new count.
     */
    private PraiseCallback praiseCallback;
    private Context itemContext;
    /**
     * True while the count-up started by onPraiseChosen runs; onAction and onLongClick do nothing
     * meanwhile.
     */
    protected boolean isRepeating = false;
    /**
     * Time of the latest privilege tap in the open batch. 0 means no batch is open, and
     * applyPrivilegePraise resets it to 0 after each submission.
     */
    private long lastClickTime = 0;
    private int clickCount = 0;
    /**
     * Praise count captured at the first tap of a batch, so the submitted number is the current
     * count minus this base.
     */
    private int praiseBase = 0;
    
    /**
     * Receives the icon position for the praise effect; when it is null, onPraiseChosen ignores
     * the chosen number entirely.
     */
    private PrivilegeManager.PraisePositionListener effectListener;

    public PraiseFooterItem(Context context) {
        super(context);
        itemContext = context;

        // The layout must be inflated before initView and initChildViews, because both read views
        // from it.
        View contentView = View.inflate(itemContext, R.layout.weibo_layout_footer_item_praise_view, null);
        initView(contentView);
        initChildViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Privilege badge: an icon plus the remaining privilege praise count, shown or hidden by
     * applyState, the popup count-up and onPraiseCancel.
     */
    public View privilegeIcon;
    public TextView privilegeCount;

    @Override
    protected void initView(View contentView) {
        view = contentView;
        // Taps are ignored when TimeFormatter judges the microblog invalid.
        view.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (!TimeFormatter.isInvalidWeibo(microblog)) {
                    onAction();
                }
            }
        });
        // A long press goes to onLongClick, which may open the multi-praise popup.
        view.setOnLongClickListener(this);

    }

    private void initChildViews() {
        setIconView((ImageView) view.findViewById(R.id.iv_footer_icon));
        setCountView((TextView) view.findViewById(R.id.tv_footer_count));
        privilegeIcon = view.findViewById(R.id.iv_Privilege);
        privilegeCount = (TextView) view.findViewById(R.id.tv_Privilege);

        iconView.setImageResource(getIconRes());
    }
    
    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        super.setMicroblog(microblog);
        
        // A microblog without a counter is shown as not praised.
        boolean isPraised = false;
        if(this.microblog.getObjectCount()!=null){
            isPraised = this.microblog.getObjectCount().isPraised();
        }
        
        applyState(isPraised);
    }

    public void setCallback(PraiseCallback callback) {
        this.praiseCallback = callback;
    }

    /**
     * oldCount is the praise count before the change. num receives the irtNum given to
     * notifyPraise, which callers pass as PrivilegeManager.NORMAL_PRAISE or PRIVILEGE_PRAISE.
     */
    interface PraiseCallback {
        void onPraiseChanged(int oldCount, int num);
    }
    
    @Override
    String getZeroText() {
        return itemContext.getString(R.string.weibo_like);
    }

    @Override
    int getIconRes() {
        return R.drawable.social_weibo_icon_praise_normal;
    }
    
    @Override
    long getCount2() {
        // Falls back to 0 when the microblog has no counter.
        return microblog.getObjectCount()!=null ? microblog.getObjectCount().getPraise() : 0;
    }

    @Override
    public void applyState(boolean isOn) {
        super.applyState(isOn);
        iconView.setImageResource(isOn ? R.drawable.social_weibo_icon_praise_chose : R.drawable.social_weibo_icon_praise_normal);
        // An invalid microblog hides the badge. With privileges enabled, the badge shows the
        // remaining count when it is above 0, and is hidden with text 0 when there is no counter
        // or nothing remains. With privileges disabled, the badge visibility is left as it was.
        if(TimeFormatter.isInvalidWeibo(microblog)) {
            privilegeIcon.setVisibility(View.INVISIBLE);
            privilegeCount.setVisibility(View.INVISIBLE);
        } else if(PrivilegeManager.isPrivilegeEnable() && microblog.getObjectCount() != null && microblog.getObjectCount().getPraisedRemain() > 0) {
            privilegeIcon.setVisibility(View.VISIBLE);
            privilegeCount.setText(String.valueOf(microblog.getObjectCount().getPraisedRemain()));
            privilegeCount.setVisibility(View.VISIBLE);
        } else if (PrivilegeManager.isPrivilegeEnable() && (microblog.getObjectCount() == null || microblog.getObjectCount().getPraisedRemain() == 0)) {
        	privilegeIcon.setVisibility(View.INVISIBLE);
        	privilegeCount.setText(String.valueOf(0));
        	privilegeCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    void onAction() {
        // When ensureLoggedIn returns true, the tap stops here.
        if (WeiboNavigator.ensureLoggedIn(itemContext)) {
            return;
        }
        if (isRepeating) {
            return;
        }
        // With privileges, each tap adds one privilege praise. Otherwise the tap toggles a normal
        // praise and reports the count from before the toggle.
        if (PrivilegeManager.isPrivilegeEnable()) {
            praiseWithPrivilege();
        } else {
            notifyPraise(togglePraise(), PrivilegeManager.NORMAL_PRAISE, null);
        }
    }

    /*
     * 通知点赞或者取消点赞
     * irtNum == NORMAL_PRAISE 时为普通点赞或者取消点赞
     * 否则为特权点赞
     */
    protected void notifyPraise(int oldCount, int irtNum, MicroblogInfoExt microblog) {
        // A normal praise broadcasts the like flag and count of the field microblog. Any other
        // kind broadcasts the microblog passed in, which callers give as that same field.
        if (irtNum == PrivilegeManager.NORMAL_PRAISE) {
            MicroblogBroadcastHelper.sendLikeChanged(itemContext, //
                    this.microblog.getId(),//
                    this.microblog.getObjectCount().isPraised(),//
                    this.microblog.getObjectCount().getPraise(),
                    false);
        } else {
        	// 特权点赞只广播相应的microblog信息
        	MicroblogBroadcastHelper.sendInfoChanged(itemContext, //
        			this.microblog.getId(), microblog);
        }

        // Only one callback is notified: praiseCallback if set, otherwise the inherited callback
        // with the new praise count.
        if (praiseCallback != null) {
            praiseCallback.onPraiseChanged(oldCount, irtNum);
        } else if (callback != null) {
            callback.onPraiseChanged(oldCount, this.microblog.getObjectCount().getPraise());
        }
    }

    protected void praiseWithPrivilege() {
        // 特权点赞：连续快速点击会合并成一次提交
        CmtIrtObjectCounter cmtIrtObjectCounter = microblog.getObjectCount();
        // With no privilege praises left, the limit message is shown and nothing changes.
        if (cmtIrtObjectCounter.getPraisedRemain() <= 0) {
            ToastHelper.showMessage(itemContext.getResources().getString(R.string.weibo_privilege_praise_max_tips, PrivilegeManager.MAX_PRAISE));
            return;
        }
        // The previous tap time is kept so that the gap to this tap decides below whether the
        // batch continues.
        final long tmp = lastClickTime;
        lastClickTime = System.currentTimeMillis();
        clickCount++;
        
        final CmtIrtObjectCounter counter = microblog.getObjectCount();
        // The base is taken before this tap's increment: a count of 10 gives praiseBase 10, and
        // the count then becomes 11.
        if(tmp == 0)
        	praiseBase = counter.getPraise();
        // Local state and views are updated at once for every tap, before anything is submitted.
        counter.setPraised(true);
        counter.setPraise(counter.getPraise() + 1);
        counter.setPraisedAlready(counter.getPraisedAlready() + 1);
        counter.setPraisedRemain(counter.getPraisedRemain() - 1);
        
        setCount(counter.getPraise());
        applyState(true);
        //上特效
        startPraiseAnimation();
        if(effectListener != null) {
        	float startX = iconView.getLeft();
        	float startY = iconView.getTop();
        	effectListener.onPositionChanged(1, startX, startY);
        }
        // A first tap, or one within 500 ms of the previous tap, extends the batch and schedules a
        // check 1000 ms later on the main thread. The check submits only if nothing was submitted
        // since and more than 500 ms have passed since the latest tap. Example: taps at 0 and 300
        // ms on a count of 10 schedule checks at 1000 and 1300 ms. At 1000 ms the gap is 700 ms,
        // so 2 praises on base 10 are submitted; at 1300 ms privilegePraising is true, so that
        // check skips.
        if (lastClickTime - tmp < 500 || tmp == 0) {
        	privilegePraising = false;
        	rx.Single.just(null).delay(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Object o) {
                	if(!privilegePraising) {
                		if(System.currentTimeMillis() - lastClickTime > 500)
                			applyPrivilegePraise(praiseBase, counter.getPraise() - praiseBase, counter.getPraisedAlready(), counter.getPraisedRemain());
                	}
                }
            });
        } else {
        	// A tap 500 ms or more after the previous one, while a batch is still open, submits
        	// the whole batch including this tap at once. Any pending check then skips because
        	// privilegePraising is set.
        	applyPrivilegePraise(praiseBase, counter.getPraise() - praiseBase, counter.getPraisedAlready(), counter.getPraisedRemain());
        }
        Map<String, Object> paramMap = new MapScriptable<String, String>();
        paramMap.put("type", "privilege");
        EventAspect.statisticsEvent(itemContext, "social_weibo_action_praise", paramMap);
    }
    
    /**
     * Set once the current batch is submitted, so pending delayed checks do not submit it again;
     * cleared whenever a tap extends a batch.
     */
    private boolean privilegePraising;
    
    /**
     * Sends irtNum privilege praises, then closes the batch by resetting lastClickTime and
     * clickCount, so the next tap captures a new base.
     */
    private void applyPrivilegePraise(int oldCount, int irtNum, int already, int remain) {
    	PrivilegeManager.doPrivilegePraise(microblog, irtNum);
    	privilegePraising = true;
    	lastClickTime = 0;
    	clickCount = 0;
    	notifyPraise(oldCount, PrivilegeManager.PRIVILEGE_PRAISE, microblog);
    }

    /**
     * @return 原来的点赞数
     */
    protected int togglePraise() {

        // Mutates the counter in place, updates the icon and count, and starts a PraiseTask with
        // actionType 1 for a cancel or 0 for a praise.
        final CmtIrtObjectCounter counter = microblog.getObjectCount();
        int oldPraiseCnt = counter.getPraise();
        boolean oldPraiseState = counter.isPraised();

        int actionType = oldPraiseState ? 1 : 0;
        counter.setPraised(!oldPraiseState);

        if (oldPraiseState) {
            EventAspect.statisticsEvent(itemContext, "microblog_cancel_praise_microblog", null);

            // Cancelling removes every praise this user gave, privilege ones included, and returns
            // them to the remaining pool, capped at MAX_PRAISE when privileges are enabled.
            // Example: count 15, already 3, remain 7 gives count 12, remain 10 or MAX_PRAISE if
            // lower, and already 0.
            counter.setPraise(oldPraiseCnt - counter.getPraisedAlready());
            //还原特权点数
            int priRemain = counter.getPraisedRemain() + counter.getPraisedAlready();
            if (priRemain > PrivilegeManager.MAX_PRAISE && PrivilegeManager.isPrivilegeEnable()) {
                priRemain = PrivilegeManager.MAX_PRAISE;
            }
            counter.setPraisedRemain(priRemain);
            counter.setPraisedAlready(0);

            applyState(false);
            startPraiseAnimation();
            int likeNum = counter.getPraise();
            setCount(likeNum);

            Map<String, Object> paramMap = new MapScriptable<String, String>();
            paramMap.put("type", "normal");
            EventAspect.statisticsEvent(itemContext, "social_weibo_action_cancel_praise", paramMap);
        } else {
            EventAspect.statisticsEvent(itemContext, "microblog_praise_microblog", null);

            // Praising adds one to the count and moves one from the remaining pool to already
            // used, just as a privilege tap does.
            counter.setPraised(true);
            counter.setPraise(counter.getPraise() + 1);
            counter.setPraisedAlready(counter.getPraisedAlready() + 1);
            counter.setPraisedRemain(counter.getPraisedRemain() - 1);
            
            setCount(counter.getPraise());
            applyState(true);
            startPraiseAnimation();

            Map<String, Object> paramMap = new MapScriptable<String, String>();
            paramMap.put("type", "normal");
            EventAspect.statisticsEvent(itemContext, "social_weibo_action_praise", paramMap);
        }

        // Only one PraiseTask runs at a time. A toggle made while one is running changes local
        // state without starting another task.
        if (praiseTask == null || praiseTask.getStatus() != AsyncTask.Status.RUNNING) {
            praiseTask = new PraiseTask(microblog, actionType, itemContext);
            BaseLoadingTask.executeTask(praiseTask);
        }
        return oldPraiseCnt;
    }

    private void startPraiseAnimation() {
        Animation animation = AnimationUtils.loadAnimation(itemContext, R.anim.weibo_item_praise_anim);
        iconView.startAnimation(animation);
    }
    
    protected PraiseTask praiseTask;

    /**
     * Opens the popup only when privileges are enabled, the microblog is valid and no count-up is
     * running. Returning true consumes the long press, so no click follows it.
     */
    @Override
    public boolean onLongClick(View v) {
        if (PrivilegeManager.isPrivilegeEnable() && microblog != null && !TimeFormatter.isInvalidWeibo(microblog)) {
            if (isRepeating) {
                return false;
            }
            PraisePopup popup = new PraisePopup(itemContext);
            popup.setListener(this);
            popup.show(getView(), microblog.getObjectCount());
            return true;
        }
        return false;
    }

    @Override
    public void onPraiseChosen(int num) {
    	if(effectListener != null) {
            isRepeating = true;
            // The counter moves by num at once, while the views below count up one step at a time.
            PrivilegeManager.INSTANCE.doPrivilegePraise(microblog, num);
            float startX = iconView.getLeft();
            float startY = iconView.getTop();
            effectListener.onPositionChanged(num, startX, startY);

            iconView.setImageDrawable(itemContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_chose));
            final CmtIrtObjectCounter counter = microblog.getObjectCount();
            // oldCount and num2 both hold the count before the change, and remain holds the badge
            // value before it.
            final int oldCount = counter.getPraise();
            final int remain = counter.getPraisedRemain();
            final int num2 = counter.getPraise();
            counter.setPraised(true);
            counter.setPraise(counter.getPraise()+num);
            counter.setPraisedAlready(counter.getPraisedAlready()+num);
            counter.setPraisedRemain(counter.getPraisedRemain()-num);
            // Zipping 1..num with a 10 ms interval emits 1, 2, …, num, one every 10 ms, delivered
            // on the main thread. Example: count 20, remain 5, num 3 shows 21, 22, 23 with badge
            // 4, 3, 2. With num 5, the last step reaches 0 and hides the badge.
            Observable.zip(Observable.range(1, num), Observable.interval(10, TimeUnit.MILLISECONDS).take(num), new Func2<Integer, Long, Integer>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Integer call(Integer integer, Long aLong) {
                    return integer;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCompleted() {
                    // When the count-up ends, taps are allowed again and the change is reported.
                    isRepeating = false;
                    notifyPraise(oldCount, PrivilegeManager.PRIVILEGE_PRAISE, microblog);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Object o) {
                	updateCount((Integer)o);
                }
                
                private void updateCount(Integer integer) {
                	countView.setText(String.valueOf(num2 + integer));
                	if(remain - integer > 0)
                		privilegeCount.setText(String.valueOf(remain - integer));
                	else {
                		privilegeIcon.setVisibility(View.GONE);
                		privilegeCount.setVisibility(View.GONE);
                	}
                }
            });
    	}
    }

    @Override
    public void onPraiseCancel() {
        final CmtIrtObjectCounter counter = microblog.getObjectCount();
        //还原特权
        PrivilegeManager.cancelAllPrivilegePraise(microblog);
        int oldCount = counter.getPraise();
        //总赞数减去已用的特权赞
        counter.setPraised(false);
        counter.setPraise(counter.getPraise() - counter.getPraisedAlready());
        //剩余特权次数加回已用次数,不超过上限
        int priRemain = counter.getPraisedRemain() + counter.getPraisedAlready();
        if (priRemain > PrivilegeManager.MAX_PRAISE && PrivilegeManager.isPrivilegeEnable()) {
            priRemain = PrivilegeManager.MAX_PRAISE;
        }
        counter.setPraisedRemain(priRemain);
        counter.setPraisedAlready(0);

        int likeNum = counter.getPraise();
        // A zero count shows the like label instead of 0.
        if (likeNum > 0) {
            countView.setText(String.valueOf(likeNum));
        } else {
            countView.setText(R.string.weibo_like);
        }
        iconView.setImageDrawable(itemContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_normal));
        // The badge is shown with the restored remaining count, whatever its value.
        privilegeCount.setText(String.valueOf(counter.getPraisedRemain()));
        privilegeCount.setVisibility(View.VISIBLE);
        privilegeIcon.setVisibility(View.VISIBLE);
        notifyPraise(oldCount, PrivilegeManager.PRIVILEGE_PRAISE, microblog);
    }

    public void setEffectListener(PrivilegeManager.PraisePositionListener mPraiseEffectListener) {
        effectListener = mPraiseEffectListener;
    }
}
