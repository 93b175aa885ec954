/*
 * Gives its subclasses a common onCreate: it sets up Remember storage, colours the status bar,
 * records the screen size, and takes an ActCmp component from which it keeps an IError and through
 * which subclasses inject themselves in setupComponent. It owns a LoadDataProgressDialog, built in
 * onCreate, driven by lockLoadData and unLockLoadData, and released in onDestroy. Both public
 * confirm-dialog methods pass into one private builder. That builder picks the ActTipsDialog
 * button layout from which click handlers are non-null, and it keeps the newest dialog so
 * dismissConfirmDialog can remove it.
 */
package com.nd.sdf.activityui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;

import com.nd.ent.error.IError;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.ui.fragment.ActTipsDialog;
import com.nd.sdf.activityui.ui.utils.PostCommandUtils;
import com.nd.sdf.activityui.ui.view.LoadDataProgressDialog;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.tumblr.remember.Remember;

public class BaseActivity extends com.nd.ent.BaseActivity {

	
	/**
	 * Set to this activity in onCreate, so it is null before then.
	 */
	protected Context mCtx;
	/**
	 * Screen size in pixels, read once in onCreate; both stay 0 until then and are not updated on
	 * rotation.
	 */
	protected int width;
	protected int height;
	
	/**
	 * Exists only between onCreate and onDestroy, so lockLoadData or unLockLoadData outside that
	 * span would dereference null.
	 */
	private LoadDataProgressDialog mProgressDialog=null;
	/**
	 * Replaced on every successful show, so dismissConfirmDialog only reaches the most recently
	 * shown dialog.
	 */
	private ActTipsDialog mTipsConfirmDialog = null;
	
	/**
	 * Taken from the Dagger component in onCreate; getErrorHint depends on it being set.
	 */
	private IError mIError;

	public BaseActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 设置menu icon
	 * @param item   menu item
	 * @param resId      资源ID，如果有皮肤，会优先使用皮肤资源，找不到则用默认。
	 */
	public static void setMenuIconFromSkin(MenuItem item , int resId){
		// Tries the skin resource first and, if it is null, logs a warning and falls back to the
		// plain resource id.
		Drawable drawable = CommonSkinUtils.getDrawable(resId);
		if(drawable != null){
			item.setIcon(drawable);
		}else{
			Logger.w(BaseActivity.class.getSimpleName(), "setMenuIconFromSkin drawable is empty resId:"+resId);
			item.setIcon(resId);
		}
	}
	
	/**
	 * 提交异步任务.
	 *
	 * @param <T>             Command的类型.
	 * @param cmd             Command对象.
	 * @param callback        回调.
	 */
	protected <T> void postCommand(final Command<T> cmd,final CommandCallback<T> callback) {
		PostCommandUtils.postCommand(this, cmd, callback,true);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Runs before super.onCreate. The application context and package name are passed so the
    	// store is named after the package.
    	Remember.init(getApplicationContext(),
    			getApplicationContext().getPackageName());
    	// Also runs before super.onCreate. The default colour id of 0 comes from
    	// getStatusBarColorResId unless a subclass overrides it.
    	CommonStatusBarUtils.setWindowStatusBarColor(this, getStatusBarColorResId());//获取颜色，并设置状态栏咯
    	super.onCreate(savedInstanceState);
    	mProgressDialog =new LoadDataProgressDialog(this);
    	mCtx = this;
    	
		int[] twoWidth = getWidthAndHeight();
		// For example, a 1080x1920 portrait display gives width 1080 and height 1920.
		if (twoWidth != null&& twoWidth.length == 2) {
			width = twoWidth[0];
			height =twoWidth[1];
		}
		
		// mIError is stored before setupComponent, so subclass injection code can already use
		// getErrorHint.
		ActCmp actCmp = Dagger.instance.actCmp();
		mIError= actCmp.error();
		setupComponent(actCmp);
	}

    /**
     * 注入方法，各个子类公用，在这个方法中Inject这个Activity
     *
     * @param actCmp 组件
     */
    protected void setupComponent(ActCmp actCmp) {

    }

