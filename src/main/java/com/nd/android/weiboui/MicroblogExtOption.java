/*
 * Carries per-request flags that tell the microblog list loaders how to extend loaded microblogs:
 * extra data, a user id list, folding, hot items, tags, own posts only, or circle mode. Static
 * factories start from a fresh instance, where the field initializers turn on only foldEnabled and
 * hotEnabled, and then switch on the flags each list kind needs. MicroblogListLoader reads the
 * user list settings and sets circle mode.
 */
package com.nd.android.weiboui;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MicroblogExtOption {
	/**
	 * Fields are package-private so code in this package can set them directly; only circleMode
	 * has a setter.
	 */
	boolean ownOnly = false;
	boolean withExtra = false;
	/**
	 * getUserIdList returns this same list, so ids added through it change the option.
	 * MicroblogListLoader only acts on these ids when userListEnabled is also true.
	 */
	List<Long> userIdList = new ArrayList<Long>();
	boolean userListEnabled = false;
	List<String> tagList = new ArrayList<String>();
	boolean foldEnabled = true;
	boolean hotEnabled = true;
	List<String> extraIds = new ArrayList<String>();
	final boolean reserved = false;
	private boolean circleMode = false;

	public MicroblogExtOption() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public List<Long> getUserIdList() {
		return userIdList;
	}

	public boolean isUserListEnabled() {
		return userListEnabled;
	}

	public boolean isFoldEnabled() {
		return foldEnabled;
	}

	public boolean isHotEnabled() {
		return hotEnabled;
	}

	public List<String> getTagList() {
		return tagList;
	}

	/**
	 * create a praiseme miroblog
	 * @return praiseme
	 */
	public static MicroblogExtOption createPraiseMeOption(){
		// Starting from createDefaultOption keeps userListEnabled true, so the result has
		// withExtra and userListEnabled on and folding and hot off.
		MicroblogExtOption praiseMeOption = createDefaultOption();
		praiseMeOption.withExtra = true;
		praiseMeOption.foldEnabled = false;
		praiseMeOption.hotEnabled = false;
		return praiseMeOption;
	}
	
	/**
	 * create a commentme microblog
	 * @return
	 */
	public static MicroblogExtOption createCommentMeOption(){
		// Builds a bare instance but sets userListEnabled itself, so its flags match
		// createPraiseMeOption and createCommentAtMeOption exactly.
		MicroblogExtOption commentMeOption = new MicroblogExtOption();
		commentMeOption.withExtra = true;
		commentMeOption.userListEnabled = true;
		commentMeOption.foldEnabled = false;
		commentMeOption.hotEnabled = false;
		return commentMeOption;
	}

	public static MicroblogExtOption createCommentAtMeOption(){
		MicroblogExtOption commentAtMeOption = new MicroblogExtOption();
		commentAtMeOption.withExtra = true;
		commentAtMeOption.userListEnabled = true;
		commentAtMeOption.foldEnabled = false;
		commentAtMeOption.hotEnabled = false;
		return commentAtMeOption;
	}
	
	/**
	 * create a microblog with flags
	 * @return
	 */
	public static MicroblogExtOption createWithFlagOption(){
		MicroblogExtOption extOption = createDefaultOption();
		extOption.withExtra = true;
		return extOption;
	}
	
	/**
	 * create some functions options
	 * @return extendOption
	 */
	public static MicroblogExtOption createDefaultOption(){
		// Setting userListEnabled is the only change from a bare instance;
		// createRelationUserOption, createUserListOnlyOption and createUserListEnabledOption give
		// identical flags.
		MicroblogExtOption extOption = new MicroblogExtOption();
		extOption.userListEnabled = true;
		return extOption;
	}
	
	public static MicroblogExtOption createRelationUserOption() {
		MicroblogExtOption relationUserListOption = new MicroblogExtOption();
		relationUserListOption.userListEnabled = true;
		return relationUserListOption;
	}
	
	public static MicroblogExtOption createOwnOnlyOption() {
		MicroblogExtOption option = new MicroblogExtOption();
		option.ownOnly = true;
		return option;
	}
	
	public static MicroblogExtOption createOwnUserListOption() {
		MicroblogExtOption option = new MicroblogExtOption();
		option.ownOnly = true;
		option.userListEnabled = true;
		return option;
	}
	
	public static MicroblogExtOption createUserListOnlyOption() {
		MicroblogExtOption option = new MicroblogExtOption();
		option.userListEnabled = true;
		return option;
	}
	
	public static MicroblogExtOption createEmptyOption() {
		return new MicroblogExtOption();
	}
	
	public static MicroblogExtOption createNoUserListOption() {
		MicroblogExtOption option = new MicroblogExtOption();
		// Assigns the value the field already holds, so this equals createEmptyOption.
		option.userListEnabled = false;
		return option;
	}
	
	public static MicroblogExtOption createUserListEnabledOption() {
		MicroblogExtOption option = new MicroblogExtOption();
		option.userListEnabled = true;
		return option;
	}

	/**
	 *
	 * @return 返回是否为微群列表的扩展选项
	 */
	public boolean isCircleMode() {
		return circleMode;
	}

	/**
	 *
	 * @param circle 扩展选项为 仅用于微群列表操作
	 */
	public void setCircleMode(boolean circle) {
		// getMicroblogListByParam sets this to true on the caller's own option for scope branch 0,
		// so the flag stays set on that instance.
		this.circleMode = circle;
	}
}
