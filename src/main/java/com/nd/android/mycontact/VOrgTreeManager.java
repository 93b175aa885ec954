/*
 * Process-wide singleton that launches SelVOrgActivity in a given mode and keeps the listeners to
 * notify when an organization is picked. Each startSelVOrg variant stores its listener before
 * starting the activity, and OnVOrgSelcallBack forwards the chosen id, name and Organization to
 * whichever listener slots are set. Listeners stay registered until they are replaced or clear()
 * runs.
 */
package com.nd.android.mycontact;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.android.mycontact.activity.SelVOrgActivity;
import com.nd.android.mycontact.inter.OnVOrgSelListener;
import com.nd.android.mycontact.inter.OnVOrgSelListener2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;


public class VOrgTreeManager {
	public static final String SEL_VORG_MODE_KEY = "SEL_VORG_MODE_KEY";	
	/**
	 * Mode values are handed unchanged to SelVOrgActivity as the mode argument.
	 */
	public static final int SEL_VORG_MODE_SEL_SINGLE = 0;
	public static final int SEL_VORG_MODE_SEL_VIEW =  1;
	public static final int SEL_VORG_MODE_SEL_FROM_VROOT = 2;

	public static final int SEL_VORG_MODE_SEL_MULTI_SEL = 3;
	
	public static final int SEL_VORG_REQUEST_CODE = 10111;
	
	public static final String SEL_VORG_TITLE_KEY = "title";
	public static final String SEL_VORG_RESULT_KEY_ORG =  "SEL_VORG_RESULT_KEY_ORG";
	public static final String SEL_VORG_RESULT_ORG = "organization";
	
	public static final String SEL_VORG_RESULT_KEY_ORG_ID =  "SEL_VORG_RESULT_KEY_ORG_ID";
	public static final String SEL_VORG_RESULT_KEY_ORG_NAME =  "SEL_VORG_RESULT_KEY_ORG_NAME";
	
	
	private static VOrgTreeManager instance = null;

	/**
	 * The request-code variants fill this slot, while the Context variant and setOnVOrgSelListener
	 * fill the second one.
	 */
	private OnVOrgSelListener mOnVOrgSelListener = null;
	private OnVOrgSelListener2 mOnVOrgSelListener2 = null;

	private VOrgTreeManager(){
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized VOrgTreeManager getInstance(){
		if(instance == null){
			instance = new VOrgTreeManager();
		}
		return instance;
	}
	public void setOnVOrgSelListener(OnVOrgSelListener2 listener){
		mOnVOrgSelListener2 = listener;
	}
	public OnVOrgSelListener2 getVOrgSelCallBack(){
		return mOnVOrgSelListener2;
	}
	
	
	/**
	 * When both listeners are set, both are notified, and the first gets no Organization. Neither
	 * is cleared here, so they fire again on a later selection.
	 */
	public void OnVOrgSelcallBack(long orgid, String orgname, Organization org){
		if(mOnVOrgSelListener != null){
			mOnVOrgSelListener.onSelect(orgid, orgname);
		}
		if(mOnVOrgSelListener2 != null){
			mOnVOrgSelListener2.onSelect(orgid, orgname, org);
		}
	}

    public void startSelVOrg(final Activity context,final int mode,final int requestCode,OnVOrgSelListener listener) {
		this.mOnVOrgSelListener = listener;
		SelVOrgActivity.startVOrgActivity(context, mode,requestCode);
    }
    
   
    public void startSelVOrg(final Activity context,final int mode,final int requestCode,final String title,OnVOrgSelListener listener) {
    	this.mOnVOrgSelListener = listener;
    	SelVOrgActivity.startVOrgActivity(context, mode,requestCode,title);
    }
	
	public void startSelVOrg(Fragment fragment, final int mode,final int requestCode,OnVOrgSelListener listener){
		this.mOnVOrgSelListener = listener;
		SelVOrgActivity.startVOrgActivity(fragment, mode,requestCode);
	}
	
	/**
	 * 不支持for result回调
	 * @param context
	 * @param mode
	 * @param listener
	 */
	public void startSelVOrg(Context context,final int mode,OnVOrgSelListener2 listener){
		// Only the second slot is replaced, so a listener left in the first slot by an earlier
		// call is still notified as well.
		this.mOnVOrgSelListener2 = listener;
		SelVOrgActivity.startVOrgActivity(context, mode);
	}

	public void clear(){
		mOnVOrgSelListener2 = null;
		mOnVOrgSelListener = null;
	}


}
