/*
 * Single access point for the activity SDK's service objects. Seven services are created on first
 * request and then held in fields of the factory, so repeated calls on the same factory return the
 * same object. The LBS service and the operator are not held here; each call passes through what
 * their own static instance methods return. The constructor is public, so a separately constructed
 * factory keeps its own independent set of services apart from the shared instance.
 */
package com.nd.sdf.activity;

import com.nd.sdf.activity.service.activity.IActActivityService;
import com.nd.sdf.activity.service.activity.impl.ActActivityService;
import com.nd.sdf.activity.service.apply.IActApplyService;
import com.nd.sdf.activity.service.apply.impl.ActApplyService;
import com.nd.sdf.activity.service.area.IActAreaService;
import com.nd.sdf.activity.service.area.impl.ActAreaService;
import com.nd.sdf.activity.service.comment.IActCommentService;
import com.nd.sdf.activity.service.comment.impl.ActCommentService;
import com.nd.sdf.activity.service.image.IActImageService;
import com.nd.sdf.activity.service.image.impl.ActImageService;
import com.nd.sdf.activity.service.interactions.IActInteractionsService;
import com.nd.sdf.activity.service.interactions.impl.ActInteractionsService;
import com.nd.sdf.activity.service.invitations.IActInvitationsService;
import com.nd.sdf.activity.service.invitations.impl.ActInvitationsService;
import com.nd.sdf.activity.service.lbs.ILBSService;
import com.nd.sdf.activity.service.lbs.LBSService;
import com.nd.sdf.activity.service.model.IActivityModelService;
import com.nd.sdf.activity.service.model.impl.ActivityModelService;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

/**
 * 活动服务工厂(单例)
 */

public final class ActivitySdkFactory {

    /**
     * The holder class defers creating the shared factory until getInstance is first called; class
     * initialization runs once, so every getInstance call returns the same object.
     */
    private static class SingletonHolder {
        private static final ActivitySdkFactory INSTANCE = new ActivitySdkFactory();
    }

    /**
     * Public, so besides the shared instance callers can create factories whose services are
     * separate from it.
     */
    public ActivitySdkFactory() {

    }

    public static ActivitySdkFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Null until getActCommentService first runs; it then holds the object for this factory's
     * lifetime.
     */
    private IActCommentService mActCommentService;
    /**
     * 获取活动评论服务
     */
    public IActCommentService getActCommentService() {
        // The first call constructs the comment service; later calls return that same object.
        if (mActCommentService == null) {
            mActCommentService = new ActCommentService();
        }
        return mActCommentService;
    }

    private IActActivityService mIActActivityService;
    /**
     * 获得活动相关接口
     * @return 活动相关接口
     */
    public IActActivityService getActActivityService() {
        if (mIActActivityService == null) {
            mIActActivityService = new ActActivityService();
        }
        return mIActActivityService;
    }

    private IActApplyService mIActApplyService;
    /**
     * 获得报名相关接口
     * @return 报名相关接口
     */
    public IActApplyService getIActApplyService() {
        // Same lazy pattern as the other getters: constructed once per factory, then reused.
        if (mIActApplyService == null) {
            mIActApplyService = new ActApplyService();
        }
        return mIActApplyService;
    }

    private IActInvitationsService mIActInvitationsService;
    /**
     * 获得邀请相关接口
     * @return 邀请相关接口
     */
    public IActInvitationsService getActInvitationsService() {
        if (mIActInvitationsService == null) {
            mIActInvitationsService = new ActInvitationsService();
        }
        return mIActInvitationsService;
    }

    private IActInteractionsService mIActInteractionsService;
    /**
     * 获得活动交互信息的接口
     */
    public IActInteractionsService getActInteractionsService() {
        if (mIActInteractionsService == null) {
            mIActInteractionsService = new ActInteractionsService();
        }
        return mIActInteractionsService;
    }

    private IActAreaService mIAreaService;
    /**
     * 获得地域相关信息接口
     */
    public IActAreaService getAreaService() {
        // The field is assigned only here, so every caller of this factory shares one area
        // service.
        if (mIAreaService == null) {
            mIAreaService = new ActAreaService();
        }
        return mIAreaService;
    }

    private IActImageService mIActImageService;
    /**
     * 获得图片相关信息接口
     */
    public IActImageService getActImageService() {
        if (mIActImageService == null) {
            mIActImageService = new ActImageService();
        }
        return mIActImageService;
    }

    private IActivityModelService mIActivityModelService;
    /**
     * 获得活动抽象模型接口
     */
    public IActivityModelService getActivityModelService() {
        if (mIActivityModelService == null) {
            mIActivityModelService = new ActivityModelService();
        }
        return mIActivityModelService;
    }

    /**
     * 获得LBS相关信息接口
     */
    public ILBSService getLBSService() {
        // Nothing is stored in a field, so whatever LBSService.instance() returns is handed out on
        // every call.
        return LBSService.instance();
    }

    /**
     * 获得活动Operator SDK
     */
    public IActivityOperator getActivityOperator() {
        // Also delegated rather than held, so this factory never creates an operator itself.
        return ActivityOperator.instance();
    }
}
