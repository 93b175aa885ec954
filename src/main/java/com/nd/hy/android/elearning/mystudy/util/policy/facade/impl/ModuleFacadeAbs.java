/*
 * Holds one MethodProtocol per feature and returns them from the IModuleFacade getters, while
 * subclasses fill the fields in buildMethods. The instance initializer calls buildMethods while
 * this class is being constructed, before any subclass field initializer or constructor body runs,
 * so buildMethods may only rely on these inherited fields.
 */
package com.nd.hy.android.elearning.mystudy.util.policy.facade.impl;

import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.util.policy.facade.IModuleFacade;

/**
 * 基类，添加相关调用抽象方法。
 */
public abstract class ModuleFacadeAbs implements IModuleFacade {

    {
        //构建方法入口
        buildMethods();
    }

    //排行榜
    protected MethodProtocol ranklist;
    //问答
    protected MethodProtocol questionAnswer;
    //下载管理
    protected MethodProtocol downloadManager;
    //资源学习
    protected MethodProtocol courseStudy;
    //资源学习(自动播放)
    protected MethodProtocol courseStudyAutoPlay;
    //个人认证
    protected MethodProtocol trainCertification;
    //学币证书
    protected MethodProtocol coinCertificate;
    //考试准备用户信息
    protected MethodProtocol examReady;


    @Override
    public MethodProtocol getRanklist() {
        // Each getter returns null if buildMethods left its field unassigned.
        return ranklist;
    }

    @Override
    public MethodProtocol getQuestionAnswer() {
        return questionAnswer;
    }

    @Override
    public MethodProtocol getDownloadManager() {
        return downloadManager;
    }

    @Override
    public MethodProtocol getCourseStudy(boolean isAutoPlay) {
        // Two separate objects back this getter: true picks the auto-play entry, false the plain
        // one.
        return isAutoPlay ? courseStudyAutoPlay : courseStudy;
    }

    @Override
    public MethodProtocol getTrainCertification() {
        return trainCertification;
    }

    @Override
    public MethodProtocol getCoinCertificate() {
        return coinCertificate;
    }

    @Override
    public MethodProtocol getExamReady() {
        return examReady;
    }

    //构建方法
    public abstract void buildMethods();

}
