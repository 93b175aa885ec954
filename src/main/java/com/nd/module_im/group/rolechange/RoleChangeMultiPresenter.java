/*
 * Builds the fallback text for a role-change system message from the gid and members fields of its
 * JSON payload. getFallbackObservable passes the inherited context and json to
 * buildNamesObservable. That method parses the member ids and checks whether the current user is
 * among them. For exactly one member it chains the contact cache name lookup through
 * NameValueExtractFunc and RoleChangeMultiMessageFunc, and joinNames is called back from that
 * message function.
 */
package com.nd.module_im.group.rolechange;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.AbstractSysMsgPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 权限变更消息基本处理
 */
public class RoleChangeMultiPresenter extends AbstractSysMsgPresenter{


    public RoleChangeMultiPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view){
        super(context, message, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造权限变更的显示内容
     */
    @Override
    public Observable<Pair<Boolean, CharSequence>> getFallbackObservable(){
        return buildNamesObservable(context, json);
    }

    /**
     * 返回成员名称，gid 为空时返回 null
     */
    private Observable<Pair<Boolean, CharSequence>> buildNamesObservable(final Context context, final JSONObject json){
        // optString returns an empty string for a missing gid, so this branch returns a null
        // observable rather than one that emits.
        final String gid = json.optString("gid");
        if (TextUtils.isEmpty(gid)){
            return null;
        }
        final ArrayList<String> members = parseMemberIds(json);
        int size = members.size();
        // contains compares with exact equals, so unlike GroupRoleMessageFunc this check is
        // case-sensitive.
        boolean isSelf = members.contains(IMGlobalVariable.getCurrentUri());
        // 仅有一个成员时加载成员的名字
        if (size == 1){
            return ContactCacheManagerProxy.getInstance()
                .getDisplayNames(ContactCacheType.USER, members.toArray(new String[members.size()]))
                .map(new NameValueExtractFunc(this))
                .map(new RoleChangeMultiMessageFunc(this, isSelf, context));
        }else {
            // Zero members, or two or more, give an observable emitting one null item.
            return Observable.just(null);
        }
    }

    /**
     * 解析成员信息
     */
    private ArrayList<String> parseMemberIds(JSONObject json){
        ArrayList<String> members = new ArrayList<>();
        try {
            // getJSONArray throws when members is missing or not an array, and the catch leaves
            // the list empty, which leads to the null-emitting branch.
            JSONArray list = json.getJSONArray("members");
            if(list != null && list.length() > 0){
                for(int i = 0; i < list.length(); i++){
                    // String.valueOf keeps numeric ids as text, so 123 becomes "123".
                    members.add(String.valueOf(list.get(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return members;

    }

    /**
     * 显示人员名称
     * @param values 名称信息
     * @return 人员名称
     */
    public CharSequence joinNames(List<NameValue> values){
        // The second field of each NameValue is joined with commas and no spaces: "Ann" and "Bo"
        // give "Ann,Bo", and an empty list gives an empty builder.
        StringBuilder builder = new StringBuilder();
        int size = values.size();
        for (int i = 0; i < size; i++){
            builder.append(values.get(i).second);
            if (i != size - 1){
                builder.append(",");
            }
        }
        return builder;
    }

}
