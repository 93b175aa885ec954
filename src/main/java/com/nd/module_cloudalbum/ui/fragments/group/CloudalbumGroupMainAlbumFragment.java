/*
 * Shows an owner's albums in a two-column grid with pull-to-refresh, and lets the user open,
 * create, rename and delete them. The fragment builds the views and adapter, then hands loading
 * and every album change to a MainAlbumListPresenter, which answers through view callbacks such as
 * showAlbums, showAlbumDetail, editAlbum and finishPage. The albums list is the same instance the
 * adapter draws from, so each callback edits it in place and then notifies the adapter. A
 * long-press selection held by the adapter is cleared on dialog dismiss, pause, refresh and error.
 * One-time guide overlays are gated by two shared-preference flags and point at the second grid
 * cell.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.ui.presenter.MainAlbumListPresenter;
import com.nd.module_cloudalbum.ui.callback.PilotAlbumView;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPortraitActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.module_cloudalbum.ui.adapter.GroupAlbumDisplayAdapter;
import com.nd.module_cloudalbum.ui.fragments.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.util.ScreenUtil;
import com.nd.module_cloudalbum.ui.util.SharedPrefsUtil;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtil;
import com.nd.module_cloudalbum.ui.widget.GridSpacingItemDecoration;
import com.nd.module_cloudalbum.ui.widget.HighLight.HighLight;
import com.nd.module_cloudalbum.ui.widget.IDialogTextWatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the swipe layout's refresh listener and as the presenter's view; onClick and several
 * view callbacks have empty bodies here.
 */
public class CloudalbumGroupMainAlbumFragment extends CloudalbumAbsFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, PilotAlbumView.PilotAlbumListener {

    // ================================属性定义初始化===========================//
    private final List<Album> albums = new ArrayList<>();
    private final int maxItems = 8;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView albumRecycler;
    private MaterialDialog createDialog;
    private TextView createErrorTips;
    private MaterialDialog renameDialog;
    private TextView renameErrorTips;
    private GroupAlbumDisplayAdapter adapter;
    /**
     * Index of the album awaiting delete confirmation. The adapter's delete action sets it, and
     * finishPage consumes it and resets it to -1, which means none.
     */
    private int pendingDeletePosition = -1;
    private TextView titleView;
    private List<Album> albumList;
    private MainAlbumListPresenter presenter;

    /**
     * Adapter position of the guided cell: 1, or 2 when a header view takes position 0.
     */
    private int guideItemPosition = -1;
    private final boolean showGuide = true;
    private final int initialPage = 1;


    private View container;

    /**
     * Overlay for the new-album guide, created inside the delayed task in showGuide; onDestroy
     * writes the normal-guide flag to false when it exists.
     */
    private HighLight highLight;
    private GridSpacingItemDecoration spacingDecoration;

    /**
     * onDestroy writes the default-guide flag to false when this is non-null.
     */
    private HighLight guideHighLight;


