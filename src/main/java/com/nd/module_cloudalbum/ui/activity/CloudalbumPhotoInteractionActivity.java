/*
 * Shows one photo with its likes and comments, and lets the current user like or unlike it, post
 * comments and delete their own. onCreate checks the parcelled photo and wires the views. It then
 * creates the presenter and asks it for the like list and the comments. The presenter answers
 * through the CommentListener callbacks below, which update the views and sometimes start the next
 * request. The comments field and commentAdapter are kept in step, item for item, so a list
 * position picks the matching Comment. The liked flag set by setLiked decides which like action
 * the button sends next.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.ui.callback.CommentView;
import com.nd.module_cloudalbum.ui.presenter.PhotoInteractionPresenter;
import com.nd.module_cloudalbum.ui.util.ImUserUtil;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.ToastUtil;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;

/**
 * 照片互动：看一张照片，点赞/取消点赞、查看点赞的人，查看、发表与删除（长按自己的）评论
 */
public class CloudalbumPhotoInteractionActivity extends CloudalbumAnalyzeActivity implements CommentView.CommentListener {

    /**
     * Extra key for the parcelled Photo; start writes it and onCreate reads it back under the same
     * name.
     */
    private static final String EXTRA_PHOTO = "photo";

    private Photo photo;
    private PhotoInteractionPresenter presenter;
    /**
     * True when the current user is among the likers; it picks the next like action and the button
     * text.
     */
    private boolean liked;
    /**
     * Parallel to commentAdapter's strings: index i in both is the same comment, and the
     * long-press handler relies on that.
     */
    private final ArrayList<Comment> comments = new ArrayList<>();
    private ArrayAdapter<String> commentAdapter;

    private TextView likeView;
    private TextView likeUsersView;
    private TextView commentEmptyView;
    private EditText commentInput;
    private ProgressBar progressBar;

