/*
 * Lists the component calls a facade must provide, one MethodProtocol per feature. The two
 * implementations return different URIs for the same call.
 */
package com.nd.hy.ele.android.search.util.policy.facade;

import com.nd.hy.ele.android.search.util.policy.base.MethodProtocol;

public interface IModuleFacade {
    
    public MethodProtocol getRanklist();
    
    public MethodProtocol getQuestionAnswer();
    
    public MethodProtocol getDownloadManager();
    
    /**
     * The flag picks between two separate protocols: one whose URI requests autoplay and one
     * without it.
     */
    public MethodProtocol getCourseStudy(boolean autoplay);
    
    public MethodProtocol getTrainCertification();
    
    public MethodProtocol getCoinCertificate();
    
    public MethodProtocol getExamReady();
    
    public MethodProtocol getBarrierReady();
    
    public MethodProtocol getCompetitionReady();
    
}
