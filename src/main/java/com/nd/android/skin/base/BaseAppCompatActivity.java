/*
 * Base AppCompat activity that creates its Skin before super.onCreate, letting subclasses set a
 * theme in applyThemeStyle first. setTheme only records the id for Skin.create, while setSysTheme
 * applies a theme to the platform.
 */
package com.nd.android.skin.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuInflater;

import com.nd.android.skin.ISkinDelegate;
import com.nd.android.skin.Skin;
import com.nd.android.skin.loader.BaseSupportMenuInflater;
import com.nd.android.skin.loader.PageContext;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseAppCompatActivity extends AppCompatActivity implements SkinActivityImpl,ISkinDelegate {

	protected Skin mSkin;
	private int mThemeId = 0;

	public BaseAppCompatActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mSkin = skinCreate();
		applyThemeStyle();
		super.onCreate(savedInstanceState);
	}

	@NonNull
	protected Skin skinCreate() {
		return Skin.create(this,getDelegate(),mThemeId);
	}

	/*
	 * 子类可覆盖此方法来设置主题，在super.onCreate()之前调用
	 */
	protected void applyThemeStyle(){

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mSkin != null){
			mSkin.destroy();
		}
	}

	@Override
	public Skin getSkin() {
		return mSkin;
	}

	@Override
	public void setTheme(int resid) {
		mThemeId = resid;
	}

	public int getThemeId(){
		return mThemeId;
	}

	@Override
	public  void setSysTheme(int resid){
		super.setTheme(resid);
	}

	@NonNull
	@Override
	public MenuInflater getMenuInflater() {
		// Each call builds a fresh page context over the system skin context, so inflated menus
		// are skinned too.
		SkinContext skinContext = new PageContext(this, PageContext.getSystemSkinContext());
		return new BaseSupportMenuInflater(this, skinContext);
	}
}