    /**
     * 打开一张照片的互动页，结束时以 requestCode 返回
     */
    public static void start(Activity activity, String ownerUri, String ownerType, Photo photo, int requestCode) {
        Intent intent = new Intent(activity, CloudalbumPhotoInteractionActivity.class);
        // The owner travels under the shared owner keys. getAlbumOwner builds it from ownerUri and
        // ownerType, which this class does not declare itself.
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        intent.putExtra(EXTRA_PHOTO, photo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_photo_interaction);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        photo = getIntent().getParcelableExtra(EXTRA_PHOTO);
        // A missing photo or empty id ends the page before the presenter exists, which is why
        // onDestroy checks presenter for null.
        if (photo == null || TextUtils.isEmpty(photo.getPhotoId())) {
            ToastUtil.showToast(this, R.string.cloudalbum_err_invalid_photo_id);
            finish();
            return;
        }
        ImageView photoView = (ImageView) findViewById(R.id.iv_interaction_photo);
        // The image loads only when a source is present; otherwise the view keeps whatever the
        // layout gives it.
        if (photo.getImage() != null && !TextUtils.isEmpty(photo.getImage().getSrc())) {
            ImageLoader2.loadPhoto(photoView, photo.getImage().getSrc());
        }
        ((TextView) findViewById(R.id.tv_interaction_title)).setText(photo.getTitle() == null ? "" : photo.getTitle());
        likeView = (TextView) findViewById(R.id.tv_interaction_like);
        likeUsersView = (TextView) findViewById(R.id.tv_interaction_like_users);
        commentEmptyView = (TextView) findViewById(R.id.tv_interaction_comment_empty);
        commentEmptyView.setText(R.string.cloudalbum_interaction_no_comment);
        progressBar = (ProgressBar) findViewById(R.id.pb_interaction);
        commentInput = (EditText) findViewById(R.id.et_interaction_comment);
        Button sendButton = (Button) findViewById(R.id.btn_interaction_send);
        sendButton.setText(R.string.cloudalbum_interaction_send);

        ListView commentList = (ListView) findViewById(R.id.lv_interaction_comments);
        commentAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        commentList.setAdapter(commentAdapter);
        commentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes comments directly because the adapter holds exactly one
                // description per comment, in the same order. Returning true consumes the long
                // press even when confirmDeleteComment declines.
                confirmDeleteComment(comments.get(position));
                return true;
            }
        });

        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PraiseAction action = new PraiseAction();
                // Sends 0 when already liked and 1 otherwise, so a tap on a liked photo asks to
                // remove the like. The resulting state comes back through setCommentEnabled.
                action.setAction(liked ? 0 : 1);
                presenter.togglePraise(photo.getPhotoId(), action);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = commentInput.getText().toString().trim();
                // Input that is empty after trimming, such as only spaces, is dropped without a
                // request.
                if (text.length() == 0) {
                    return;
                }
                Comment comment = new Comment();
                comment.setPhotoId(photo.getPhotoId());
                comment.setDescription(text);
                presenter.addComment(photo.getPhotoId(), comment);
            }
        });

        // The page starts as not liked until the like list arrives and showCommentUsers recomputes
        // it. This runs after likeView is found, since setLiked writes to it.
        setLiked(false);
        // The presenter is built after all listeners are set, so any callback it triggers finds
        // the views ready.
        presenter = new PhotoInteractionPresenter(this);
        presenter.loadPraises(photo.getPhotoId());
        presenter.loadComments(photo.getPhotoId());
    }

    private void confirmDeleteComment(final Comment comment) {
        // Only the author may delete: for a null comment or someone else's comment, no dialog
        // opens.
        if (comment == null || !UserUtils.isCurrentUser(comment.getAuthor())) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(comment.getDescription())
                .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // Uses the comment captured when the dialog opened; after the deletion,
                        // showCommentEmpty reloads the whole list.
                        presenter.deleteComment(photo.getPhotoId(), comment.getCommentId());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void setLiked(boolean isLiked) {
        liked = isLiked;
        likeView.setText(isLiked ? R.string.cloudalbum_interaction_unlike : R.string.cloudalbum_interaction_like);
    }

    @Override
    protected void onDestroy() {
        // presenter is null when onCreate returned early on an invalid photo.
        if (presenter != null) {
            presenter.onRefresh();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        return AlbumOwner.build(ownerUri, ownerType);
    }

    // ================= CommentListener =================

    /**
     * 点赞的人（显示名）；当前用户在其中即为已点赞
     */
    @Override
    public void showCommentUsers(ArrayList<String> userNames) {
        // A null list counts as empty. With the names "A" and "B", the label becomes the formatted
        // count for 2 followed by " A, B"; with none, only the count text shows.
        int count = userNames == null ? 0 : userNames.size();
        String text = getString(R.string.cloudalbum_interaction_liked_count, count);
        if (count > 0) {
            text = text + " " + TextUtils.join(", ", userNames);
        }
        likeUsersView.setText(text);
        String me = currentUserName();
        // Liked is decided by finding the current user's display name in the list. If that name
        // can't be obtained, the photo shows as not liked.
        setLiked(userNames != null && me != null && userNames.contains(me));
    }

    private String currentUserName() {
        // Any failure while looking up the signed-in user yields null instead of an exception.
        try {
            User user = UCManager.getInstance().getCurrentUser().getUser();
            return user == null ? null : ImUserUtil.getUserDisplayName(user);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 新评论已发表
     */
    @Override
    public void showComment(Comment comment) {
        // The input is cleared even when no comment comes back.
        commentInput.setText("");
        if (comment != null) {
            // Appending to both lists keeps them aligned for the long-press lookup.
            comments.add(comment);
            commentAdapter.add(comment.getDescription());
        }
        commentEmptyView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 点赞状态（请求成功后为新状态，失败时恢复原状态）；点赞变化后刷新点赞的人
     */
    @Override
    public void setCommentEnabled(boolean enabled) {
        // Records the like state the presenter reports, then reloads the likers; showCommentUsers
        // sets liked again from that fresh list.
        setLiked(enabled);
        presenter.loadPraises(photo.getPhotoId());
    }

    @Override
    public void showComments(ArrayList<Comment> list) {
        // Both lists are rebuilt from scratch, so they end with the same length and order.
        comments.clear();
        commentAdapter.clear();
        if (list != null) {
            for (Comment comment : list) {
                comments.add(comment);
                commentAdapter.add(comment.getDescription());
            }
        }
        commentEmptyView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 评论已删除：重新读取评论
     */
    @Override
    public void showCommentEmpty() {
        // Runs after a delete; the list is fetched again instead of the item being removed
        // locally.
        presenter.loadComments(photo.getPhotoId());
    }

    @Override
    public void showError(String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(this, error);
        }
    }

    /**
     * 请求结束
     */
    @Override
    public void showEmpty() {
        // Hides the bar that onRefreshComments showed when the request began.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 请求开始
     */
    @Override
    public void onRefreshComments() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
