package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.utils.common.MessageUtils;

/**
 * The comment editor of a microblog ("topicinfo"); "comment" is text to start with, e.g. the
 * "reply @name:" of an answer. Sending hands the comment to PostTweetService.
 */
public class MicroblogCommentActivity extends WeiboBaseActivity {

    private static final int MENU_SEND = 1;

    private MicroblogInfoExt microblog;
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        microblog = (MicroblogInfoExt) getIntent().getSerializableExtra("topicinfo");
        // Without a microblog there is nothing to comment on. Returning right after finish keeps
        // the rest of onCreate from running with it null.
        if (microblog == null) {
            finish();
            return;
        }
        setContentView(R.layout.weibo_activity_compose);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.weibo_comment);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        contentEdit = (EditText) findViewById(R.id.et_compose_content);
        String comment = getIntent().getStringExtra("comment");
        if (!TextUtils.isEmpty(comment)) {
            contentEdit.setText(comment);
            // The cursor goes to the end, so typing continues after a prefix such as "reply
            // @name:".
            contentEdit.setSelection(comment.length());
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

    private void send() {
        String content = contentEdit.getText().toString();
        // Text of only whitespace is refused, but what is sent is the text untrimmed.
        if (TextUtils.isEmpty(content.trim())) {
            MessageUtils.showLongToast(this, R.string.weibo_compose_empty);
            return;
        }
        MicroblogScope scope = microblog.getCurrentScope();
        // When the microblog has no current scope, one is built from the microblog's own scope
        // type and id.
        if (scope == null) {
            scope = new MicroblogScope();
            scope.scopeType = microblog.getScopeType();
            scope.scopeId = microblog.getScopeId();
        }
        PostParam postParam = new PostParam();
        postParam.setPostType(PostParam.POST_COMMENT);
        postParam.setContent(content);
        postParam.setScope(scope);
        postParam.setMicroblogId(microblog.getId());
        postParam.setMicroblogUserId(microblog.getUid());
        postParam.setLocalCreateAt(System.currentTimeMillis());
        WeiboNavigator.startPostTweetService(this, postParam, null);
        // RESULT_OK only means the comment was handed to the service, not that the server has it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
