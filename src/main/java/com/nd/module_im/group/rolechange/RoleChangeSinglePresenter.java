/*
 * Builds the fallback text for a role-change system message by first looking up the group named by
 * gid and then choosing the text from role_id and members. getFallbackObservable sends the
 * inherited json through GroupLookupFunc and then GroupRoleMessageFunc. For role_id 1, that
 * function calls back into loadSingleMember, which resolves the first member's display name and
 * formats it with joinNames through RoleChangeSingleMessageFunc.
 */
package com.nd.module_im.group.rolechange;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.AbstractSysMsgPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;

/**
 * 权限变更消息基本处理
 */
public class RoleChangeSinglePresenter extends AbstractSysMsgPresenter{


    public RoleChangeSinglePresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view){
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
        return buildSingleObservable(context, json);
    }


    /**
     * 先查找群信息，再构造显示内容
     */
    private Observable<Pair<Boolean, CharSequence>> buildSingleObservable(final Context context, final JSONObject json){
        // map runs the group lookup on subscription, and flatMap is needed because
        // GroupRoleMessageFunc returns an observable, either an immediate value or the name
        // lookup.
        return Observable.just(json)
            .map(new GroupLookupFunc(this))
            .flatMap(new GroupRoleMessageFunc(this, json, context));
    }

    /**
     * 加载第一个成员的名字，读取失败时返回 null
     */
    final Observable<Pair<Boolean, CharSequence>> loadSingleMember(final Context context, final JSONObject json){
        // result stays null unless a first member id can be read, so an empty array or an
        // unreadable first entry gives the caller a null observable.
        JSONArray array = json.optJSONArray("members");Observable<Pair<Boolean, CharSequence>> result = null;
        if (array.length() > 0){
            String uri;
            try {
                uri = array.getString(0);
            }catch (Exception e){
                return result;
            }
            List<String> collector = new ArrayList<>();
            collector.add(uri);
            // Only the first member is compared, ignoring case, with the SDK's current uri, so
            // later members don't affect isSelf.
            boolean isSelf = uri.equalsIgnoreCase(IMSDKGlobalVariable.getCurrentUri());
            // The single uid is wrapped as a one-element array for getDisplayNames, and the
            // returned pairs pass through NameValueExtractSingleFunc and then
            // RoleChangeSingleMessageFunc.
            result = ContactCacheManagerProxy.getInstance()
                .getDisplayNames(ContactCacheType.USER, collector.toArray(new String[collector.size()]))
                .map(new NameValueExtractSingleFunc(this))
                .map(new RoleChangeSingleMessageFunc(this, isSelf, context));
        }
        return result;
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
