/*
 * Gathers the display options for a profile header card from the Intent that opened the page. The
 * Intent constructor reads each option through LifeComponent's property readers, resolves the icon
 * name to a drawable id and settles which user id to show. The no-argument constructor leaves
 * every field at its Java default, for callers to fill in through the setters.
 */
package com.nd.pbl.pblcomponent.home.domain;

import android.content.Intent;

import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

//    <prop type="bool" name="IS_OTHER_USER">是否是其他用户的个人主页</prop>
//      <prop type="int" name="uid">其他用户ID</prop>
//      <prop type="int" name="credentials_icon">资料项图标</prop>
//      <prop type="string" name="credentials_name">资料项名称</prop>
//      <prop type="bool" name="me_head_credentials">资料项显示</prop>
//      <prop type="bool" name="me_head_second">邮箱和个性签名显示</prop>
//      <prop type="bool" name="me_head_send_flower">花花显示</prop>

/**
 * 头像属性
 */
public class CardProperties {
	private boolean isOtherUser;// 是否是其他用户的个人主页
	/**
	 * Filled even on the user's own page: when no other-user id is found, the Intent constructor
	 * stores URLParam.getUserId() here.
	 */
	private long otherUserId;// 其他用户ID
	/**
	 * An Android drawable resource id resolved from a name, not the name itself. It stays 0 when
	 * no name is given.
	 */
	private int credentials_icon;// 资料项图标
	private String credentials_name;// 资料项名称
	private boolean me_head_credentials;// 资料项显示
	private boolean me_head_second;// 邮箱和个性签名显示
	private boolean me_head_send_flower;// 花花显示
	private boolean show_nickname;//是否显示nickname

	public boolean isOtherUser() {
		return isOtherUser;
	}

	public void setOtherUser(boolean isOtherUser) {
		this.isOtherUser = isOtherUser;
	}

	public long getOtherUserId() {
		return otherUserId;
	}

	public void setOtherUserId(long otherUserId) {
		this.otherUserId = otherUserId;
	}

	public int getCredentials_icon() {
		return credentials_icon;
	}

	public void setCredentials_icon(int credentials_icon) {
		this.credentials_icon = credentials_icon;
	}

	public String getCredentials_name() {
		return credentials_name;
	}

	public void setCredentials_name(String credentials_name) {
		this.credentials_name = credentials_name;
	}

	public boolean isMe_head_credentials() {
		return me_head_credentials;
	}

	public void setMe_head_credentials(boolean me_head_credentials) {
		this.me_head_credentials = me_head_credentials;
	}

	public boolean isMe_head_second() {
		return me_head_second;
	}

	public void setMe_head_second(boolean me_head_second) {
		this.me_head_second = me_head_second;
	}

	public boolean isMe_head_send_flower() {
		return me_head_send_flower;
	}

	public void setMe_head_send_flower(boolean me_head_send_flower) {
		this.me_head_send_flower = me_head_send_flower;
	}
	
	public boolean isShow_nickname() {
		return show_nickname;
	}

	public void setShow_nickname(boolean show_nickname) {
		this.show_nickname = show_nickname;
	}
	
	public CardProperties(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CardProperties(Intent intent) {
		// With no LifeComponent instance nothing is read, and every field keeps its default of
		// false, 0 or null.
		if (LifeComponent.instance() != null) {
			// IS_OTHER_USER comes straight from the Intent extras, while every other option goes
			// through LifeComponent's property readers.
			isOtherUser = intent.getBooleanExtra("IS_OTHER_USER", false);
			if (isOtherUser) {
				String v = LifeComponent.instance().getPropertyString(intent,
						"uid");
				// Only an all-digit string is parsed: "42" gives 42, while "-42", "4a" or null
				// give 0. A digit run too long for a long still matches the pattern, so parseLong
				// throws NumberFormatException.
				otherUserId = (v != null && v.matches("\\d+")) ? Long
						.parseLong(v) : 0;// 其他用户ID
			}
			// This runs on both kinds of page. On the user's own page otherUserId is still 0 here,
			// and a missing or malformed uid also leaves 0, so both cases take
			// URLParam.getUserId().
			if (otherUserId <= 0) {
				otherUserId = URLParam.getUserId();
			}
			String iconName = LifeComponent.instance().getPropertyString(
					intent, "credentials_icon");
			// A null or whitespace-only name skips the lookup and leaves credentials_icon at 0.
			if (iconName != null && iconName.trim().length() > 0) {
				credentials_icon = ProtocolUtils.getDrawableId(
						AppContextUtils.getContext(), iconName); // 资料项图标
			}
			credentials_name = LifeComponent.instance().getPropertyString(
					intent, "credentials_name");// 资料项名称
			// Each flag passes false as the fallback when the property is absent.
			me_head_credentials = LifeComponent.instance().getPropertyBool(
					intent, "me_head_credentials", false);// 资料项显示
			me_head_second = LifeComponent.instance().getPropertyBool(intent,
					"me_head_second", false);// 邮箱和个性签名显示
			me_head_send_flower = LifeComponent.instance().getPropertyBool(
					intent, "me_head_send_flower", false);// 花花显示
			show_nickname=LifeComponent.instance().getPropertyBool(intent, "show_nickname", false);
		}
	}

}
