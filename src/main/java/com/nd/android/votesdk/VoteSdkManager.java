/*
 * Process-wide entry point for the vote SDK. initSdk writes the static base address in
 * VoteRequireUrl, either from a config's URL or from a fixed host per environment. getInstance and
 * getVoteService hand out one lazily built manager and service.
 */
package com.nd.android.votesdk;

import com.nd.android.votesdk.common.VoteRequireUrl;
import com.nd.android.votesdk.service.IVoteService;
import com.nd.android.votesdk.service.impl.VoteService;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class VoteSdkManager {
    private static VoteSdkManager instance;
    private IVoteService voteService;

    private VoteSdkManager() {

    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    static public synchronized   VoteSdkManager getInstance() {
        if (instance == null) {
            instance = new VoteSdkManager();
        }
        return instance;
    }


    public IVoteService getVoteService() {
        if (voteService == null) {

			voteService = new VoteService();
        }
        return voteService;
    }
    
    /**
     * @param config
     */
    public static void initSdk(IVoteSdkConfig config) {
        // A null config leaves BASE_URL unchanged; otherwise a URL X becomes X/v0.2/.
        if (config != null) {
            String voteWholeUrl = config.getVoteUrl();
            String voteHost = voteWholeUrl + "/v0.2/";
            VoteRequireUrl.BASE_URL = voteHost;
        }
    }
    

    /**
     * 初始化Sdk，通过此方法设置基本的host地址
     * @param type 通过此参数方法可以设置不同类型的环境
     */
    public static void initSdk(ProtocolConstant.ENV_TYPE type){
    	// Each host ends in a slash, so the append after the switch yields host/v0.2/; unlisted
    	// types fall back to the formal host, and a null type throws NullPointerException.
    	switch (type) {
		case FORMAL:
			VoteRequireUrl.BASE_URL="http://poll.formal.example/";
			break;
		case TEST:
			VoteRequireUrl.BASE_URL="http://poll.test.example/";
			break;
		case DEV:
			VoteRequireUrl.BASE_URL="http://poll.dev.example/";
			break;
		case PRE_FORMAL:
			VoteRequireUrl.BASE_URL="http://poll.preformal.example/";
			break;
		default:
			VoteRequireUrl.BASE_URL="http://poll.formal.example/";
			break;
		}
    	VoteRequireUrl.BASE_URL+="v0.2/";
    }
}
