package com.nd.android.mycontact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.mycontact.activity.MyContactActivity;
import com.nd.android.mycontact.inter.OnOrgTreeMultiResultListener;
import com.nd.android.mycontact.inter.OnOrgTreeResultListner;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

public class OrgTreeManager {
	/**
	 * 组织树的标题
	 */
	public static final String TREE_TITLE = "tree_title";
	/**
	 * 限制的用户
	 */
	public static final String LIMIT_USERS="limit_users";
	/**
	 * 限制用户时的提示语
	 */
	public static final String LIMIT_TIPS = "limit_tips";
	/**
	 * 起始组织
	 */
	public static final String KEY_ORG_ID = "KEY_ORG_ID";
	
	public static final String KEY_ORG_NAME = "KEY_ORG_NAME";
	
	public static final String KEY_RESULT_USERID = "userId";
	
	public static final String KEY_RESULT_USERIDS = "userIds";
	
	public static final String IS_MULTISELECTED = "is_multiselected";
	public static final String NUM_LIMIT = "num_limit";
	
	public static final String CHECKED_USERS = "checked_users";
	/** 
	 * 根据orgId定位到树节点
	 */
	public static final String KEY_DEFAULT_EXPAND_NODE_ID = "KEY_DEFAULT_EXPAND_NODE_ID";


	private static volatile OrgTreeManager instance = null;
	
	private OnOrgTreeResultListner listner;
	
	private OnOrgTreeMultiResultListener multiResultListener;
	
