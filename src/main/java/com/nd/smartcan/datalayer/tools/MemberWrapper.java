/*
 * Process-wide holder for an IMember implementation plus a list of login listeners. Queries
 * delegate to the implementation given through setImplement and fall back to logged-out values
 * while none is set; notifyLogin calls each registered listener on the caller's thread.
 */
package com.nd.smartcan.datalayer.tools;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.interfaces.IMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户包装
 */
public class MemberWrapper {
	/**
	 * 实际接口实现
	 */
    private IMember mImpl;

    // 单例
    private MemberWrapper() {
        // 保留对Hack类的引用
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    /** 私有句柄  */
    private static MemberWrapper mInstance;

    /** 获得单例 */
    public static MemberWrapper instance() {
        // Double-checked creation: once the instance exists, the outer check skips locking.
        if (mInstance == null) {
            synchronized (MemberWrapper.class) {
                if (mInstance == null) {
                    mInstance = new MemberWrapper();
                }
            }
        }
        return mInstance;
    }

    /** 设置实际接口 */
    public void setImplement(IMember iMember) {
        this.mImpl = iMember;
    }

    /** 查询登录和Id */
    public boolean isLogin() {
        // Without an implementation the wrapper reports not logged in; memberSeq and getId
        // likewise return "0".
        if (mImpl == null) {
            Logger.i(this.getClass(), "No member implement found, assume not login");
            return false;
        }
        return mImpl.isLogin();
    }

    public String memberSeq() {
        if (mImpl == null) {
            Logger.i(this.getClass(), "No member implement found, assume not login");
            return "0";
        }
        return mImpl.memberSeq();
    }

    public String getId() {
        if (mImpl == null)
            return "0";
        return mImpl.getId();
    }

    
	/**
	 * 登录回调监听器
	 * 
	 */
    public interface LoginListener{
    	/**
    	 * 登录后，回调监听器执行
    	 */
    	void doAction();
    	
    }
    
    /******************************* 增加登录监听 ***********************************************/
    private List<LoginListener> mLoginListenerList;
    
    /**
     * 添加登录监听器
     * @param loginListener 监听器句柄
     */
    public void addLoginListener(LoginListener loginListener){
    	if(loginListener != null){
    		synchronized (loginListener) {
    			// The list is created on first add, so removeLoginListener and notifyLogin must
    			// handle it being null.
    			if(null == mLoginListenerList){
    				mLoginListenerList = new ArrayList<LoginListener>();
    			}
    			// There is no duplicate check: a listener added twice runs twice per notifyLogin,
    			// and one remove drops one occurrence.
    			mLoginListenerList.add(loginListener);
    		}
    	}
    }
    
    /**
     * 移除登录监听器
     * @param loginListener 监听器句柄
     */
    public void removeLoginListener(LoginListener loginListener){
    	if(loginListener != null && mLoginListenerList != null && mLoginListenerList.contains(loginListener)){
    		// 同步监听器
			synchronized (loginListener) {
				mLoginListenerList.remove(loginListener);
			}
    	}
    }
    
    /**
     * 通知登录变化监听器，登录完成或切换登录人后调用此方法
     */
    public void notifyLogin(){
    	if (mLoginListenerList != null && mLoginListenerList.size() > 0) {
			// Iterates over a copy, so a listener may add or remove listeners inside doAction
			// without a ConcurrentModificationException from this loop.
			for(LoginListener listener : new ArrayList<LoginListener>(mLoginListenerList)){
				// 单个监听器处理异常不能影响其他
				try {
					listener.doAction();
				} catch (Exception e) {
					Logger.e(this.getClass(), "catch Exception :"+e.getMessage());
				}
				
			}
		}
    }
    
}
