package com.nd.hy.android.elearning.mystudy.util.policy.facade;

import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;

/**
 * 我的学习模块接口声明。
 */
@SuppressWarnings("unused")
public interface IModuleFacade {

    //排行榜
    MethodProtocol getRanklist();

    //问答
    MethodProtocol getQuestionAnswer();

    //下载管理
    MethodProtocol getDownloadManager();

    //资源学习
    MethodProtocol getCourseStudy(boolean isAutoPlay);

    //个人认证
    MethodProtocol getTrainCertification();

    //学币证书
    MethodProtocol getCoinCertificate();

    //考试准备用户信息
    MethodProtocol getExamReady();
}