	private OrgTreeManager(){
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static synchronized OrgTreeManager getInstance(){
		if(instance==null){
			instance = new OrgTreeManager();
		}
		return instance;
	}
	
	/**
	 * 打开组织机构入口
	 * 
	 * @param context
	 */
	public void openOrgTree(Context context){
		openOrgTree(context, null, null, null,null);
	}
	
	public void openOrgTree(Context context,OnOrgTreeResultListner listner){
		openOrgTree(context, null, null, null,listner);
	}
	
	/**
	 * 打开组织机构入口
	 * 
	 * @param context
	 * @param limitUsers 限制的用户列表
	 */
	public void openOrgTree(Context context,long[] limitUsers,OnOrgTreeResultListner listner){
		openOrgTree(context, null, limitUsers, null,listner);
	}
	
	/**
	 * 打开组织机构入口
	 * 
	 * @param context
	 * @param limitUsers 限制的用户列表
	 * @param limitTips 点击非限制用户时的提示语
	 * @param listner 选中某个一个联系人时的回调
	 */
	public void openOrgTree(Context context,long[] limitUsers,String limitTips,OnOrgTreeResultListner listner){
		openOrgTree(context, null, limitUsers, limitTips,listner);
	}
	
	/**
	 * 打开组织机构入口
	 * 
	 * @param context
	 * @param treeTitle 组织机构标题
	 */
	public void openOrgTree(Context context,String treeTitle,OnOrgTreeResultListner listner){
		openOrgTree(context, treeTitle, null, null,listner);
	}
	
	/**
	 * 打开组织机构入口
	 * 
	 * @param context
	 * @param treeTitle 组织机构标题
	 * @param limitUsers 允许选择的联系人列表
	 * @param listner 选中某个一个联系人时的回调
	 */
	public void openOrgTree(Context context,String treeTitle,long[] limitUsers,OnOrgTreeResultListner listner){
		openOrgTree(context, treeTitle, limitUsers, null,listner);
	}
	/**
	 * 打开组织机构入口
	 * 
	 * @param context
	 * @param treeTitle 组织机构标题
	 * @param limitUsers 允许选择的联系人列表
	 * @param limitTips 点击非限制用户时的提示语
	 * @param listner 选中某个一个联系人时的回调
	 */
	public void openOrgTree(Context context,String treeTitle,long[] limitUsers,String limitTips,OnOrgTreeResultListner listner){
		//不要在这里加toast
		this.listner = listner;
		final Intent intent = new Intent(context, MyContactActivity.class);
		if(treeTitle!=null){
			intent.putExtra(TREE_TITLE, treeTitle);
		}
		if(limitUsers!=null){
			intent.putExtra(LIMIT_USERS, limitUsers);
		}
		
		if(!TextUtils.isEmpty(limitTips)){
			intent.putExtra(LIMIT_TIPS, limitTips);
		}
		// Single-select mode; the multi-select entry points set this to true instead.
		intent.putExtra(IS_MULTISELECTED, false);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
		// Android throws at startActivity.
		if(!(context instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	
    /**
     * 打开组织机构入口
     *
     * @param context
     * @param orgId 默认起始机构 ID
     * @param orgName 默认起始机构
     */
    public void openOrgTree(Context context,long orgId,String orgName){
        // Unlike the other launchers, this one neither stores a listener nor adds
        // FLAG_ACTIVITY_NEW_TASK, so the context should be an Activity.
        final Intent intent = new Intent(context, MyContactActivity.class);
        intent.putExtra(KEY_ORG_ID, orgId);
        if(orgName != null){
            intent.putExtra(KEY_ORG_NAME, orgName);
        }
        context.startActivity(intent);
    }
	
	
	/**
	 * 多选结果打开组织机构入口
	 * 
	 * @param context
	 * @param treeTitle 组织机构标题
	 * @param numLimit 最大可选个数
	 * @param multiResultListener 选中某个一个联系人时的回调
	 */
	public void openOrgTree(Context context,String treeTitle,int numLimit,OnOrgTreeMultiResultListener multiResultListener){
		openOrgTree(context, treeTitle, numLimit, null, null, multiResultListener);
	}
	
	/**
	 * 多选结果打开组织机构入口
	 * 
	 * @param context
	 * @param treeTitle 组织机构标题
	 * @param numLimit 最大可选个数
	 * @param limitUsers 限制的用户
	 * @param multiResultListener 选中某个一个联系人时的回调
	 */
	public void openOrgTree(Context context,String treeTitle,int numLimit,long[] limitUsers,OnOrgTreeMultiResultListener multiResultListener){
		openOrgTree(context, treeTitle, numLimit, limitUsers, null, multiResultListener);
	}

	/**
	 * 多选结果打开组织机构入口
	 *
	 * @param context
	 * @param treeTitle 组织机构标题
	 * @param numLimit 最大可选个数
	 * @param limitUsers 限制的用户
	 * @param multiResultListener 选中某个一个联系人时的回调
	 */
	public void openOrgTree(Context context,String treeTitle,int numLimit,long[] limitUsers,String limitTips,OnOrgTreeMultiResultListener multiResultListener){
		// Stored on the singleton; a later call replaces it, and it is cleared after one result is
		// delivered.
		this.multiResultListener = multiResultListener;
		final Intent intent = new Intent(context, MyContactActivity.class);
		if(treeTitle!=null){
			intent.putExtra(TREE_TITLE, treeTitle);
		}
		// Zero or negative means no limit is passed; the overloads without numLimit pass -1 for
		// this reason.
		if(numLimit>0){
			intent.putExtra(NUM_LIMIT, numLimit);
		}
		if(limitUsers!=null){
			intent.putExtra(LIMIT_USERS, limitUsers);
		}
		
		if(!TextUtils.isEmpty(limitTips)){
			intent.putExtra(LIMIT_TIPS, limitTips);
		}
		intent.putExtra(IS_MULTISELECTED, true);
		if(!(context instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	
	/**
	 * 打开组织机构入口
	 * 
	 * @param context
	 * @param treeTitle 组织机构标题
	 * @param numLimit 最大可选个数
	 * @param limitUsers 限制的用户
	 * @param limitTips 点击非限制用户时的提示语
	 * @param checkedUsers  默认选中的用户
	 * @param requestCode 请求码
	 */
	public void openOrgTree(Context context,String treeTitle,int numLimit,long[] limitUsers,String limitTips,long[] checkedUsers,int requestCode){
		//不要在这里加toast
		final Intent intent = new Intent(context, MyContactActivity.class);
		if(treeTitle!=null){
			intent.putExtra(TREE_TITLE, treeTitle);
		}
		
		if(numLimit>0){
			intent.putExtra(NUM_LIMIT, numLimit);
		}
		
		if(limitUsers!=null){
			intent.putExtra(LIMIT_USERS, limitUsers);
		}
		if(!TextUtils.isEmpty(limitTips)){
			intent.putExtra(LIMIT_TIPS, limitTips);
		}
		
		if(checkedUsers!=null){
			intent.putExtra(CHECKED_USERS, checkedUsers);
		}
		intent.putExtra(IS_MULTISELECTED, true);

        // If the context cannot be resolved to an Activity, nothing is started and no error is
        // reported.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
	}
	
	/**
     * 打开组织机构入口
     *
     * @param context
     */
    public void openOrgTreeForVorgMultiSel(Context context,long orgId,String orgName,int numLimit,long[] limitUsers,String limitTips,long[] checkedUsers){
        final Intent intent = new Intent(context, MyContactActivity.class);
        intent.putExtra(OrgTreeManager.KEY_ORG_ID, orgId);
        if(orgName!=null){
    		intent.putExtra(OrgTreeManager.KEY_ORG_NAME, orgName);
    	}
        if(numLimit > 0){
        	intent.putExtra(OrgTreeManager.NUM_LIMIT, numLimit);
        }
        if(limitUsers!=null){
        	intent.putExtra(OrgTreeManager.LIMIT_USERS, limitUsers);
        }
        if(!TextUtils.isEmpty(limitTips)){
			intent.putExtra(OrgTreeManager.LIMIT_TIPS, limitTips);
		}
        if(checkedUsers!=null){
            intent.putExtra(OrgTreeManager.CHECKED_USERS, checkedUsers);
        }
        intent.putExtra(OrgTreeManager.IS_MULTISELECTED, true);
        if(!(context instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
        context.startActivity(intent);
    }
	
	/**
	 * 多选结果打开组织机构入口
	 * 
	 * @param context
	 * @param numLimit 最大可选个数
	 * @param multiResultListener 选中某个一个联系人时的回调
	 */
	public void openOrgTree(Context context,int numLimit,OnOrgTreeMultiResultListener multiResultListener){
		openOrgTree(context, null, numLimit, null, null, multiResultListener);
	}
	
	/**
	 * 多选结果打开组织机构入口
	 * 
	 * @param context
	 * @param numLimit 最大可选个数
	 * @param limitUsers 限制的用户
	 * @param multiResultListener 选中某个一个联系人时的回调
	 */
	public void openOrgTree(Context context,int numLimit,long[] limitUsers,OnOrgTreeMultiResultListener multiResultListener){
		openOrgTree(context, null, numLimit, limitUsers,null, multiResultListener);
	}

    /**
     * 多选结果打开组织机构入口
     *
     * @param context
     * @param numLimit 最大可选个数
     * @param limitUsers 限制的用户
     * @param multiResultListener 选中某个一个联系人时的回调
     */
    public void openOrgTree(Context context,int numLimit,long[] limitUsers,String limitTips,OnOrgTreeMultiResultListener multiResultListener){
        openOrgTree(context, null, numLimit, limitUsers,limitTips, multiResultListener);
    }
	
	/**
	 * 多选结果打开组织机构入口
	 * 
	 * @param context
	 * @param treeTitle 组织机构标题
	 * @param listener 选中某个一个联系人时的回调
	 */
	public void openOrgTree(Context context,String treeTitle,OnOrgTreeMultiResultListener listener){
		openOrgTree(context, treeTitle, -1, null, null, listener);
	}
	
	/**
	 * 多选结果打开组织机构入口
	 * 
	 * @param context
	 * @param listener 选中某个一个联系人时的回调
	 */
	public void openOrgTree(Context context,OnOrgTreeMultiResultListener listener){
		openOrgTree(context, null, -1, null, null, listener);
	}
	
	
	/**
	 * 多选结果打开组织机构入口
	 * 
	 * @param context
	 * @param limitUsers 限制的用户
	 * @param listener 选中某个一个联系人时的回调
	 */
	public void openOrgTree(Context context,long[] limitUsers,OnOrgTreeMultiResultListener listener){
		openOrgTree(context, null, -1, limitUsers,null,listener);
	}

    /**
     * 多选结果打开组织机构入口
     *
     * @param context
     * @param limitUsers 限制的用户
     * @param listener 选中某个一个联系人时的回调
     */
    public void openOrgTree(Context context,long[] limitUsers,String limitTips,OnOrgTreeMultiResultListener listener){
        openOrgTree(context, null, -1, limitUsers,limitTips,listener);
    }
	
	/**
	 * @param user 选中结果
	 */
	public void callBack(User user){
		// The listener is cleared after the call, so each opened tree delivers at most one
		// single-select result.
		if(listner!=null){
			listner.OnResult(user);
		}
		listner = null;
	}
	/**
	 * @param nodeId 需要展开的节点
	 */
	public void openOrgTreeWithExpandNode(Context context, long nodeId) {
        final Intent intent = new Intent(context, MyContactActivity.class);
        intent.putExtra(KEY_DEFAULT_EXPAND_NODE_ID, nodeId);
        intent.putExtra(IS_MULTISELECTED, false);
        if(!(context instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
        context.startActivity(intent);
    }
	
	/**
	 * Returns null once a result has been delivered or clear() has run.
	 */
	public OnOrgTreeResultListner getCallBack(){
		return listner;
	}

	/**
	 * @param users 多选结果
	 */
	public void callBack(List<User> users){
		// Cleared after delivery, so a second result for the same launch is dropped.
		if(multiResultListener!=null){
			multiResultListener.OnResult(users);
		}
		multiResultListener = null;
	}
	
	/**
	 * Drops both listeners, for example when the picker closes without a result, so no stale
	 * callback fires on the next launch.
	 */
	public void clear(){
		multiResultListener = null;
		listner = null;
	}
}
