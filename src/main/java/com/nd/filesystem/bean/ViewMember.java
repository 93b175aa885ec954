/*
 * Represents one conference member from the member list. It keeps the server state code alongside
 * a derived local state. setState translates each known server code into one of the LOCAL_
 * constants, and compareTo sorts members by that local value in descending order, which is how the
 * adapter orders its invite list.
 */
package com.nd.filesystem.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * ndvconf获取与会人员列表内容
 */
public class ViewMember implements Serializable,Comparable<ViewMember>{
    /**
     * Local states are spaced out so compareTo can rank them; each trailing comment gives the
     * server code that maps to the constant.
     */
    public static final int LOCAL_ONLINE = 500;    // 在线:-9

    public static final int LOCAL_RESULT_DOING = 1000;        // 已接听:-1

    public static final int LOCAL_RESULT_ACCEPT = 2000;        // 会议服务接受:0

    public static final int LOCAL_RESULT_REFUSE = 2010;        // 拒接:1

    public static final int LOCAL_RESULT_TIMEOUT = 2020;        // 呼叫超时:99

    public static final int LOCAL_RESULT_JOIN_FAILED = 2030;        // 加入失败:2,4

    public static final int LOCAL_RESULT_BUSY = 2040;        // 忙线:3

    public static final int LOCAL_HANG_UP = 2050;        // 挂断：-8

	/**
	 * Starts at -9, not at LOCAL_ONLINE; only setState or setLocal_state changes it.
	 */
	private int local_state = -9;


	@JsonProperty("conference_id")
	private String conference_id;

	@JsonProperty("org_id")
	private String org_id;

	@JsonProperty("type")
	private String type;

	@JsonProperty("user_id")
	private String user_id;

	@JsonProperty("nick_name")
	private String nick_name;
	@JsonProperty("add_time")
	private String add_time;
	/**
	 * Has no JSON annotation; the default -9 stays until setState is called.
	 */
	private int state = -9;

    @JsonProperty("plat")
    public String plat;

    @JsonProperty("seqno")
    public int seqno;

    public ViewMember() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getLocal_state() {
        return local_state;
    }

    public void setLocal_state(int local_state) {
        this.local_state = local_state;
    }

    public String getNickname() {
		// Returns the nickname, otherwise the user id, otherwise an empty string, so the result is
		// never null.
		return TextUtils.isEmpty(nick_name) ? TextUtils.isEmpty(user_id) ?"" :user_id : nick_name;
	}

	public void setNickname(String nickname) {
		this.nick_name = nickname;
	}

	public String getAddtime() {
		return add_time;
	}

	public void setAddtime(String addtime) {
		this.add_time = addtime;
	}

	public String getConference_id() {
		return conference_id;
	}

	public void setConference_id(String conference_id) {
		this.conference_id = conference_id;
	}

	public String getOrgid() {
		return org_id;
	}

	public void setOrgid(String orgid) {
		this.org_id = orgid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserId() {
		return user_id;
	}

	public void setUserId(String userId) {
		this.user_id = userId;
		// Also replaces the nickname with the cached name for this id. Call setNickname after
		// setUserId when a specific name must be kept.
		this.nick_name = NameCache.instance.getUserNickName(userId);
	}

	public int getState() {
		return state;
	}

	public void setState(int codeState) {
		state = codeState;
		// Codes 2 and 4 both map to LOCAL_RESULT_JOIN_FAILED. A code with no branch, such as 5,
		// updates state but leaves local_state at its previous value.
		if (codeState == -9) {
			this.local_state = LOCAL_ONLINE;
		} else if (codeState == -1) {
            this.local_state = LOCAL_RESULT_DOING;
        } else if (codeState == 0) {
            this.local_state = LOCAL_RESULT_ACCEPT;
        } else if (codeState == 1) {
            this.local_state = LOCAL_RESULT_REFUSE;
        } else if (codeState == 99) {
            this.local_state = LOCAL_RESULT_TIMEOUT;
        } else if (codeState == 2) {
            this.local_state = LOCAL_RESULT_JOIN_FAILED;
        } else if (codeState == 4) {
            this.local_state = LOCAL_RESULT_JOIN_FAILED;
        } else if (codeState == 3) {
            this.local_state = LOCAL_RESULT_BUSY;
        } else if (codeState == -8) {
            this.local_state = LOCAL_HANG_UP;
        }
	}

    @Override
    public int compareTo(ViewMember another) {
        // Sorts in descending order of local state. A member at LOCAL_ONLINE (500) compared with
        // one at LOCAL_RESULT_ACCEPT (2000) gives 2000-500 = 1500 > 0, so the accepted member
        // sorts first.
        return another.getLocal_state() - this.local_state;
    }

    public String getPlat() {
        return plat;
    }

    public int getSeqno() {
        return seqno;
    }
}
