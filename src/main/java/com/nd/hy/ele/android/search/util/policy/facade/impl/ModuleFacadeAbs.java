/*
 * Holds one MethodProtocol per feature and returns them through the IModuleFacade getters. The
 * fields are filled only by the subclass's buildMethods, which the constructor runs. Until then
 * every getter returns null.
 */
package com.nd.hy.ele.android.search.util.policy.facade.impl;

import com.nd.hy.ele.android.search.util.policy.base.MethodProtocol;
import com.nd.hy.ele.android.search.util.policy.facade.IModuleFacade;

public abstract class ModuleFacadeAbs implements IModuleFacade {

    public  ModuleFacadeAbs() {
        // Runs the subclass override before any subclass field initializers. A subclass field
        // given an initializer would overwrite what buildMethods set, so subclasses assign these
        // fields only inside buildMethods.
        buildMethods();
    }
    
    protected  MethodProtocol ranklist ;
    /*答题 */
    protected MethodProtocol questionAnswer ;
    
    protected MethodProtocol downloadManager ;
    
    protected MethodProtocol courseStudy ;
    
    protected MethodProtocol courseStudyAutoPlay ;
    
    protected MethodProtocol trainCertification ;
    
    protected MethodProtocol coinCertificate ;
    
    protected MethodProtocol examReady; 
    
    //攻关备考
    protected MethodProtocol barrierReady ;
    
    protected MethodProtocol competitionReady ;
    
    @Override
    public MethodProtocol getRanklist() {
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
    public MethodProtocol getCourseStudy(boolean autoplay) {
        // true returns courseStudyAutoPlay and false returns courseStudy, so both fields must be
        // set by buildMethods.
        return autoplay ? courseStudyAutoPlay : courseStudy;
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

    @Override
    public MethodProtocol getBarrierReady() {
        return barrierReady;
    }
    
    @Override
    public MethodProtocol getCompetitionReady() {
        return competitionReady;
    }

    /**
     * Must assign every protocol field. Any field left unassigned makes its getter return null.
     */
    public abstract void buildMethods();
}