    protected Activity getActivityToStartActivityForResult() {
        return isInAppFactoryTopInterface() ? getParent() : this;
    }

	/**
     *  初始化应用动态变换主题资源。用于子类集成不同样式。
     */
    @Override
    @StyleRes
    protected int initThemeRes()
    {
        return R.style.act_Theme;
    }
	
	/**
	 *  有状态栏（动态设置背景色的） 的activity需要复写此方法
	 *  @return 设置指定颜色。
	 */
	@ColorRes
	protected int getStatusBarColorResId() {
		// 0 stands for no colour resource; subclasses with a coloured status bar return their own
		// id.
		return 0;
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the toast, then calls dismissProgress with both flag values so neither state of
        // the dialog is left showing, and then drops the reference.
        ToastUtil.clearSingToast();
        if(mProgressDialog!=null){
        	mProgressDialog.dismissProgress(false);
        	mProgressDialog.dismissProgress(true);
        	mProgressDialog = null;
        }
    }
    
 //---------------------- 获取屏幕宽高 ---------------------------------------------
	
	/**
	 * 获取宽度和高度
	 */
	private int[] getWidthAndHeight(){
		// Metrics of the default display at call time, so the values reflect the orientation
		// during onCreate.
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		
		int screenWidth = dm.widthPixels;  
		int screenHeigh = dm.heightPixels;
		final int[] twoWidth = new int[]{screenWidth,screenHeigh};
		return twoWidth;
	}
    
	// ------------------------ Dialog区块----------------------------------
	/**
	 * 加遮罩层startAnim 
	 */
	public void lockLoadData() {
		// Passes an empty message to the overload below.
		lockLoadData("");
	}
	
	/**
	 * 加遮罩层startAnim 
	 */
	public void lockLoadData(String msg) {
		mProgressDialog.lockLoadData(msg);
	}
	/**
	 * 消除加遮罩层 
	 */
	public void unLockLoadData() {
		mProgressDialog.unLockLoadData();
	}
	
    /** 
     * 提示信息浮层  
     * @param titleStr 标题  为空时不显示标题
     * @param contentStr 内容  
     * @param leftBtnText 左按钮文字
     * @param rightBtnText 右按钮文字
     * @param leftBtnClick 左按钮事件
     * @param rightBtnClick 右按钮事件
     * @param cancelable 是否可取消
     */     
    public void showConfirmDialog(String titleStr,String contentStr,final String leftBtnText,final String rightBtnText,View.OnClickListener leftBtnClick,View.OnClickListener rightBtnClick,boolean cancelable){
    	// Passes no custom interface, so the button layout is set by which click handlers are
    	// non-null.
    	showCustConfirmDialog(titleStr,contentStr,leftBtnText,rightBtnText,leftBtnClick,rightBtnClick,null,cancelable);
    	
    }
    
