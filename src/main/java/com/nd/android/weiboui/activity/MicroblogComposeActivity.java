package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.UserExt;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeUtil;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.weibo.WeiboUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The editor: writes a microblog, or forwards the one it is given ("topicinfo").
 *
 * Sending puts a local copy of the microblog on top of the lists of its scope at once (the list
 * shows it as being sent), and hands the post to PostTweetService, which creates it on the
 * server and replaces the local copy with the server's.
 *
 * Extras: "content" (text to start with), "microblogScope" (where to post; the square when
 * absent), "topicinfo" (the microblog to forward), "share_link_info" (a link being shared: the
 * microblog carries it as the link card, addition "share", and its text after what was written).
 */
public class MicroblogComposeActivity extends WeiboBaseActivity {

    /** Tag of the lock check box on attachments; the editor finds them by it. */
    public static final String LOCK_CHECKBOX_TAG = "weibo_compose_lock_checkbox";

    private static final int MENU_SEND = 1;

    private EditText contentEdit;
    private MicroblogScope scope;
    private MicroblogInfoExt forwardMicroblog;
    private SharedLinkInfo sharedLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_compose);

        Intent intent = getIntent();
        // Without a scope the microblog goes to the public one.
        scope = (MicroblogScope) intent.getSerializableExtra("microblogScope");
        if (scope == null) {
            scope = MicroblogScopeUtil.createPublicScope();
        }
        forwardMicroblog = (MicroblogInfoExt) intent.getSerializableExtra("topicinfo");
        sharedLink = (SharedLinkInfo) intent.getSerializableExtra("share_link_info");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(forwardMicroblog != null ? R.string.weibo_forward_weibo_title : R.string.weibo_compose);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        contentEdit = (EditText) findViewById(R.id.et_compose_content);
        String content = intent.getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);
            // The cursor goes to the start, so what is written comes before the given text.
            contentEdit.setSelection(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, MENU_SEND, Menu.NONE, R.string.weibo_send);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SEND) {
            send();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Sends what was written. An empty microblog is refused; an empty forward or link share is
     * allowed.
     */
    public void send() {
        String content = contentEdit.getText().toString();
        // Only a plain microblog must have text; a forward or a link share may be sent empty.
        if (forwardMicroblog == null && sharedLink == null && TextUtils.isEmpty(content.trim())) {
            MessageUtils.showLongToast(this, R.string.weibo_compose_empty);
            return;
        }

        long now = System.currentTimeMillis();
        PostParam postParam = new PostParam();
        // The written text is set first; a link share replaces it below with the link's text
        // added.
        postParam.setContent(content);
        // A forward ignores the shared link.
        if (sharedLink != null && forwardMicroblog == null) {
            String linkText = sharedLink.originSharedContent == null ? "" : sharedLink.originSharedContent;
            // E.g. "look" written and link text "Title" give "look Title"; with nothing written
            // the content is "Title" alone.
            postParam.setContent(TextUtils.isEmpty(content.trim()) ? linkText : content + " " + linkText);
            try {
                // The addition is an object holding the link's JSON under PARAM_SHARE, built with
                // the trimmed written text.
                postParam.setAdditionJson(new JSONObject().put(SharedLinkInfo.PARAM_SHARE,
                        sharedLink.toJSONObject(content.trim())).toString());
            } catch (JSONException e) {
                // If the JSON cannot be built, the post goes without the link card but still
                // carries the link's text.
                postParam.setAdditionJson(null);
            }
        }
        postParam.setScope(scope);
        postParam.setLocalCreateAt(now);
        ArrayList<MicroblogScope> scopeList = new ArrayList<MicroblogScope>();
        scopeList.add(scope);

        // A forward gets no local copy; the forwarded microblog goes to the service instead.
        if (forwardMicroblog != null) {
            postParam.setPostType(PostParam.REPOST_MICROBLOG);
            postParam.setMicroblogId(forwardMicroblog.getId());
            postParam.setMicroblogUserId(forwardMicroblog.getUid());
            WeiboNavigator.startPostTweetServiceWithInfo(this, postParam, scopeList, forwardMicroblog);
        } else {
            postParam.setPostType(PostParam.POST_MICROBLOG);
            // The local copy is broadcast before the service starts, so the list shows it at once.
            showLocalCopy(postParam, scopeList, now);
            WeiboNavigator.startPostTweetService(this, postParam, scopeList);
        }
        // The editor closes without waiting for the server.
        finish();
    }

    /**
     * Tells the local microblog manager of the microblog being sent, so the lists of its scope
     * show it on top until the server has it.
     */
    private void showLocalCopy(PostParam postParam, ArrayList<MicroblogScope> scopeList, long now) {
        MicroblogInfoExt local = new MicroblogInfoExt();
        // The copy comes from the post param, so it has the content and addition set above,
        // including a link's text and card.
        local.setMid(0);
        local.setUid(WeiboUtils.getCurrentUid());
        local.setUser(UserExt.getCurrentMicroblogUser());
        local.setContent(postParam.getContent());
        // The text goes into both content and article.
        local.setArticle(postParam.getContent());
        local.setAddition(postParam.getAdditionJson());
        local.setCreatedAt(new java.util.Date(now));
        local.setLTimestamp(now);
        local.setScopeType(scope.scopeType);
        local.setScopeId(scope.scopeId);
        // The same `now` goes into the post, the copy's timestamps and the broadcast, so the copy
        // and its post carry one creation time.
        local.setPostParam(postParam);

        Intent action = new Intent("com.nd.android.weibo.refresh_local_microblog");
        // setPackage keeps the broadcast inside this app.
        action.setPackage(getPackageName());
        action.putExtra("broadcast_action_type", 6);
        action.putExtra("topicinfo", local);
        action.putExtra("scopeList", scopeList);
        action.putExtra("localCreateAt", now);
        sendBroadcast(action);
    }
}
