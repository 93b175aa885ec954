/*
 * Fragment that lists official accounts in a pinned-header list and opens a chat screen when a row
 * is tapped. The host activity must implement FriendsNewFragment.FriendsHost, which onAttach
 * checks. onCreateView inflates the layout, wires the adapter to the list, then creates a
 * PspListPresenter that holds this fragment as its PspListView and starts loading. The showList,
 * showRefreshing and showError callbacks switch between the list and the empty prompt layout.
 * onDestroy calls the presenter's refresh, which unsubscribes the load and detaches the
 * presenter's observers.
 */
package com.nd.module_im.psp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.friend.fragment.FriendsNewFragment;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.psp.ui.adapter.OfficialAccountListAdapter;
import com.nd.module_im.psp.ui.official.PspAccountListPresenter;
import com.nd.module_im.psp.ui.official.impl.PspListPresenter;
import com.nd.module_im.psp.ui.view.PspListView;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;

@SuppressLint("ValidFragment")
public class PspListFragment extends Fragment implements AdapterView.OnItemClickListener, PspListView{
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private PinnedHeaderListView listView;
    private View rootView;
    private ProgressDialog progressDialog;
    private OfficialAccountListAdapter adapter;

    private PspAccountListPresenter presenter;
    private FriendsNewFragment.FriendsHost hostListener;

    private View.OnClickListener clickListener = new ListClickListener(this);

    public PspListFragment() {
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Factory with no arguments; the fragment reads no Bundle and starts loading in onCreateView.
     */
    public static PspListFragment newInstance() {
        return new PspListFragment();

    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        // Throws IllegalArgumentException when the activity does not implement FriendsHost, so
        // hostListener is non-null once attach succeeds.
        if (!(act instanceof FriendsNewFragment.FriendsHost)) {
            throw new IllegalArgumentException();
        }
        hostListener = (FriendsNewFragment.FriendsHost) act;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.im_psp_gridlist_new, container, false);
        // Views must be found before the presenter exists, because the next lines use emptyLayout
        // and the view callbacks touch listView, adapter and emptyText.
        initViews();
        initListeners();

        presenter = new PspListPresenter(this, getActivity());
        // The prompt layout stays visible until showList receives a non-empty list.
        emptyLayout.setVisibility(View.VISIBLE);
        // Requests one page from offset 0 with a limit of 1000, and append is false so the result
        // replaces the list.
        presenter.loadAccounts(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts this fragment into the host's options menu callbacks.
        setHasOptionsMenu(true);
    }

    private void initViews(){
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.psp_prompt_lv);
        emptyText = (TextView) rootView.findViewById(R.id.psp_prompt_tv);
        listView = (PinnedHeaderListView) rootView.findViewById(R.id.elv_psp_group_list);

        adapter = new OfficialAccountListAdapter(getActivity());

        adapter.setPinnedHeaderTextColor(getResources().getColor(R.color.im_chat_pinned_header_text));
        adapter.setPinnedHeaderBackgroundColor(getResources().getColor(R.color.common_window_background));
        // Inflates the pinned header with the IM module theme so that theme attributes in its
        // layout resolve.
        LayoutInflater inflater = StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme);
        View header = inflater.inflate(R.layout.im_chat_pinned_header_listview_side_header,listView,false);
        listView.setPinnedHeaderView(header);
        listView.setAdapter(adapter);
        // The same adapter object that supplies the rows also receives the list's scroll events.
        listView.setOnScrollListener(adapter);
        // Row taps are routed to onItemClick below.
        listView.setOnItemClickListener(this);
    }

    private void initListeners(){

    }

    @Override
    public void onDestroy() {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        if(presenter != null){
            // refresh unsubscribes a running load and removes the presenter's observers from
            // OAObserverManager, so the presenter stops receiving status updates for a destroyed
            // fragment.
            presenter.refresh();
        }
        super.onDestroy();
    }

    @Override
    public void showList(List<OfficialAccountDetail> items, boolean append) {
        // A null list and an empty list both show the prompt layout; append is not consulted, and
        // sortAndSet gives the adapter the new items.
        if(items != null && items.size() > 0){
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.sortAndSet(items);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRefreshing() {
        // Reuses the prompt layout's text as a refreshing message; showList hides it again once
        // items arrive.
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.im_psp_refreshing);
    }

    @Override
    public void showError() {
        // Same layout switch as showRefreshing, but with the operation-failed text.
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.im_psp_op_failed);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports a fixed event id and label through EventAspect before the chat opens.
        EventAspect.triggerEvent("IM_public_search", "列表选择");
        OfficialAccountDetail detail = adapter.getItem(position);
        // Concatenating with an empty string turns the URI into a String; the conversation id and
        // display name come from the same account, and ChatFragment_Psp is the chat class passed
        // along.
        Intent chatIntent = ActivityUtil.getChatIntent(this.getActivity(), "" + detail.getUri(), detail.getConv_id(), detail.getPsp_name(), ChatFragment_Psp.class);
        // getChatIntent can return null, and in that case the tap opens nothing.
        if (chatIntent != null) {
            getActivity().startActivity(chatIntent);
        }
    }
}
