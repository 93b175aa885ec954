/*
 * Browses the current user's organization one level at a time and keeps one set of checked nodes
 * across all levels. onCreate reads the caller's extras, builds the list and the OK button in
 * code, reads the organization and calls openLevel(null) for the root. openLevel fetches the
 * children on an io thread and gives them to show on the main thread. show rebuilds the rows and
 * restores check marks from checked and from the pending initial ids. toggle edits checked, path
 * records the levels entered so back can return, and finishWithResult turns checked into the
 * result. Subclasses change the behavior through isMultiSelect and finishWithResult.
 */
package com.nd.android.mycontact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Picks org nodes (departments) of the current user's organization: the list shows one level of
 * the tree; a tap on a node checks it, a long press opens its sub nodes, back goes up a level.
 * "OK" returns the checked node ids (extra "selNodeIds", an ArrayList of Long) and their names
 * ("selNodeNames").
 */
public class SelOrgNodesActivity extends AppCompatActivity {

    public static final String KEY_CUR_SEL_NODES = "selNodeIds";
    public static final String KEY_SEL_NODE_NAMES = "selNodeNames";
    public static final String KEY_TITLE = "title";
    public static final String KEY_NAME_ALIAS_PROVIDER = "aliasNameProvider";
    public static final String KEY_LIMIT_SIZE = "limitSize";

    /**
     * Each level is loaded with one request of this size at offset 0.
     */
    private static final int PAGE_SIZE = 200;

    private ListView listView;
    private ArrayAdapter<String> adapter;
    /**
     * The nodes of the level on screen, in the same order as the adapter rows, so a list position
     * maps straight to its OrgNode.
     */
    private final List<OrgNode> shown = new ArrayList<OrgNode>();
    /** the path from the root to the level shown; empty at the root */
    private final ArrayList<OrgNode> path = new ArrayList<OrgNode>();
    /** the checked nodes, by id, in the order checked */
    protected final LinkedHashMap<Long, OrgNode> checked = new LinkedHashMap<Long, OrgNode>();
    /**
     * The caller's preselected ids whose nodes have not been shown yet. show moves each one into
     * checked when its node first appears, so ids on levels never opened are not in the result.
     */
    private final ArrayList<Long> initialIds = new ArrayList<Long>();
    /**
     * 0 or less means no limit, because toggle tests limitSize > 0.
     */
    private int limitSize;
    /**
     * The pending level load. It is cancelled before a new load starts and on destroy, so an old
     * result cannot replace the level now shown.
     */
    private Subscription loading;
    /**
     * null when the user chain could not be read. The list is then replaced by a message and no
     * level is loaded.
     */
    protected Organization organization;