    /** 
     * close 按钮框
     */
    public void dismissConfirmDialog(){
    	try {
			// Does nothing while finishing or before any dialog was shown. commitAllowingStateLoss
			// lets the removal go through after state has been saved instead of throwing; any
			// exception is printed and swallowed.
			if(!isFinishing() && null!= mTipsConfirmDialog){
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.remove(mTipsConfirmDialog).commitAllowingStateLoss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
    /** 
     * 自定义提示信息浮层按钮文字  
     * @param titleStr 标题  为空时不显示标题
     * @param contentStr 内容  
     * @param custDialogInter 自定义按钮事件
     * @param cancelable 是否可取消
     */     
	public void showCustConfirmDialog(String titleStr,String contentStr,ActTipsDialog.CustomeDialogInterface custDialogInter,boolean cancelable){
		// The texts and click handlers are all null, so the custom interface alone decides whether
		// the dialog appears; if it is null too, nothing is shown.
		showCustConfirmDialog(titleStr,contentStr,null,null,null,null,custDialogInter,cancelable);
	}
	
	
    /** 
     *  
     * @param titleStr 标题  为空时不显示标题
     * @param contentStr 内容  
     * @param leftBtnText 左按钮文字
     * @param rightBtnText 右按钮文字
     * @param leftBtnClick 左按钮事件
     * @param rightBtnClick 右按钮事件
     * @param custDialogInter 自定义按钮事件
     * @param cancelable 是否可取消
     */     
	private void showCustConfirmDialog(String titleStr,String contentStr,final String leftBtnText,final String rightBtnText,View.OnClickListener leftBtnClick,View.OnClickListener rightBtnClick,ActTipsDialog.CustomeDialogInterface custDialogInter,boolean cancelable){
		 try {
			// Needs at least one of the three handlers; when all are null no dialog is built and
			// mTipsConfirmDialog keeps its old value.
			if(!isFinishing() && !(leftBtnClick==null&&rightBtnClick==null&&custDialogInter==null)){
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				mTipsConfirmDialog= new ActTipsDialog();
				
		    	mTipsConfirmDialog.setCancelable(cancelable);
		    	// This default listener removes the dialog with a plain commit; the single-button
		    	// cases below replace it.
		    	mTipsConfirmDialog.setOnClickListener(new View.OnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(View v) {
						FragmentManager fm1 = getSupportFragmentManager();
						FragmentTransaction ft1 = fm1.beginTransaction();
						ft1.remove(mTipsConfirmDialog).commit();
					}
				});
		    	// Starting layout only; every path below overwrites it.
		    	mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_NO);
		    	//设置默认内容
		    	if(!TextUtils.isEmpty(contentStr)){
		    		mTipsConfirmDialog.setContent(contentStr);
		    	}
		    	//设置默认标题
		    	if(!TextUtils.isEmpty(titleStr)){
		    		mTipsConfirmDialog.setTitle(titleStr);
		    	}
		    	

		    	// Exactly one handler gives a one-button dialog whose text defaults to "确认" (left)
		    	// or "取消" (right) when null or blank. Any other mix, including both null when only
		    	// a custom interface is passed, gives two buttons. For example, a left text of "
		    	// " becomes "确认".
		    	if(leftBtnClick!=null&&rightBtnClick==null){//只显示确定
		    		mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_ONE);
		    		mTipsConfirmDialog.setOnClickListener(leftBtnClick);
					String leftText=leftBtnText==null||"".equals(leftBtnText.trim())?"确认":leftBtnText;
					mTipsConfirmDialog.setLeftBtnText(leftText);		    		
		    	}else if(leftBtnClick==null&&rightBtnClick!=null){//只显示取消
		    		mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_ONE);
		    		mTipsConfirmDialog.setOnClickListener(rightBtnClick);
					String rightText=rightBtnText==null||"".equals(rightBtnText.trim())?"取消":rightBtnText;
					mTipsConfirmDialog.setRightBtnText(rightText);		    		
		    	}else {
		    		mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_TWO);
		    		mTipsConfirmDialog.setLeftOnClickListener(leftBtnClick);
		    		mTipsConfirmDialog.setRightOnClickListener(rightBtnClick);

					String leftText=leftBtnText==null||"".equals(leftBtnText.trim())?"确认":leftBtnText;
					mTipsConfirmDialog.setLeftBtnText(leftText);		

					String rightText=rightBtnText==null||"".equals(rightBtnText.trim())?"取消":rightBtnText;
					mTipsConfirmDialog.setRightBtnText(rightText);	
					
		    	}
		    	//自定义按钮事件。
		    	if(null!=custDialogInter){
		    		// A custom interface forces the two-button layout, overriding the choice made
		    		// above.
		    		mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_TWO);
		    		mTipsConfirmDialog.setCustomeDialogInterface(custDialogInter);
		    	}
				// Each call adds a new fragment under the tag "confrim"; the field then points
				// only to this newest one.
				ft.add(mTipsConfirmDialog,"confrim").commitAllowingStateLoss();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 

	}
	
	/**
	 * 获取异常提示
	 */
	@Override
	protected String getErrorHint(Throwable pThrowable) {
		// Delegates to the IError obtained in onCreate.
		return mIError.getErrorHint(pThrowable);
	}
}
