/*
 * Footer item with a praise half and a tread half that are kept mutually exclusive: praising a
 * treaded microblog also cancels the tread, and treading a praised one also cancels the praise.
 * Each toggle creates the microblog's CmtIrtObjectCounter when absent, mutates it in place and
 * updates the icons and count. It also plays an animation, reports the icon position to the effect
 * listener when one is set, and starts a PraiseTask or TreadTask unless one is already running.
 * Input comes only from the two tap areas bound in bindClickListeners; onAction does nothing.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utils.EventAspect;

/**
 * 赞和踩
 */
public final class UpstepFooterItem extends AbstractFooterItem {

    public UpstepFooterItem(Context context) {
        super(context);
        // The layout must be inflated before initView and initViews, which read views from it.
        View contentView = View.inflate(context, R.layout.weibo_layout_footer_item_upstep_view, null);
        initView(contentView);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private ImageView stepIcon;

    private void initViews() {

        setIconView((ImageView) view.findViewById(R.id.iv_footer_icon));
        setCountView((TextView) view.findViewById(R.id.tv_footer_count));
        iconView.setImageResource(getIconRes());

        stepIcon = (ImageView) view.findViewById(R.id.iv_footer_icon_step);

        bindClickListeners();
    }

    private View.OnClickListener stepClickListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // After the login check, an invalid microblog is ignored; otherwise the tread count
            // from before the toggle is passed on.
            if(WeiboNavigator.ensureLoggedIn(context)) {
                return;
            }
            if (!TimeFormatter.isInvalidWeibo(microblog)) {
                int stepCnt = toggleTread();
                notifyTread(stepCnt);
            }
        }
    };

    private View.OnClickListener praiseClickListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            if(WeiboNavigator.ensureLoggedIn(context)) {
                return;
            }
            if (!TimeFormatter.isInvalidWeibo(microblog)) {
                // The praise count from before the toggle is passed to notifyPraise.
                int likeCount = togglePraise();
                notifyPraise(likeCount);
            }
        }

    };

    private void bindClickListeners() {
        // The root's own click is removed so that only the praise and tread areas respond.
        view.setOnClickListener(null);
        view.findViewById(R.id.footer_item_praise_part).setOnClickListener(praiseClickListener);
        iconView.setOnClickListener(praiseClickListener);
        countView.setOnClickListener(praiseClickListener);
        
        stepIcon.setOnClickListener(stepClickListener);
        view.findViewById(R.id.footer_item_step_part).setOnClickListener(stepClickListener);
    }

    protected int togglePraise() {

        CmtIrtObjectCounter cmtIrtObjectCounter = microblog.getObjectCount();
        // A missing counter is created and attached, so the rest of the method and notifyPraise
        // can read it.
        if(cmtIrtObjectCounter==null){
            cmtIrtObjectCounter = new CmtIrtObjectCounter();
            microblog.setObjectCount(cmtIrtObjectCounter);
        }
        
        int oldPraiseCnt = cmtIrtObjectCounter.getPraise();
        boolean oldPraiseState = cmtIrtObjectCounter.isPraised();

        // 1 means cancel and 0 means praise; the value is passed to PraiseTask.
        int actionType = oldPraiseState ? 1 : 0;
        cmtIrtObjectCounter.setPraised(!oldPraiseState);

        if (oldPraiseState) {
            EventAspect.statisticsEvent(context, "microblog_cancel_praise_microblog", null);

            // Cancelling removes every praise this user gave, privilege ones included, and returns
            // them to the remaining pool, capped at MAX_PRAISE when privileges are enabled.
            cmtIrtObjectCounter.setPraise(oldPraiseCnt - cmtIrtObjectCounter.getPraisedAlready());
            //还原特权点数
            int priRemain = cmtIrtObjectCounter.getPraisedRemain() + cmtIrtObjectCounter.getPraisedAlready();
            if (priRemain > PrivilegeManager.MAX_PRAISE && PrivilegeManager.isPrivilegeEnable()) {
                priRemain = PrivilegeManager.MAX_PRAISE;
            }
            cmtIrtObjectCounter.setPraisedRemain(priRemain);
            cmtIrtObjectCounter.setPraisedAlready(0);

            setPraiseIcon(false);
            int likeNum = cmtIrtObjectCounter.getPraise();

            setCount(likeNum);



            Map<String, Object> paramMap = new MapScriptable<String, String>();
            paramMap.put("type", "normal");
            EventAspect.statisticsEvent(context, "social_weibo_action_cancel_praise", paramMap);
        } else {
            EventAspect.statisticsEvent(context, "microblog_praise_microblog", null);

            cmtIrtObjectCounter.setPraised(true);
            cmtIrtObjectCounter.setPraise(cmtIrtObjectCounter.getPraise() + 1);
            cmtIrtObjectCounter.setPraisedAlready(cmtIrtObjectCounter.getPraisedAlready() + 1);
            cmtIrtObjectCounter.setPraisedRemain(cmtIrtObjectCounter.getPraisedRemain() - 1);

            setCount(cmtIrtObjectCounter.getPraise());
            setPraiseIcon(true);
            bindViews(iconView);

            // The plus drawable is set on PrivilegeManager before the listener gets one praise at
            // the icon's left edge and a third of its bottom.
            if(effectListener != null) {
                float startX = iconView.getLeft();
                float startY = iconView.getBottom();
                Drawable drawable = context.getResources().getDrawable(R.drawable.social_weibo_icon_praise_plus);
                List<Drawable> drawableList = new ArrayList<>();
                drawableList.add(drawable);
                PrivilegeManager.setDrawables(drawableList);
                effectListener.onPositionChanged(1, startX, startY/3);
            }
            // Praise and tread exclude each other, so an existing tread is cancelled here. The
            // cancel branch of toggleTread does not call togglePraise, so this cannot loop.
            if(isTread2()){
                int stepCnt = toggleTread();
                notifyTread(stepCnt);
            }
            EventAspect.statisticsEvent(context, "social_weibo_action_praise", null);
        }

        // Only one PraiseTask runs at a time; later toggles while it runs change local state only.
        if (praiseTask == null || praiseTask.getStatus() != AsyncTask.Status.RUNNING) {
            praiseTask = new PraiseTask(microblog, actionType, context);
            BaseLoadingTask.executeTask(praiseTask);
        }
        return oldPraiseCnt;
    }

    private int toggleTread(){
        CmtIrtObjectCounter cmtIrtObjectCounter = microblog.getObjectCount();
        if(cmtIrtObjectCounter==null){
            cmtIrtObjectCounter = new CmtIrtObjectCounter();
            microblog.setObjectCount(cmtIrtObjectCounter);
        }

        int oldTreadCnt = cmtIrtObjectCounter.getTread();
        boolean oldTreadState = cmtIrtObjectCounter.isTread();

        int actionType = oldTreadState ? 1 : 0;
        cmtIrtObjectCounter.setIsTread(!oldTreadState);

        if (oldTreadState) {
            // A tread counts 1 per user, so cancelling subtracts exactly 1.
            cmtIrtObjectCounter.setTread(oldTreadCnt-1);
            setStepIcon(false);
            EventAspect.statisticsEvent(context, "social_weibo_action_cancel_tread", null);
        } else {
            cmtIrtObjectCounter.setTread(cmtIrtObjectCounter.getTread() + 1);
            setStepIcon(true);
            bindViews(stepIcon);
            if(effectListener != null) {
                float startX = stepIcon.getLeft();
                float startY = stepIcon.getBottom();
                Drawable drawable = context.getResources().getDrawable(R.drawable.social_weibo_icon_step_plus);
                List<Drawable> drawableList = new ArrayList<>();
                drawableList.add(drawable);
                PrivilegeManager.setDrawables(drawableList);
                effectListener.onPositionChanged(1, startX, startY/3);
            }
            // A praise is cancelled when treading. The cancel branch of togglePraise does not call
            // toggleTread, so this cannot loop.
            if(isPraised2()){
                int likeCnt = togglePraise();
                notifyPraise(likeCnt);

            }

            EventAspect.statisticsEvent(context, "social_weibo_action_tread", null);
        }

        // Only one TreadTask runs at a time; later toggles while it runs change local state only.
        if(treadTask==null || treadTask.getStatus()!= AsyncTask.Status.RUNNING){
            treadTask = new TreadTask(microblog,actionType,context);
            BaseLoadingTask.executeTask(treadTask);
        }

        return oldTreadCnt;
    }

    protected PraiseTask praiseTask;
    protected TreadTask treadTask;

    protected void notifyPraise(int oldCount) {
        // Broadcasts the current like flag and count, then gives the callback the old and new
        // counts.
        MicroblogBroadcastHelper.sendLikeChanged(context,//
                microblog.getId(),//
        		microblog.getObjectCount().isPraised(),//
                microblog.getObjectCount().getPraise(),
                false);
        if (callback != null) {
            callback.onPraiseChanged(oldCount, microblog.getObjectCount().getPraise());
        }
    }

    protected void notifyTread(int oldTreadCnt) {
        // Broadcasts the current tread flag and count.
        MicroblogBroadcastHelper.sendTreadChanged(context, microblog.getId(), microblog.getObjectCount().isTread(), microblog.getObjectCount().getTread());
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        super.setMicroblog(microblog);
        applyState(false);// 这里只是用来设置图标
    }

    @Override
    String getZeroText() {
        return context.getString(R.string.weibo_like);
    }

    @Override
    int getIconRes() {
        return R.drawable.social_weibo_icon_praise_normal;
    }

    @Override
    long getCount2() {
        return microblog.getObjectCount()!=null ? microblog.getObjectCount().getPraise() : 0;
    }

    /**
     * 赞的总数大于999时显示999+
     */
    @Override
    public void setCount(long num) {
        // Example: 1000 shows "999+", 5 shows "5", and 0 or less shows the like label.
        if (num > 999) {
            countView.setText("999+");
        } else if (num > 0) {
            countView.setText(Long.toString(num));
        } else {
            countView.setText(getZeroText());
        }
    }


    @Override
    void onAction() {

    }

    @Override
    public void applyState(boolean isOn) {
        // The argument is ignored and both icons come from the counter. When the counter marks
        // both praise and tread, only the praise icon shows as chosen.
        boolean _isPraised = isPraised2();
        setPraiseIcon(_isPraised);
        boolean _isTread = false;// 相互排斥

        if(!_isPraised){
            _isTread = isTread2();
        }
        setStepIcon(_isTread);
    }

    private boolean isTread2() {
        // Without a counter, the microblog counts as not treaded.
        boolean _isTread = false;

        if (microblog.getObjectCount() != null) {
            _isTread = microblog.getObjectCount().isTread();
        }
        return _isTread;
    }

    private boolean isPraised2() {
        // Without a counter, the microblog counts as not praised.
        boolean _isPraised = false;
        if (microblog.getObjectCount() != null) {
            _isPraised = microblog.getObjectCount().isPraised();
        }
        return _isPraised;
    }

    private void setPraiseIcon(boolean isOn) {
        iconView.setImageResource(isOn ? R.drawable.social_weibo_icon_praise_chose : R.drawable.social_weibo_icon_praise_normal);
    }

    private void setStepIcon(boolean isOn) {
        stepIcon.setImageResource(isOn ? R.drawable.social_weibo_icon_step_chose : R.drawable.social_weibo_icon_step_normal);
    }

    private void bindViews(View view){
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.weibo_item_praise_anim);
        view.startAnimation(animation);
    }

    private PrivilegeManager.PraisePositionListener effectListener;

    public void setEffectListener(PrivilegeManager.PraisePositionListener mPraiseEffectListener){
        effectListener = mPraiseEffectListener;
    }
}
