/*
 * Extends the multi-select contact screen with a pluggable Action. The opener puts the contact
 * search tab, limit, limit message, excluded or preselected uids and a Serializable Action into
 * the Intent, and onCreate reads them back. When the user finishes, onFinishSelection turns the
 * picked items into person uids and hands them to the Action. AddMemberAction is one such Action:
 * it invites the uids into a group on the io thread behind a progress dialog. The nested adapter
 * and holder show recent contacts whose titles arrive asynchronously.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.activity.MultiSelectContactActivity;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.tab.ContactSearchTab;
import com.nd.module_im.search_v2.tab.SearchTab;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picks people (for a new group, for a group's new members, for another component); what is
 * done with them is the action given by the opener.
 */
public class SelectMemberActivity extends MultiSelectContactActivity {

    /**
     * These are extra keys local to this screen; KEY_SEARCH_TAB, KEY_SELECTED, KEY_TITLE and
     * KEY_LIMIT come from the parent class.
     */
    private static final String KEY_ACTION = "select_action";
    private static final String KEY_EXCLUDE = "exclude_uids";
    private static final String KEY_LIMIT_MSG = "limit_message";
    private static final String KEY_REQUEST_CODE = "request_code";

    /** what is done with the picked people (their uids) */
    public interface Action extends Serializable {
        /**
         * An implementation travels in the Intent as a Serializable extra, so it and all its
         * fields must be serializable. requestCode is the one given to startForResult, or 0.
         */
        void select(Activity activity, ArrayList<String> uids, int requestCode);
    }

    /** invites the picked people into a group */
    public static class AddMemberAction implements Action {
        /**
         * The group the uids are invited into; the invite source reads it through the action.
         */
        final long groupId;

        public AddMemberAction(long groupId) {
            this.groupId = groupId;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void select(Activity activity, ArrayList<String> uids, int requestCode) {
            // An empty or null selection does nothing: no dialog, no request, and the activity
            // stays open.
            if (uids == null || uids.isEmpty()) {
                return;
            }
            // progress(true, 0) shows an indeterminate spinner, and cancelable(false) keeps it up
            // until the sent or error action dismisses it.
            MaterialDialog dialog = new MaterialDialog.Builder(activity).progress(true, 0)
                    .cancelable(false).content(R.string.im_chat_operation_pending).show();
            // The invite runs on the io scheduler. Both result handlers run on the main thread,
            // where they may touch the dialog and the activity.
            Observable.create(new SelectMemberActivityAddMemberActionInviteOnSubscribe(this, uids))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SelectMemberActivityAddMemberActionSentAction(this, dialog, activity),
                            new SelectMemberActivityAddMemberActionErrorAction(this, dialog, activity));
        }
    }

    /**
     * Copies of the parent's searchType and searchFragment, made in onCreate and kept
     * package-visible for the helper classes in this package.
     */
    SearchTab mSearchType;
    SearchFragment mSearchFragment;
    /**
     * When null, finishing falls back to the parent's own handling.
     */
    private Action action;
    /**
     * Never null after onCreate, because a missing or non-list extra becomes an empty list.
     */
    private ArrayList<String> excludeUids;

    public SelectMemberActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Opens the screen without waiting for a result; excludeUids are dropped from the picked
     * people when the selection is finished.
     */
    public static void start(Context context, ArrayList<String> excludeUids, Action action, int limit, String limitMessage) {
        Intent intent = new Intent(context, SelectMemberActivity.class);
        intent.putExtra(KEY_SEARCH_TAB, new ContactSearchTab(null));
        intent.putExtra(KEY_EXCLUDE, excludeUids);
        intent.putExtra(KEY_ACTION, action);
        intent.putExtra(KEY_LIMIT, limit);
        intent.putExtra(KEY_LIMIT_MSG, limitMessage);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Unlike start, the given uids are preselected rather than excluded, and the request code is
     * also stored in the Intent so the Action receives it.
     */
    public static void startForResult(Activity activity, int requestCode, ArrayList<String> selectedUids, Action action,
                                      boolean showVorg, String title, int limit, String limitMessage) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra(KEY_SEARCH_TAB, new ContactSearchTab(null));
        ArrayList<SearchItem> selected = new ArrayList<>();
        if (selectedUids != null) {
            for (String uid : selectedUids) {
                try {
                    // Each uid must parse as a long; for example "12345" becomes a person item,
                    // while a non-numeric uid is skipped.
                    selected.add(PersonSearchItem.fromUserId(Long.parseLong(uid)));
                } catch (NumberFormatException ignored) {
                    // not a person's uid
                }
            }
        }
        intent.putExtra(KEY_SELECTED, selected);
        intent.putExtra(KEY_ACTION, action);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_LIMIT, limit);
        intent.putExtra(KEY_LIMIT_MSG, limitMessage);
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = (Action) getIntent().getSerializableExtra(KEY_ACTION);
        Serializable exclude = getIntent().getSerializableExtra(KEY_EXCLUDE);
        // startForResult never sets KEY_EXCLUDE, so screens opened that way exclude nobody.
        excludeUids = exclude instanceof ArrayList ? (ArrayList<String>) exclude : new ArrayList<String>();
        mSearchType = searchType;
        mSearchFragment = searchFragment;
    }

    @Override
    protected void onFinishSelection(ArrayList<SearchItem> picked) {
        // Only person items with a non-empty uid that is not excluded are kept; other kinds of
        // search item are dropped.
        ArrayList<String> uids = new ArrayList<>();
        for (SearchItem item : picked) {
            if (item instanceof PersonSearchItem) {
                String uid = ((PersonSearchItem) item).getUserId();
                if (!TextUtils.isEmpty(uid) && !excludeUids.contains(uid)) {
                    uids.add(uid);
                }
            }
        }
        // A limit of 0 or less means no limit. The count is taken after filtering, so with limit 5
        // and 6 kept uids the message is shown and the screen stays open.
        if (limit > 0 && uids.size() > limit) {
            String message = getIntent().getStringExtra(KEY_LIMIT_MSG);
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.display(this, message);
            }
            return;
        }
        if (action != null) {
            // The request code is 0 when the screen was opened through start.
            action.select(this, uids, getIntent().getIntExtra(KEY_REQUEST_CODE, 0));
        } else {
            // Without an action the parent gets the original picked items, not the filtered uids.
            super.onFinishSelection(picked);
        }
    }

    /**
     * Holds the name view of one recent-contact row.
     */
    static class RecentContactSelectableHolder extends RecyclerView.ViewHolder {
        final TextView tvMainTitle;

        RecentContactSelectableHolder(View itemView) {
            super(itemView);
            tvMainTitle = (TextView) itemView.findViewById(R.id.tv_contact_name);
        }
    }

    /** recent contacts with their display names (the names arrive later) */
    static class RecentContactSelectableAdapter extends RecyclerView.Adapter<RecentContactSelectableHolder> {
        /**
         * Owned by the adapter; setItems copies the given contacts into it, so later changes to
         * the caller's list are not seen.
         */
        private final List<SearchItem> items = new ArrayList<>();

        void setItems(List<SearchItem> contacts) {
            items.clear();
            if (contacts != null) {
                items.addAll(contacts);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecentContactSelectableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecentContactSelectableHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.im_chat_item_select_contact, parent, false));
        }

        @Override
        public void onBindViewHolder(RecentContactSelectableHolder holder, int position) {
            // The item builds its title asynchronously, and the subscriber writes it into this
            // holder when it arrives.
            items.get(position).buildTitle(holder.itemView.getContext())
                    .subscribe(new SelectMemberActivityRecentContactSelectableAdapterTitleSubscriber(this, holder));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
