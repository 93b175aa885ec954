/*
 * Second step of the single-role chain: given the looked-up group, it picks the observable that
 * yields the display text. A null group, or no matching member, gives an observable emitting null.
 * For role_id 1 it hands off to the presenter's asynchronous name lookup. For any other role it
 * resolves only when the current user is among the members.
 */
package com.nd.module_im.group.rolechange;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.Log;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

class GroupRoleMessageFunc implements Func1<Group, Observable<Pair<Boolean, CharSequence>>>{

    final RoleChangeSinglePresenter presenter;
    final JSONObject json;
    final Context context;

    GroupRoleMessageFunc(RoleChangeSinglePresenter presenter, JSONObject json, Context context){
        this.presenter = presenter;
        this.json = json;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> call(Group group){
        return buildFromGroup(group);
    }

    /**
     * 根据群信息进行内容构造
     */
    public Observable<Pair<Boolean, CharSequence>> buildFromGroup(Group group){
        // A null group comes from GroupLookupFunc when gid is absent or the lookup failed, so the
        // payload is logged and one null item is emitted.
        if (group == null){
            Log.e("supplier", json.toString());
            return Observable.just(null);
        }
        int roleId = json.optInt("role_id");
        // loadSingleMember returns its own observable, which is why this function is used with
        // flatMap rather than map.
        if (roleId == 1){
            // 仅加载第一个成员名称
            return presenter.loadSingleMember(context, json);
        }else {
            JSONArray array = json.optJSONArray("members");
            for (int i = 0; i < array.length(); i++){
                try {
                    String uid = array.getString(i);
                    // The uid comparison ignores case, and the first match ends the loop with the
                    // self text flagged true.
                    if (uid.equalsIgnoreCase(IMGlobalVariable.getCurrentUri())){
                        String text = context.getString(R.string.im_chat_role_changed_self);
                        return Observable.just(Pair.create(true, text));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // 返回空消息
            Log.e("supplier", "get group null 2 :" + json.toString());
            return Observable.just(null);
        }
    }
}