    // ================================获取页面的UI对象===========================//
    private void initViews(View rootView) {
        // Looks up the grid and swipe container; this must run before initList, which uses
        // albumRecycler and swipeRefresh.
        albumRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerview_albums);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.color14));
        swipeRefresh.setOnRefreshListener(this);
        // The spinner is pushed down by this dimension; showGuide sets the offset to 0 while the
        // overlay is up and restores this value afterwards.
        swipeRefresh.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));

        container = rootView.findViewById(R.id.id_container);
    }

    /**
     * 重命名相册
     */
    private void showRenameDialog(final Album album) {
        // Builds the rename dialog on each call from the shared add-album layout, prefilled with
        // the album's title. The dialog stays open until editAlbum dismisses it after a successful
        // rename, or until the user cancels.
        LayoutInflater li = getActivity().getLayoutInflater();
        View view = li.inflate(R.layout.cloudalbum_add_album, null);
        renameErrorTips = (TextView) view.findViewById(R.id.tv_error_tips);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        EmotionAppcompatEditText editText = (EmotionAppcompatEditText) view.findViewById(R.id.edt_titile);
        // The field is still empty here, so the cursor goes to 0; it is moved again after the
        // title is filled in.
        editText.setSelection(editText.getText().length());
        // The watcher receives the error label, which is also where validation messages and
        // deleteAlbumById messages are written.
        editText.addTextChangedListener(new IDialogTextWatch(renameErrorTips));

        // A null or empty title leaves the field blank; otherwise the field is filled through
        // TimeFormatUtil.setEmotionText instead of setText, and the cursor is placed after the
        // title's characters.
        if (!TextUtils.isEmpty(album.getTitle())) {
            TimeFormatUtil.setEmotionText(editText, album.getTitle());
            editText.setSelection(album.getTitle().length());
        }


        titleView.setText(R.string.cloudalubm_rename);


        // autoDismiss(false) keeps the dialog open after OK, so a blank-name error can appear
        // inside it; with a valid name the dialog waits for the presenter's reply.
        renameDialog = new MaterialDialog.Builder(getActivity()).customView(view, false).positiveText(android.R.string.ok).
                negativeText(android.R.string.cancel).callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                dialog.dismiss();
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                // Any earlier error is hidden before validating again.
                renameErrorTips.setVisibility(View.GONE);
                renameErrorTips.setText("");

                // Whitespace-only names count as empty: "   " trims to "" and shows the hint
                // instead of calling the presenter.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    renameErrorTips.setVisibility(View.VISIBLE);
                    renameErrorTips.setText(R.string.cloudalbum_add_album_tips);
                } else {
                    if (album != null) {
                        // The trimmed name is sent; editAlbum later receives the updated album and
                        // closes this dialog.
                        presenter.renameAlbum(album, editText.getText().toString().trim(), null);
                    } else {
                        ToastUtil.showToast(getActivity(), R.string.cloudalbum_rename_album_failure);
                    }
                }
            }
        }).positiveColorRes(R.color.color3).negativeColorRes(R.color.color3).autoDismiss(false).show();

        // Closing the dialog by any path clears the long-press selection through DismissListener.
        if (renameDialog != null) {
            renameDialog.setOnDismissListener(new DismissListener());
        }
    }

    /**
     * 新建相册
     */
    public void showCreateDialog() {
        // Builds the create-album dialog from the same layout. It stays open after OK until
        // showAlbumDetail dismisses it, once the presenter returns the new album.
        LayoutInflater li = LayoutInflater.from(getActivity());
        View view = li.inflate(R.layout.cloudalbum_add_album, null);
        createErrorTips = (TextView) view.findViewById(R.id.tv_error_tips);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        EmotionAppcompatEditText editText = (EmotionAppcompatEditText) view.findViewById(R.id.edt_titile);
        editText.setSelection(editText.getText().length());
        // Presenter messages reach the user through createErrorTips, which showShareUrl also
        // writes to.
        editText.addTextChangedListener(new IDialogTextWatch(createErrorTips));

        titleView.setText(R.string.cloudalbum_create_album);

        createDialog = new MaterialDialog.Builder(getActivity())
                .customView(view, false).positiveText(android.R.string.ok).
                        negativeText(android.R.string.cancel).callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                dialog.dismiss();
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);

                createErrorTips.setVisibility(View.GONE);
                createErrorTips.setText("");

                // Only the trimmed text is checked for emptiness, but the untrimmed text goes to
                // addAlbum, so leading or trailing spaces are sent as typed.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    createErrorTips.setVisibility(View.VISIBLE);
                    createErrorTips.setText(R.string.cloudalbum_add_album_tips);
                } else {
                    presenter.addAlbum(editText.getText().toString());
                }
            }
        }).autoDismiss(false).positiveColorRes(R.color.color3).negativeColorRes(R.color.color3).show();
    }


    //显示删除相册dialog
    private void showDeleteDialog(final Album album) {
        // Asks for confirmation and then calls deleteAlbum with the album id. The row is removed
        // from the list later, in finishPage, using pendingDeletePosition.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .content("")
                .contentColorRes(R.color.color1)
                .positiveText(R.string.imcommon_confirm)
                .negativeText(android.R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);

                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        presenter.deleteAlbum(album.getAlbumId());
                    }
                }).positiveColorRes(R.color.color3)
                .negativeColorRes(R.color.color3).show();

        // The message is set after show(), on the content view, through setEmotionText; the title
        // passes through toSafeString before being formatted into the string resource.
        TimeFormatUtil.setEmotionText(dialog.getContentView(),
                String.format(getString(R.string.cloudalbum_sure_to_delete_album), TimeFormatUtil.toSafeString((Object) album.getTitle())));
        // Closing the confirmation with either button clears the selection.
        dialog.setOnDismissListener(new DismissListener());
    }

    /**
     * Shared by the rename and delete dialogs, so the selected cell is unhighlighted whenever
     * either one closes.
     */
    class DismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            clearSelection();
        }
    }

    /**
     * Sets up the grid, adapter, presenter and item listeners, then starts the first load. It
     * relies on initViews having already set albumRecycler and swipeRefresh.
     */
    private void initList() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        albumRecycler.setLayoutManager(layoutManager);
        spacingDecoration = new GridSpacingItemDecoration(getActivity(), false);
        albumRecycler.addItemDecoration(spacingDecoration);

        albumList = new ArrayList<>();
        // The adapter gets the albums field itself, which is why later code edits albums and only
        // sends a notify.
        adapter = new GroupAlbumDisplayAdapter(getActivity(), albums);

        albumRecycler.setAdapter(adapter);

        // The presenter is created after the adapter, so cancelLoading just below finds it
        // non-null and triggers loadAlbums.
        presenter = new MainAlbumListPresenter(this);

        // The spinner starts here; showEmpty and showGuide are what turn it off.
        swipeRefresh.setRefreshing(true);

        cancelLoading();

        adapter.setLongPressEnabled(true);
        adapter.setItemListener(new GroupAlbumDisplayAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Tapping the cell that is currently selected only clears the selection. Tapping
                // any other cell clears the selection and opens that album.
                int lastSelectPosition = adapter.getSelectedPosition();
                clearSelection();
                if (lastSelectPosition != position) {
                    // A position outside albums, or a null entry, is ignored after the selection
                    // has been cleared.
                    if (position < 0 || position >= albums.size()) {
                        return;
                    }
                    if (albums.get(position) == null) {
                        return;
                    }

                    // Category 3 albums open the portrait screen with request code 16385, but only
                    // when the owner is the current user. Every other case opens the photo list
                    // with request code 257; onActivityResult uses the code to decide how to apply
                    // the result.
                    if (albums.get(position).getCategory() == 3) {
                        if (UserUtils.isCurrentUser(ownerUri)) {
                            Intent intent = new Intent(getActivity(), CloudalbumPortraitActivity.class);
                            intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
                            intent.putExtra("cloudalbum_key_owner_type", ownerType);
                            intent.putExtra("album", (Parcelable) albums.get(position));
                            // album_position is sent so the returned result can name which list
                            // entry to update or remove.
                            intent.putExtra("album_position", position);
                            startActivityForResult(intent, 16385);
                        } else {
                            Intent intent = new Intent(getActivity(), CloudalbumlPhotoListActivity.class);
                            intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
                            intent.putExtra("cloudalbum_key_owner_type", ownerType);
                            intent.putExtra("album", (Parcelable) albums.get(position));
                            intent.putExtra("album_position", position);
                            startActivityForResult(intent, 257);
                        }

                    } else {
                        Intent intent = new Intent(getActivity(), CloudalbumlPhotoListActivity.class);
                        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
                        intent.putExtra("cloudalbum_key_owner_type", ownerType);
                        intent.putExtra("album", (Parcelable) albums.get(position));
                        intent.putExtra("album_position", position);
                        startActivityForResult(intent, 257);
                    }
                }
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
                // Only category 0 albums can be selected by a long press; other categories ignore
                // it.
                if (albums != null && albums.get(position).getCategory() == 0) {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        adapter.setOnDeleteListener(new GroupAlbumDisplayAdapter.OnDeleteListener() {
            @Override
            public void onDelete(View itemView, int position) {
                if (albums == null) {
                    return;
                }
                // Remembered so that finishPage can remove the row after the presenter reports the
                // delete.
                pendingDeletePosition = position;
                showDeleteDialog(albums.get(position));
            }
        });

        adapter.setOnRenameListener(new GroupAlbumDisplayAdapter.OnRenameListener() {
            @Override
            public void onRename(View itemView, int position) {
                if (albums == null) {
                    return;
                }

                showRenameDialog(albums.get(position));
            }
        });

        adapter.setOnAddClickListener(new GroupAlbumDisplayAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // Any selection is cleared before the create dialog opens, since that dialog has
                // no dismiss listener.
                clearSelection();
                showCreateDialog();
            }
        });
    }

    // ================================Activity中的方法===========================//
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and list are built on every view creation, so the presenter and adapter are
        // recreated whenever the view is.
        View rootView = inflater.inflate(R.layout.cloudalbum_fragment_main, container, false);
        initViews(rootView);
        initList();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, and request codes other than 257 and 16385, leave the list
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 257) {
                if (data != null) {
                    Album result = data.getParcelableExtra("album");
                    int position = data.getIntExtra("album_position", -1);
                    // A true refreshAlbumList wins: the whole list is reloaded and the album and
                    // position extras are ignored.
                    boolean isPhotoChanged = data.getBooleanExtra("refreshAlbumList", false);
                    if (isPhotoChanged) {
                        onRefresh();
                    } else {
                        // A missing album extra removes the entry at the returned position; a
                        // position of -1 or past the end does nothing.
                        if (result == null) {
                            if (position >= 0 && albums != null && position < albums.size()) {
                                albums.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            if (position >= 0 && albums != null && position < albums.size()) {
                                albums.get(position).setTitle(TimeFormatUtil.toSafeString((Object) result.getTitle()));
                                // The cover is replaced only when the returned image has a
                                // non-empty src; the title is always copied.
                                if (result.getImage() != null && !TextUtils.isEmpty(result.getImage().getSrc())) {
                                    albums.get(position).setImage(result.getImage());
                                }
                                // Adapter positions are shifted by one when a header view exists;
                                // for example, list index 2 becomes adapter item 3.
                                if (adapter.hasHeaderView()) {
                                    adapter.notifyItemChanged(position + 1);
                                } else {
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }
                    }
                }
            } else if (requestCode == 16385) {
                // The portrait screen only reports whether a full reload is needed.
                if (data != null) {
                    boolean changed = data.getBooleanExtra("refreshAlbumList", false);
                    if (changed) {
                        onRefresh();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    // ================================释放资源===========================//
    @Override
    public void onDestroy() {
        // When a guide overlay was created, its preference flag is written false so that guide is
        // not offered again; the presenter's onRefresh is then called.
        super.onDestroy();
        if (guideHighLight != null) {
            setDefaultGuideShown(false);// 把默认相册引导至为已经显示
        }

        if (highLight != null) {
            setNormalGuideShown(false);
        }
        if (presenter != null) {
            presenter.onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // A selection does not survive leaving the screen.
        super.onPause();
        if (adapter != null) {
            clearSelection();
        }
    }

    // ================================网络请求的回调===========================//
    @Override
    public void onRefresh() {
        // Pull-to-refresh and result handlers come here: cancelLoading asks the presenter to load
        // albums again, and the selection is reset directly.
        cancelLoading();
        if (adapter != null) {
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh2() {
    }

    @Override
    public void showEmpty() {
        // Only stops the spinner; the existing list is kept.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showAlbums(ArrayList<Album> albumList) {
        // Replaces the whole list with the presenter's result. A null or empty result leaves the
        // grid empty and skips the guides.
        adapter.setShowWhenEmpty(true);
        albums.clear();
        if (albumList == null || albumList.isEmpty()) {
            adapter.notifyDataSetChanged();
            return;
        }

        albums.addAll(albumList);

        adapter.notifyDataSetChanged();

        // Guides are considered only while the default-guide flag is still true (it defaults to
        // true) and the list belongs to a group or to the current user; maybeShowGuide then
        // applies its own checks.
        if (shouldShowDefaultGuide()) {
            if ("OWNER_TYPE_GROUP".equals(ownerType) || UserUtils.isCurrentUser(ownerUri)) {
                maybeShowGuide();
            }
        }
    }

    @Override
    public void addAlbums(ArrayList<Album> albumList) {
    }

    @Override
    public void showAlbumDetail(Album album) {
        // Receives the album the presenter created, closes the create dialog, and inserts the
        // album right after the category 1 albums. For example, with two such albums the new one
        // lands at index 2.
        if (createDialog != null && createDialog.isShowing()) {
            createDialog.dismiss();
        }

        int defaultAlbumCount = countDefaultAlbums();//获取默认相册个数
        albums.add(defaultAlbumCount, album);
        // For the current user, while the normal-guide flag is still true, the adapter is set
        // again before showGuide, so the grid rebinds before the guide looks up the second cell.
        if (shouldShowNormalGuide() && UserUtils.isCurrentUser(ownerUri)) {
            albumRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            showGuide();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void editAlbum(Album result) {
        // Replaces the entry whose album id matches the returned album, then clears the selection
        // and closes the rename dialog; a null result or an empty list only closes the dialog.
        if (result != null && !albums.isEmpty()) {
            for (int i = 0, len = albums.size(); i < len; i++) {
                // The first match wins; the returned album needs a non-null id for this
                // comparison.
                if (result.getAlbumId().equals(albums.get(i).getAlbumId())) {
                    albums.set(i, result);
                    break;
                }
            }
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }

        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
        }
    }

    @Override
    public void deleteAlbumById(String errorMessage) {
        // Presenter callback whose message is written into the rename dialog's error label, if
        // that dialog has been built.
        if (renameErrorTips != null) {
            renameErrorTips.setVisibility(View.VISIBLE);
            renameErrorTips.setText(errorMessage);
        }
    }

    @Override
    public void showError(String errroMessage) {
        // Shows the message and clears the selection, so a failed action leaves no cell
        // highlighted.
        ToastUtil.showToast(getActivity(), errroMessage);
        clearSelection();
    }

    @Override
    public void showAlbumCount(int maxCount) {
        // The argument is used as a string resource id, not as a number to display.
        String tips = getString(maxCount);
        ToastUtil.showToast(getActivity(), tips);
    }

    @Override
    public void finishPage() {
        // Runs once a delete has been reported. It removes the row remembered in
        // pendingDeletePosition if that index is still in range, resets the index to -1, and posts
        // the event below.
        if (pendingDeletePosition >= 0 && pendingDeletePosition < albums.size()) {
            albums.remove(pendingDeletePosition);
        }
        pendingDeletePosition = -1;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // 删除相册时需要刷新班级时间线
        EventBus.postEvent("action_refresh_class_time_line");
    }

    @Override
    public void showShareUrl(String message) {
        // Writes the message into the create dialog's error label, if that dialog has been built.
        if (createErrorTips != null) {
            createErrorTips.setVisibility(View.VISIBLE);
            createErrorTips.setText(message);
        }
    }

    @Override
    public void showPilotAlbums(ArrayList<PilotAlbumExt> pilotAlbumList) {
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        // Builds the owner from the current ownerUri and ownerType each time the presenter asks.
        return AlbumOwner.build(ownerUri, ownerType);
    }


    private void clearSelection() {
        // Redraws only when the selection points inside albums; with no selection (-1), nothing is
        // redrawn.
        int position = adapter.getSelectedPosition();
        if (position >= 0 && position < albums.size()) {
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }

    private void maybeShowGuide() {
        // Shows the normal guide only when at least one category 0 album exists, the normal-guide
        // flag is still true, and the owner is a group or the current user.
        if (hasDefaultAlbum()
                && shouldShowNormalGuide()
                && ("OWNER_TYPE_GROUP".equals(ownerType) || UserUtils.isCurrentUser(ownerUri))) {
            showGuide();
        }
    }


    private void showGuide() {
        // Needs at least two albums in the adapter, because the guide points at the second cell.
        // It stops the spinner first and removes the spinner's top offset while the overlay is up.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        if (adapter == null || adapter.getAlbums() == null) {
            return;
        }

        if (adapter.getAlbums().size() <= 1) {
            return;
        }

        if (swipeRefresh != null) {
            swipeRefresh.setProgressViewOffset(true, 0, 0);
        }

        // The selected position is album 1, but the redrawn adapter item is 2 when a header
        // exists; for example, a header plus two albums gives guideItemPosition 2.
        guideItemPosition = 1;

        if (adapter.getHeaderView() != null) {
            guideItemPosition++;//标题头
        }

        adapter.setSelectedPosition(1);
        adapter.notifyItemChanged(guideItemPosition);
        // The 200 ms delay lets the grid lay out the changed cell before its child view is looked
        // up; if that child is not attached, nothing is highlighted.
        albumRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The child index mirrors guideItemPosition and is counted among the views
                // currently attached to the RecyclerView.
                int index = adapter.getHeaderView() == null ? 1 : 2;
                View childView = null;
                if (index < albumRecycler.getChildCount()) {
                    childView = albumRecycler.getLayoutManager().getChildAt(index);
                }
                if (childView != null) {
                    // The fragment may have been detached during the delay; in that case no
                    // overlay is built.
                    if (getActivity() == null) {
                        return;
                    }
                    highLight = new HighLight(getActivity());
                    highLight.addHighLight(childView,
                            R.layout.cloudalbum_layout_guide_normal_album,
                            new HighLight.OnPosCallback() {

                                @Override
                                public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                    // The first guide image is lifted 90 dp, converted to pixels
                                    // for this screen, above the bottom margin it was given.
                                    int offset = ScreenUtil.dip2px(getActivity(), 90.0F);
                                    marginInfo.rightMargin = 0;
                                    marginInfo.bottomMargin = (float) (bottomMargin - (double) offset);
                                }
                            }, null);

                    highLight.addHighLight(childView, R.layout.cloudalbum_layout_guide_tips,
                            new HighLight.OnPosCallback() {

                                @Override
                                public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                    marginInfo.rightMargin = 0;
                                    marginInfo.bottomMargin = 2;
                                    marginInfo.leftMargin = 0;
                                }

                            }, new HighLight.OnViewClickLintener() {
                                @Override
                                public void click() {
                                    // Tapping the tip writes the normal-guide flag false, so
                                    // shouldShowNormalGuide returns false from then on. It then
                                    // removes the overlay and clears the selection.
                                    setNormalGuideShown(false);
                                    highLight.remove();
                                    adapter.setSelectedPosition(-1);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                    if (isAdded()) {
                        highLight.show();
                    }
                }
                // The spinner offset is restored; when the fragment is no longer added, the
                // resource lookup is skipped and a fixed 60 is used.
                if (isAdded()) {
                    swipeRefresh.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
                } else {
                    swipeRefresh.setProgressViewOffset(true, 0, 60);
                }
            }
        }, 200);
    }

    public ArrayList<Album> getAlbums() {
        // Returns the live list the adapter draws from, cast to ArrayList; a caller that changes
        // it changes the grid.
        return (ArrayList<Album>) albums;
    }

    public boolean hasDefaultAlbum() {
        // True when any non-null album has category 0; null entries are skipped.
        if (albums == null || albums.isEmpty()) {
            return false;
        }
        for (Album item : albums) {
            if (item != null && item.getCategory() == 0) {
                return true;
            }
        }
        return false;
    }

    public int countDefaultAlbums() {
        // Counts non-null albums with category 1; showAlbumDetail uses this count as the insert
        // index for a new album.
        int count = 0;
        if (albums != null && !albums.isEmpty()) {
            for (Album item : albums) {
                if (item != null && item.getCategory() == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    public void cancelLoading() {

        // Asks the presenter to load albums; does nothing before initList has created the
        // presenter.
        if (presenter != null) {
            presenter.loadAlbums();
        }
    }

    public void setDefaultGuideShown(boolean show) {
        // Stores the default-guide flag in the guide_info preferences; false means the guide is
        // not offered.
        SharedPrefsUtil.putBoolean(getActivity(), "guide_info",
                "is_show_defaultalbum_guide", show);
    }

    public boolean shouldShowDefaultGuide() {

        // Defaults to true, so the guide is offered until the flag has been written false.
        return SharedPrefsUtil.getBoolean(getActivity(),
                "guide_info", "is_show_defaultalbum_guide", true);
    }

    public void setNormalGuideShown(boolean show) {
        // Same preferences file, separate key for the normal-album guide.
        SharedPrefsUtil.putBoolean(getActivity(), "guide_info",
                "is_show_normalalbum_guide", show);
    }

    public boolean shouldShowNormalGuide() {
        return SharedPrefsUtil.getBoolean(getActivity(),
                "guide_info", "is_show_normalalbum_guide", true);
    }


    /**
     * Applies a result reported by an album screen the same way the 257 branch of onActivityResult
     * does: a full reload when changed, removal when the album is null, otherwise a title and
     * cover update at the given position with the header offset.
     */
    public void onAlbumChanged(boolean changed, Album result, int position) {
        if (changed) {
            this.onRefresh();
        } else {
            if (result == null) {
                if (position >= 0 && albums != null && position < albums.size()) {
                    albums.remove(position);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (position >= 0 && albums != null && position < albums.size()) {
                    albums.get(position).setTitle(TimeFormatUtil.toSafeString((Object) result.getTitle()));
                    if (result.getImage() != null && !TextUtils.isEmpty(result
                            .getImage().getSrc())) {
                        albums.get(position).setImage(result.getImage());
                    }
                    if (adapter.hasHeaderView()) {
                        adapter.notifyItemChanged(position + 1);
                    } else {
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        }
    }


}