    /**
     * Opens the picker.
     *
     * @param curNodeIds the nodes checked at the start, or null
     * @param limitSize  at most this many nodes, 0 for no limit
     */
    public static void start(Activity activity, int requestCode, ArrayList<Long> curNodeIds, String title,
                             String nameAliasProviderName, int limitSize) {
        // A null activity is ignored. The title and provider name are put even when they are null,
        // and onCreate skips an empty title.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SelOrgNodesActivity.class);
        if (curNodeIds != null) {
            intent.putExtra(KEY_CUR_SEL_NODES, curNodeIds);
        }
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_NAME_ALIAS_PROVIDER, nameAliasProviderName);
        intent.putExtra(KEY_LIMIT_SIZE, limitSize);
        activity.startActivityForResult(intent, requestCode);
    }

    /** true when several nodes may be checked */
    protected boolean isMultiSelect() {
        // onCreate reads this for the choice mode and the row layout, and toggle reads it for the
        // checking rule.
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        limitSize = intent.getIntExtra(KEY_LIMIT_SIZE, 0);
        Object ids = intent.getSerializableExtra(KEY_CUR_SEL_NODES);
        // Anything that is not an ArrayList is ignored. The unchecked cast does not verify that
        // the elements are Long.
        if (ids instanceof ArrayList) {
            initialIds.addAll((ArrayList<Long>) ids);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        // The choice mode and the row layout must agree, so that the marks set by setItemChecked
        // are drawn.
        listView.setChoiceMode(isMultiSelect() ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<String>(this, isMultiSelect()
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(position);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press opens the node's children. openLevel keeps the current level when
                // the node has none.
                openLevel(shown.get(position));
                return true;
            }
        });
        // Height 0 with weight 1 lets the list fill the space left above the OK button.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // Any failure while reading the user, the account or the organization counts as no
        // organization.
        try {
            organization = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
        } catch (Exception e) {
            organization = null;
        }
        if (organization == null) {
            TextView empty = new TextView(this);
            empty.setText("No organization");
            setContentView(empty);
            return;
        }
        openLevel(null);
    }

    private void openLevel(final OrgNode parent) {
        // A load that is still running is cancelled, so only the latest request reaches show.
        if (loading != null) {
            loading.unsubscribe();
        }
        loading = Observable.fromCallable(new Callable<List<OrgNode>>() {
            @Override
            public List<OrgNode> call() throws Exception {
                // Runs on an io thread. A null list becomes an empty one, so the subscriber always
                // gets a list.
                List<OrgNode> nodes = parent == null ? organization.getSubOrgNodes(PAGE_SIZE, 0)
                        : parent.getSubOrgNodes(PAGE_SIZE, 0);
                return nodes == null ? new ArrayList<OrgNode>() : nodes;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<OrgNode>>() {
                    @Override
                    public void call(List<OrgNode> nodes) {
                        // An empty child list for a parent means a leaf. Nothing is pushed and the
                        // current level stays, so a long press on a leaf changes nothing on
                        // screen.
                        if (parent != null && nodes.isEmpty()) {
                            return; // a leaf: the level stays
                        }
                        // The parent is pushed only after its children arrive, so path holds
                        // exactly the levels shown. The root level is never pushed.
                        if (parent != null) {
                            path.add(parent);
                        }
                        show(nodes);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed fetch shows its message as a toast, and the level on screen is
                        // kept.
                        Toast.makeText(SelOrgNodesActivity.this, String.valueOf(throwable.getMessage()),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void show(List<OrgNode> nodes) {
        shown.clear();
        shown.addAll(nodes);
        adapter.clear();
        // Check marks are cleared and set again for each row, because row positions are reused
        // from level to level.
        listView.clearChoices();
        for (int i = 0; i < nodes.size(); i++) {
            OrgNode node = nodes.get(i);
            adapter.add(node.getNodeName());
            // remove(Object) on the boxed id takes it out of initialIds, so each preselected id
            // moves into checked only once, the first time its node appears.
            if (initialIds.remove(node.getNodeId())) {
                checked.put(node.getNodeId(), node);
            }
            // The mark follows checked, so nodes checked on another level keep their mark when
            // that level is shown again.
            listView.setItemChecked(i, checked.containsKey(node.getNodeId()));
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(int position) {
        OrgNode node = shown.get(position);
        // Single select: the tapped node replaces any earlier choice, and tapping it again keeps
        // it checked.
        if (!isMultiSelect()) {
            checked.clear();
            checked.put(node.getNodeId(), node);
            listView.setItemChecked(position, true);
            return;
        }
        if (checked.containsKey(node.getNodeId())) {
            checked.remove(node.getNodeId());
        } else if (limitSize > 0 && checked.size() >= limitSize) {
            Toast.makeText(this, String.valueOf(limitSize), Toast.LENGTH_SHORT).show();
        } else {
            checked.put(node.getNodeId(), node);
        }
        // Sets the row to match checked, which undoes the list's own toggle when a node was
        // refused.
        listView.setItemChecked(position, checked.containsKey(node.getNodeId()));
    }

    /** Puts the checked nodes into the result and closes. */
    protected void finishWithResult() {
        Intent data = new Intent();
        // Ids and names both come from the same LinkedHashMap, so index i in each list is the same
        // node, in the order checked. An empty set still returns RESULT_OK with two empty lists.
        ArrayList<Long> ids = new ArrayList<Long>(checked.keySet());
        ArrayList<String> names = new ArrayList<String>();
        for (OrgNode node : checked.values()) {
            names.add(node.getNodeName());
        }
        data.putExtra(KEY_CUR_SEL_NODES, ids);
        data.putStringArrayListExtra(KEY_SEL_NODE_NAMES, names);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The last entry of path is the level on screen, so it is dropped. The entry before it is
        // removed too, because openLevel pushes it again when its children arrive. For example,
        // path [A, B] shows B's children; back removes B and A and reloads A, which leaves path as
        // [A].
        if (!path.isEmpty()) {
            path.remove(path.size() - 1);
            openLevel(path.isEmpty() ? null : path.remove(path.size() - 1));
            return;
        }
        // At the root, back leaves the picker without setting a result.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending load so its callback does not touch the list after the activity is gone.
        if (loading != null) {
            loading.unsubscribe();
        }
        super.onDestroy();
    }
}
