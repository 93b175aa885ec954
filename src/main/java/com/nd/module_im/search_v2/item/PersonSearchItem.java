/*
 * Search result for one user. fromUser fills it from a User's org extra info, and fromUserId fills
 * it from a bare uid with empty text. buildTitle formats a known display name at once; when the
 * name is empty, it fetches one from the contact cache and formats it through DisplayNameMapper.
 * Formatting adds the org code or org full name in the secondary text colour. Items key on the
 * user id.
 */
package com.nd.module_im.search_v2.item;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.smartcan.accountclient.core.User;

import java.util.Map;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;

/**
 * 一个个人的检索项
 */
public class PersonSearchItem extends BaseSearchItem implements View.OnClickListener {
    private final String title;
    private final String userId;
    /**
     * Package-private so DisplayNameMapper can store a name fetched from the cache; an empty or
     * null value makes buildTitle query the cache.
     */
    String displayName;
    private String orgCode;
    private String subtitle;
    private String orgFullName;

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    private PersonSearchItem(Builder builder) {
        this.userId = builder.userId;
        this.displayName = builder.displayName;
        this.orgCode = builder.orgCode;
        this.subtitle = builder.subtitle;
        this.title = builder.title;
        this.rankInfo = builder.rankInfo;
        this.orgFullName = builder.orgFullName;
    }

    /**
     * The display name is empty, so buildTitle goes to the contact cache; title and rankInfo stay
     * null.
     */
    public static PersonSearchItem fromUserId(long userId){
        return new Builder(String.valueOf(userId))
                .withDisplayName("")
                .withOrgCode("")
                .withSubtitle("")
                .build();
    }

    public static PersonSearchItem fromUser(User user, MatchType rankInfo) {
        String orgCode = null;
        String orgDisplayName = null;
        String orgFullName = null;
        Map<String, Object> orgExInfo = user.getOrgExInfo();
        // Without org extra info, all three org fields stay null, so no org text or label is
        // shown.
        if (orgExInfo != null) {
            // The casts expect string values; any other type throws ClassCastException.
            orgCode = (String) orgExInfo.get("org_user_code");
            orgDisplayName = (String) orgExInfo.get("node_name");
            // node_name becomes the subtitle that bindLabel shows.
            orgFullName = (String) orgExInfo.get("org_full_name");
        }
        String displayName = UserHelper.getUserDisplayName(user);
        // No title is set here, so getTitle returns null for these items.
        return new Builder(String.valueOf(user.getUid()))
                .withDisplayName(displayName)
                .withOrgCode(orgCode)
                .withSubtitle(orgDisplayName)
                .withRankInfo(rankInfo)
                .withOrgFullName(orgFullName)
                .build();
    }

    @Override
    public void loadAvatar(ImageView avatarView) {
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, userId, avatarView, true);
        avatarView.setOnClickListener(this);
    }

    CharSequence buildDisplayName(Context context, String baseName){
        CharSequence commonContactName;

        // For whole-organization search, the org full name is shown whenever present; otherwise
        // the org code is shown only when present and the org-tree setting allows it.
        if(CompPage_OrgTree.isSearchUserFromWholeVOrg()){
            commonContactName = formatName(context, baseName, orgFullName, !TextUtils.isEmpty(orgFullName));
        } else {
            boolean needShowOrg = !TextUtils.isEmpty(orgCode) && CompPage_OrgTree.isOrgCodeVisable();
            commonContactName = formatName(context, baseName, orgCode, needShowOrg);
        }
        return commonContactName;
    }

    private CharSequence formatName(Context context, String baseName, String orgCode, boolean needShowOrg) {
        CharSequence result = baseName;
        if (needShowOrg) {
            int colorLevel2 = context.getResources().getColor(R.color.common_text_color_secondary);
            // The mask drops alpha so the colour fits HTML; for example, 0xFF999999 becomes
            // "#999999".
            String strColor = String.format("#%06X", 0xFFFFFF & colorLevel2);
            // In right-to-left layouts the org part comes before the name in the string; otherwise
            // it follows, as in "Alice <font color='#999999'>(A01)</font>".
            if(CommonUtil.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                result = Html.fromHtml(String.format("<font color='%s'>(%s)</font> %s", strColor, orgCode, baseName));
            } else {
                result = Html.fromHtml(String.format("%s <font color='%s'>(%s)</font>", baseName, strColor, orgCode));
            }
        }
        return result;
    }

    public Observable<CharSequence> buildTitle(Context context) {
        Observable<CharSequence> ret;
        // With a known name the title is ready at once; otherwise the cache supplies the name
        // asynchronously and DisplayNameMapper formats it.
        if (TextUtils.isEmpty(displayName)) {
            ret = ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, userId).map(new DisplayNameMapper(this, context));
        } else {
            ret = Observable.just(buildDisplayName(context, displayName));
        }

        return ret;
    }

    @Override
    public void bindLabel(TextView labelView) {
        // An empty subtitle hides the label; when set, it is the org node name from fromUser.
        if (TextUtils.isEmpty(subtitle)) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setText(subtitle);
            labelView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getKey() {
        return userId;
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance.clickAvatar(MessageEntity.PERSON, getKey(), v.getContext());
    }

    /**
     * Only userId is required; unset fields stay null, which the display code treats as empty.
     */
    public static final class Builder {
        private String userId;
        private String displayName;
        private String orgCode;
        private String subtitle;
        private String title;
        private MatchType rankInfo;
        private String orgFullName;

        public Builder(String userId) {
            this.userId = userId;
        }

        public Builder withDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder withOrgCode(String orgCode) {
            this.orgCode = orgCode;
            return this;
        }

        public Builder withSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withRankInfo(MatchType rankInfo) {
            this.rankInfo = rankInfo;
            return this;
        }
        
        public Builder withOrgFullName(String orgFullName) {
            this.orgFullName = orgFullName;
            return this;
        }

        public PersonSearchItem build() {
            return new PersonSearchItem(this);
        }
    }

    /**
     * These setters change the item after building. buildTitle and bindLabel read the fields on
     * every call, so changes show at the next bind; equals and hashCode ignore them.
     */
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setOrgFullName(String orgFullName) {
        this.orgFullName = orgFullName;
    }
}
