/*
 * Shows one owner's cloud albums in a two-column grid with pull-to-refresh, plus a header pager
 * that splits the same albums into pages of eight. MainAlbumListPresenter is created in
 * setupAlbumList, and this fragment is its view: the presenter's results arrive through the
 * overridden callbacks (showAlbums, addAlbums, showAlbumDetail, editAlbum, finishPage and others),
 * which change displayAlbums in place and notify the adapter. Taps, long-presses and the adapter's
 * add, rename and delete buttons open activities or dialogs, and confirming a dialog calls the
 * presenter. Opened albums report back through onActivityResult under request codes 257 and 16385.
 * First-use guide flags and the portrait album id are kept in the "guide_info" shared preferences.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.ui.presenter.MainAlbumListPresenter;
import com.nd.module_cloudalbum.ui.callback.PilotAlbumView;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPortraitActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.module_cloudalbum.ui.adapter.AlbumDisplayAdapter;
import com.nd.module_cloudalbum.ui.adapter.ProfoliosPagerAdapter;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.module_cloudalbum.ui.util.ScreenUtil;
import com.nd.module_cloudalbum.ui.util.SharedPrefsUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtil;
import com.nd.module_cloudalbum.ui.widget.CircleIndicator;
import com.nd.module_cloudalbum.ui.widget.GridSpacingItemDecoration;
import com.nd.module_cloudalbum.ui.widget.HighLight.HighLight;
import com.nd.module_cloudalbum.ui.widget.IDialogTextWatch;
import com.nd.module_cloudalbum.ui.widget.VolumeProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the swipe-refresh listener in bindViews, so pulling down calls onRefresh.
 */
public class CloudalbumMainFragment extends CloudalbumAbsFragment implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, PilotAlbumView.PilotAlbumListener {
	private final int defaultViewMode = 1;
	/**
	 * Data source for the header pager, filled by addAlbums. It is passed with a page index to
	 * each CloudalbumProfoliosFragment.
	 */
	private List<Album> albumList;
	private RecyclerView albumRecyclerView;
	/**
	 * Replaced only by a non-empty list from showPilotAlbums. A category 4 album tap searches it
	 * by pilot album id.
	 */
	private List<PilotAlbumExt> pilotAlbums = new ArrayList<PilotAlbumExt>();



	private ViewPager headerPager;
	private ProfoliosPagerAdapter profoliosPagerAdapter;
	/**
	 * Albums per header page; setupHeaderPager divides albumList's size by it, rounding up, to get
	 * the page count.
	 */
	private final int pageSize = 8;
	private View headView;

	/**
	 * Handed to the adapter at construction and never reassigned. Every later change is made in
	 * place on this list and followed by an adapter notify.
	 */
	private List<Album> displayAlbums = new ArrayList<Album>();

	/**
	 * 刷新View
	 */
	private SwipeRefreshLayout refreshLayout;

	private AlbumDisplayAdapter albumAdapter;

	private MainAlbumListPresenter albumPresenter;

	/**
	 * Data index of the album whose delete was confirmed; finishPage removes that index and resets
	 * this to -1.
	 */
	private int selectedPosition = -1;
	/**
	 * Adapter position of the guided album: 1, plus 1 when a header view occupies position 0.
	 */
	private int guidePosition = -1;
	private MaterialDialog createDialog;
	private TextView createErrorTips;
	private MaterialDialog renameDialog;
	private TextView renameErrorTips;
	private TextView dialogTitle;

	private VolumeProgressBar volumeProgressBar;

	private View containerView;

	private HighLight defaultAlbumHighLight;
	/**
	 * Non-null only once the normal-album guide has been built; onDestroy then stores that guide
	 * as already shown.
	 */
	private HighLight normalAlbumHighLight;

	/**
	 * Built with false in setupAlbumList; the first non-empty addAlbums removes it and adds a
	 * decoration built with true, then clears spacingPending so the swap happens once.
	 */
	private GridSpacingItemDecoration spacingDecoration;
	private boolean spacingPending = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cloudalbum_fragment_main,
				container, false);
		// bindViews must run first, because setupAlbumList uses the recycler and refresh views it
		// looks up.
		bindViews(view);
		setupAlbumList();
		return view;
	}

	private void bindViews(View view) {
		albumRecyclerView = (RecyclerView) view
				.findViewById(R.id.recyclerview_albums);
		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_container);
		refreshLayout.setColorSchemeColors(getResources().getColor(
				R.color.color14));
		refreshLayout.setOnRefreshListener(this);
		// This offset is set to 0 while the guide highlight is shown and restored afterwards in
		// showGuideHighlight.
		refreshLayout
				.setProgressViewOffset(
						true,
						0,
						getResources().getDimensionPixelSize(
								R.dimen.cloudalbum_srlayout_offset));
		// Inflated without attaching (false); it becomes the grid's header only when
		// setupHeaderPager runs.
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.cloudalbum_activity_main_head,
				(ViewGroup) view.findViewById(android.R.id.content), false);
		containerView = view.findViewById(R.id.id_container);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void setupAlbumList() {
		albumRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),
				2));
		spacingDecoration = new GridSpacingItemDecoration(getActivity(),
				false);
		albumRecyclerView.addItemDecoration(spacingDecoration);
		albumList = new ArrayList<>();
		albumAdapter = new AlbumDisplayAdapter(getActivity(), displayAlbums,
				getAlbumOwner());
		albumRecyclerView.setAdapter(albumAdapter);

		// The presenter must exist before loadAlbums, which does nothing while albumPresenter is
		// null. Within this class the spinner is turned off only by showEmpty and
		// showGuideHighlight.
		albumPresenter = new MainAlbumListPresenter(this);
		refreshLayout.setRefreshing(true);
		loadAlbums();

		// Long-press selection is enabled only when the viewed owner is the current user.
		if (UserUtils.isCurrentUser(ownerUri)) {
			albumAdapter.setLongClickEnabled(true);
		} else {
			albumAdapter.setLongClickEnabled(false);
		}
		albumAdapter.setOnAlbumClickListener(new AlbumDisplayAdapter.OnAlbumClickListener() {
			@Override
			public void onAlbumClick(View v, int position) {
				// The selection is read before clearSelection resets it, so tapping the
				// already-selected album only deselects it. Example: album 2 selected, tap 2
				// clears and returns; tap 3 clears and opens album 3.
				int selectedIndex = albumAdapter.getSelectedPosition();
				clearSelection();
				if (selectedIndex == position || position < 0
						|| position >= displayAlbums.size()) {
					return;
				}
				// category 3: portrait album, category 4: pilot album
				if (displayAlbums.get(position).getCategory() == 3) {
					// The owner opens a portrait album in CloudalbumPortraitActivity (request
					// 16385); anyone else gets the ordinary photo list (request 257).
					if (UserUtils.isCurrentUser(ownerUri)) {
						Intent albumPortraitIntent = new Intent(
								getActivity(),
								CloudalbumPortraitActivity.class);
						albumPortraitIntent.putExtra(
								"cloudalbum_key_owner_uri", ownerUri);
						albumPortraitIntent
								.putExtra("cloudalbum_key_owner_type",
										ownerType);
						albumPortraitIntent.putExtra(
								"album",
								displayAlbums.get(position));
						albumPortraitIntent.putExtra(
								"album_position", position);
						startActivityForResult(albumPortraitIntent,
								16385);
					} else {
						Intent albumDetailIntent = new Intent(
								getActivity(),
								CloudalbumlPhotoListActivity.class);
						albumDetailIntent.putExtra(
								"cloudalbum_key_owner_uri", ownerUri);
						albumDetailIntent
								.putExtra("cloudalbum_key_owner_type",
										ownerType);
						albumDetailIntent.putExtra(
								"album",
								displayAlbums.get(position));
						albumDetailIntent.putExtra(
								"album_position", position);
						startActivityForResult(albumDetailIntent,
								257);
					}
				} else if (displayAlbums.get(position).getCategory() == 4) {
					Intent albumDetailIntent = new Intent(
							getActivity(),
							CloudalbumlPhotoListActivity.class);
					albumDetailIntent.putExtra(
							"cloudalbum_key_owner_uri", ownerUri);
					albumDetailIntent
							.putExtra("cloudalbum_key_owner_type",
									ownerType);
					albumDetailIntent.putExtra(
							"album",
							displayAlbums.get(position));
					// Attaches the pilot info whose id matches this album's. If several match, the
					// last putExtra wins; if none match, no pilot extra is sent.
					for (int it = 0; it < pilotAlbums.size(); it++) {
						if (pilotAlbums
								.get(it)
								.getPilotAlbum()
								.getPilotAlbumId()
								.equals(displayAlbums.get(position)
										.getPilotAlbumId())) {
							albumDetailIntent.putExtra(
									"pilot_album_info",
									(android.os.Parcelable) pilotAlbums.get(it));
						}
					}
					albumDetailIntent.putExtra(
							"album_position", position);
					startActivityForResult(albumDetailIntent,
							257);
				} else {
					Intent albumDetailIntent = new Intent(
							getActivity(),
							CloudalbumlPhotoListActivity.class);
					albumDetailIntent.putExtra(
							"cloudalbum_key_owner_uri", ownerUri);
					albumDetailIntent
							.putExtra("cloudalbum_key_owner_type",
									ownerType);
					albumDetailIntent.putExtra(
							"album",
							displayAlbums.get(position));
					albumDetailIntent.putExtra(
							"album_position", position);
					startActivityForResult(albumDetailIntent,
							257);
				}
			}

			@Override
			public void onAlbumLongClick(View v, int position) {
				// Only category 0 albums can be selected by long-press; other categories ignore
				// it.
				if (displayAlbums != null
						&& displayAlbums.get(position).getCategory() == 0) {
					albumAdapter.setSelectedPosition(position);
					albumAdapter.notifyDataSetChanged();
				}
			}
		});

		albumAdapter
				.setOnDeleteClickListener(new AlbumDisplayAdapter.OnDeleteClickListener() {
					@Override
					public void onDeleteClick(View v, int position) {
						if (displayAlbums != null) {
							// Remembers the index so finishPage can drop that album once the
							// presenter has deleted it.
							selectedPosition = position;
							showDeleteDialog(displayAlbums.get(position));
						}
					}
				});

		albumAdapter
				.setOnRenameClickListener(new AlbumDisplayAdapter.OnRenameClickListener() {
					@Override
					public void onRenameClick(View v, int position) {
						if (displayAlbums != null) {
							showRenameDialog(displayAlbums.get(position));
						}
					}
				});

		albumAdapter
				.setOnAddClickListener(new AlbumDisplayAdapter.OnAddClickListener() {
					@Override
					public void onAddClick() {
						clearSelection();
						showCreateDialog();
					}
				});
	}

	/**
	 * Called from addAlbums only while the adapter has no header, so the pager is built once;
	 * later batches just notify profoliosPagerAdapter.
	 */
	private void setupHeaderPager() {
		albumAdapter.setHeaderView(headView);
		headerPager = (ViewPager) headView.findViewById(R.id.viewpager);
		CircleIndicator circleIndicator = (CircleIndicator) headView
				.findViewById(R.id.indicator);
		volumeProgressBar = (VolumeProgressBar) headView
				.findViewById(R.id.volumeProgress);
		ArrayList<Fragment> mList = new ArrayList<Fragment>();
		if (albumList != null && !albumList.isEmpty()) {

			// Example: 17 albums give 17 / 8 = 2 with remainder 1, so 3 pages; 16 albums give
			// exactly 2.
			int pageCount = albumList.size();
			int portraitCount;
			if (pageCount % pageSize == 0) {
				portraitCount = pageCount / pageSize;
			} else {
				portraitCount = pageCount / pageSize + 1;
			}

			for (int i = 0; i < portraitCount; i++) {
                CloudalbumProfoliosFragment fragment = new CloudalbumProfoliosFragment(albumList, i);
                fragment.setOwnerUri(ownerUri);
                fragment.setOwnerType(ownerType);
				mList.add(fragment);
			}
			profoliosPagerAdapter = new ProfoliosPagerAdapter(
					getChildFragmentManager(), mList);
			// Sizes the pager and hides the indicator before the adapter and indicator are
			// attached.
			updateHeaderLayout(circleIndicator);
			headerPager.setAdapter(profoliosPagerAdapter);
			circleIndicator.setViewPager(headerPager);

			final GridLayoutManager layoutManager = (GridLayoutManager) albumRecyclerView
					.getLayoutManager();
			// Adapter position 0 is the header and spans both grid columns; every album cell takes
			// one.
			layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

				@Override
				public int getSpanSize(int position) {
					return position == 0 ? 2 : 1;
				}
			});
			albumRecyclerView.setLayoutManager(layoutManager);
		}
	}

	/**
	 * The pager height is a row of screen width / 4 plus 21 dp, doubled when there are more than
	 * four albums. Example: a 1080 px wide screen gives 270 px rows, so 270 + dip2px(21) for up to
	 * 4 albums and twice that for 5 or more. With 8 or fewer albums there is one page, so the
	 * indicator is hidden.
	 */
	private void updateHeaderLayout(CircleIndicator circleIndicator) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (headerPager
				.getLayoutParams());
		if (getActivity() != null) {
			int rowheight = ScreenUtil.getScreenWidth(getActivity())
					/ 4;
			if (albumList.size() <= 4) {
				layoutParams.height = rowheight
						+ ScreenUtil.dip2px(getActivity(), 21);
			} else {
				layoutParams.height = (rowheight + ScreenUtil.dip2px(
						getActivity(), 21)) * 2;
			}
			if (albumList.size() <= 8) {
				circleIndicator.setVisibility(View.GONE);
			}
			headerPager.setLayoutParams(layoutParams);
		}
	}

	/**
	 * autoDismiss(false) keeps the dialog open on an empty or whitespace title. It closes on
	 * cancel, or in showAlbumDetail after the presenter adds the album.
	 */
	public void showCreateDialog() {
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.cloudalbum_add_album, null);
		createErrorTips = ((TextView) contentView
				.findViewById(R.id.tv_error_tips));
		dialogTitle = ((TextView) contentView.findViewById(R.id.tv_title));
		dialogTitle.setVisibility(View.VISIBLE);
		final EmotionAppcompatEditText editText = (EmotionAppcompatEditText) contentView
				.findViewById(R.id.edt_titile);
		editText.setSelection(editText.getText().length());
		editText.addTextChangedListener(new IDialogTextWatch(createErrorTips));
		dialogTitle.setText(R.string.cloudalbum_create_album);
		createDialog = new MaterialDialog.Builder(getActivity())
				.customView(contentView, false)
				.positiveText(android.R.string.ok)
				.negativeText(android.R.string.cancel)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onNegative(MaterialDialog dialog) {
						super.onNegative(dialog);
						dialog.dismiss();
					}

					@Override
					public void onPositive(MaterialDialog dialog) {
						super.onPositive(dialog);
						// Clears the previous error on every OK press before validating again.
						createErrorTips.setVisibility(View.GONE);
						createErrorTips.setText("");
						if (TextUtils.isEmpty(editText.getText().toString()
								.trim())) {
							createErrorTips.setVisibility(View.VISIBLE);
							createErrorTips
									.setText(R.string.cloudalbum_add_album_tips);
						} else {
							albumPresenter.addAlbum(editText.getText()
									.toString());
						}
					}
				}).autoDismiss(false)
				.positiveColorRes(R.color.color3)
				.negativeColorRes(R.color.color3).show();
	}

	/**
	 * Prefills the field with the album's title and puts the cursor at its end. The dialog stays
	 * open until cancel, or until editAlbum dismisses it after a successful rename.
	 */
	private void showRenameDialog(final Album album) {
		View contentView = getActivity().getLayoutInflater().inflate(
				R.layout.cloudalbum_add_album, null);
		renameErrorTips = ((TextView) contentView
				.findViewById(R.id.tv_error_tips));
		dialogTitle = ((TextView) contentView.findViewById(R.id.tv_title));
		dialogTitle.setVisibility(View.VISIBLE);
		final EmotionAppcompatEditText editText = (EmotionAppcompatEditText) contentView
				.findViewById(R.id.edt_titile);
		editText.setSelection(editText.getText().length());
		editText.addTextChangedListener(new IDialogTextWatch(renameErrorTips));
		if (!TextUtils.isEmpty(album.getTitle())) {
			TimeFormatUtil.setEmotionText(editText, album.getTitle());
			editText.setSelection(album.getTitle().length());
		}

		dialogTitle.setText(R.string.cloudalubm_rename);
		renameDialog = new MaterialDialog.Builder(getActivity())
				.customView(contentView, false)
				.positiveText(android.R.string.ok)
				.negativeText(android.R.string.cancel)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onNegative(MaterialDialog dialog) {
						super.onNegative(dialog);
						dialog.dismiss();
					}

					@Override
					public void onPositive(MaterialDialog dialog) {
						super.onPositive(dialog);
						renameErrorTips.setVisibility(View.GONE);
						renameErrorTips.setText("");
						if (TextUtils.isEmpty(editText.getText().toString()
								.trim())) {
							renameErrorTips.setVisibility(View.VISIBLE);
							renameErrorTips
									.setText(R.string.cloudalbum_add_album_tips);
						} else if (album == null) {
							ToastUtil
									.show(getActivity(), R.string.cloudalbum_rename_album_failure);
						} else {
							albumPresenter.renameAlbum(album, editText
									.getText().toString().trim(), null);
						}
					}
				}).positiveColorRes(R.color.color3)
				.negativeColorRes(R.color.color3).autoDismiss(false).show();
		// Closing the dialog in any way clears the grid selection.
		if (renameDialog != null) {
			renameDialog.setOnDismissListener(new DismissListener());
		}
	}

	/**
	 * The confirm text is set after show(), built from the album title. Confirming asks the
	 * presenter to delete by id; the removal itself happens later in finishPage.
	 */
	private void showDeleteDialog(final Album album) {
		MaterialDialog deleteDialog = new MaterialDialog.Builder(getActivity())
				.content("").contentColorRes(R.color.color1)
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
						albumPresenter.deleteAlbum(album.getAlbumId());
					}
				}).positiveColorRes(R.color.color3)
				.negativeColorRes(R.color.color3).show();
        TimeFormatUtil.setEmotionText(deleteDialog.getContentView(), String
				.format(getString(R.string.cloudalbum_sure_to_delete_album),
                        TimeFormatUtil.toText(album.getTitle())));
		deleteDialog.setOnDismissListener(new DismissListener());
	}

	/**
	 * Reloads from the presenter and drops any selection, so a stale selected index cannot point
	 * into the new list.
	 */
	@Override
	public void onRefresh() {
		loadAlbums();
		if (albumAdapter != null) {
			albumAdapter.setSelectedPosition(-1);
			albumAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh2() {
	}

	/**
	 * Replaces the whole list. Each category 3 album is saved as the portrait album id when the
	 * owner is the current user; if there are several, the last one is kept.
	 */
	@Override
	public void showAlbums(ArrayList<Album> albums) {
		albumAdapter.setShowWhenEmpty(true);
		displayAlbums.clear();
		albumAdapter.notifyDataSetChanged();
		if (albums != null && !albums.isEmpty()) {
			displayAlbums.addAll(albums);
			albumAdapter.notifyDataSetChanged();
			// The guide needs the default-guide flag and the current owner here, then a category 0
			// album and the normal-guide flag in showGuideIfNeeded.
			if (shouldShowDefaultAlbumGuide()
					&& UserUtils.isCurrentUser(ownerUri)) {
				showGuideIfNeeded();
			}
			for (Album album : displayAlbums) {
				if (album.getCategory() == 3
						&& UserUtils.isCurrentUser(ownerUri)) {
					savePortraitAlbumId(album.getAlbumId());
				}
			}
		}
	}

	private void showGuideIfNeeded() {
		if (hasDefaultAlbum() && shouldShowNormalAlbumGuide()
				&& UserUtils.isCurrentUser(ownerUri)) {
			showGuideHighlight();
		}
	}
	/**
	 * Needs more than one album. The guide selects data index 1 but refreshes adapter position
	 * guidePosition, which is shifted by the header.
	 */
	private void showGuideHighlight() {
		if (refreshLayout != null && refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);
		}
		if (albumAdapter == null || albumAdapter.getAlbums() == null
				|| albumAdapter.getAlbums().size() <= 1) {
			return;
		}
		if (refreshLayout != null) {
			refreshLayout.setProgressViewOffset(true, 0, 0);
		}
		guidePosition = 1;
		if (albumAdapter.getHeaderView() != null) {
			guidePosition++;
		}
		albumAdapter.setSelectedPosition(1);
		albumAdapter.notifyItemChanged(guidePosition);
		// The 200 ms delay lets the grid lay out the refreshed item. getChildAt counts visible
		// children, so index 1 or 2 matches that adapter position only while the grid is scrolled
		// to the top.
		albumRecyclerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				int position = albumAdapter.getHeaderView() == null ? 1 : 2;
				View focus = position < albumRecyclerView
						.getChildCount() ? albumRecyclerView
						.getLayoutManager().getChildAt(position) : null;
				if (null != focus) {
					if (getActivity() == null) {
						return;
					}

					normalAlbumHighLight = new HighLight(getActivity());
					normalAlbumHighLight
							.addHighLight(
									focus,
									R.layout.cloudalbum_layout_guide_normal_album,
									new HighLight.OnPosCallback() {
										@Override
										public void getPos(float rightMargin,
												float bottomMargin,
												RectF rectF,
												HighLight.MarginInfo marginInfo) {
											// Holds 90 dp in pixels and lifts the guide by that
											// much. Example: bottomMargin 500 with 90 dp = 270 px
											// gives 230.
											int screenHeight = ScreenUtil
													.dip2px(
															getActivity(),
															90);
											marginInfo.rightMargin = 0;
											marginInfo.bottomMargin = (float) ((double) bottomMargin - screenHeight);
										}
									}, null);
					normalAlbumHighLight
							.addHighLight(
									focus,
									R.layout.cloudalbum_layout_guide_tips,
									new HighLight.OnPosCallback() {
										@Override
										public void getPos(float rightMargin,
												float bottomMargin,
												RectF rectF,
												HighLight.MarginInfo marginInfo) {
											marginInfo.rightMargin = 0f;
											marginInfo.bottomMargin = 2;
											marginInfo.leftMargin = 0;
										}
									},
									new HighLight.OnViewClickLintener() {
										@Override
										public void click() {
											saveNormalAlbumGuide(
													false);
											normalAlbumHighLight
													.remove();
											albumAdapter.setSelectedPosition(-1);
											albumAdapter
													.notifyDataSetChanged();
										}
									});
					if (isAdded()) {
						normalAlbumHighLight.show();
					}
				}
				// getResources needs an attached fragment, so a fixed 60 px offset is used once it
				// is detached.
				if (isAdded()) {
					refreshLayout
							.setProgressViewOffset(
									true,
									0,
									getResources()
											.getDimensionPixelSize(
													R.dimen.cloudalbum_srlayout_offset));
				} else {
					refreshLayout.setProgressViewOffset(true, 0,
							60);
				}
			}
		}, 200);
	}

	/**
	 * Notifies only when a valid selection exists, avoiding a full redraw when nothing is
	 * selected.
	 */
	private void clearSelection() {
		int previous = albumAdapter.getSelectedPosition();
		if (previous >= 0 && previous < displayAlbums.size()) {
			albumAdapter.setSelectedPosition(-1);
			albumAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Refills the header's album source. An empty or null batch still clears albumList but leaves
	 * the header and spacing unchanged.
	 */
	@Override
	public void addAlbums(ArrayList<Album> albums) {
		albumList.clear();
		if (albums != null && !albums.isEmpty()) {
			if (spacingPending) {
				spacingPending = false;
				if (spacingDecoration != null) {
					albumRecyclerView.removeItemDecoration(spacingDecoration);
				}
				albumRecyclerView.addItemDecoration(new GridSpacingItemDecoration(
						getActivity(), true));
			}
			albumList.addAll(albums);
			if (albumAdapter.getHeaderView() == null) {
				setupHeaderPager();
			} else {
				profoliosPagerAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public AlbumOwner getAlbumOwner() {
		return AlbumOwner.build(ownerUri, ownerType);
	}

	@Override
	public void showAlbumCount(int size) {
		// size is used as a string resource id, not a number.
		ToastUtil.show(getActivity(), getString(size));
	}

	@Override
	public void finishPage() {
		if (selectedPosition >= 0 && selectedPosition < displayAlbums.size()) {
			displayAlbums.remove(selectedPosition);
		}
		selectedPosition = -1;
		if (albumAdapter != null) {
			albumAdapter.notifyDataSetChanged();
		}

		((CloudalbumMainActivity)getActivity()).refreshTimeLine();
	}

	/**
	 * The new album goes at index countUserAlbums(). Example: categories [1, 3, 0, 0] give 2, so
	 * it is placed before the first category 0 album. When the guide is pending, the adapter is
	 * set again before highlighting.
	 */
	@Override
	public void showAlbumDetail(Album album) {
		if (createDialog != null && createDialog.isShowing()) {
			createDialog.dismiss();
		}

		displayAlbums.add(countUserAlbums(), album);
		if (shouldShowNormalAlbumGuide() && UserUtils.isCurrentUser(ownerUri)) {
			albumRecyclerView.setAdapter(albumAdapter);
			albumAdapter.notifyDataSetChanged();
			showGuideHighlight();
		} else {
			albumAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showShareUrl(String insertDefaultAlbumUrl) {
		if (createErrorTips != null) {
			createErrorTips.setVisibility(View.VISIBLE);
			createErrorTips.setText(insertDefaultAlbumUrl);
		}
	}

	@Override
	public void showError(String tips) {
		ToastUtil.show(getActivity(), tips);
		clearSelection();
	}

	@Override
	public void showPilotAlbums(ArrayList<PilotAlbumExt> pilotAlbumsLst) {
		if (pilotAlbumsLst != null && !pilotAlbumsLst.isEmpty()) {
			pilotAlbums = (List<PilotAlbumExt>) pilotAlbumsLst;
		}
	}

	public ArrayList<Album> getAlbums() {
		// Returns the live list; the cast holds because displayAlbums is created as an ArrayList.
		return (ArrayList<Album>) displayAlbums;
	}

	@Override
	public void showEmpty() {
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void deleteAlbumById(String albumId) {
		if (renameErrorTips != null) {
			renameErrorTips.setVisibility(View.VISIBLE);
			renameErrorTips.setText(albumId);
		}
	}

	class DismissListener implements DialogInterface.OnDismissListener {

		@Override
		public void onDismiss(DialogInterface dialog) {
			clearSelection();
		}
	}

	@Override
	public void editAlbum(Album album) {
		int position = this.albumAdapter.getSelectedPosition();
		if (album != null && !displayAlbums.isEmpty()) {
			for (int i = 0, size = displayAlbums.size(); i < size; i++) {
				if (album.getAlbumId().equals(displayAlbums.get(i).getAlbumId())) {
					displayAlbums.set(i, album);
					position = i;
					break;
				}
			}
			this.albumAdapter.setSelectedPosition(-1);
			if (this.albumAdapter.getHeaderView() == null) {
				this.albumAdapter.notifyItemChanged(position);
			} else {
				this.albumAdapter.notifyItemChanged(position + 1);
			}
		}
		if (renameDialog != null && renameDialog.isShowing()) {
			renameDialog.dismiss();
		}
	}

	/**
	 * 获取相册数量
	 */
	public int countUserAlbums() {
		int count = 0;
		if (displayAlbums != null && !displayAlbums.isEmpty()) {
			for (Album album : displayAlbums) {
				if (album != null
						&& (album.getCategory() == 1
						|| album.getCategory() == 3
					|| album.getCategory() == 4)) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * True as soon as any category 0 album is found; an empty list gives false.
	 */
	public boolean hasDefaultAlbum() {
		if (displayAlbums != null && !displayAlbums.isEmpty()) {
			for (Album album : displayAlbums) {
				if (album != null
						&& album.getCategory() == 0) {
					return true;
				}
			}
		}
		return false;
	}

	public void loadAlbums() {
		if (albumPresenter != null) {
			albumPresenter.loadAlbums();
		}
	}

	public void saveDefaultAlbumGuide(boolean isShow) {
		SharedPrefsUtil.putBoolean(getActivity(),
				"guide_info",
				"is_show_defaultalbum_guide", isShow);
	}

	public void saveNormalAlbumGuide(boolean isShow) {
		SharedPrefsUtil.putBoolean(getActivity(),
				"guide_info",
				"is_show_normalalbum_guide", isShow);
	}

	/**
	 * Both guide flags default to true, so a guide is shown until its flag has been saved as
	 * false.
	 */
	public boolean shouldShowDefaultAlbumGuide() {
		return SharedPrefsUtil.getBoolean(getActivity(),
				"guide_info",
				"is_show_defaultalbum_guide", true);
	}

	public boolean shouldShowNormalAlbumGuide() {
		return SharedPrefsUtil.getBoolean(getActivity(),
				"guide_info",
				"is_show_normalalbum_guide", true);
	}

	public ArrayList<PilotAlbumExt> getPilotAlbums() {
		return (ArrayList<PilotAlbumExt>) pilotAlbums;
	}

	public void savePortraitAlbumId(String albumId) {
		SharedPrefsUtil.putString(getActivity(),
				"guide_info",
				"get_portrait_album_id_guide", albumId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 257) {
				if (data != null) {
					Album album = data.getParcelableExtra("album");
					int position = data.getIntExtra(
							"album_position", -1);
					boolean refreshAlbum = data.getBooleanExtra(
							"refreshAlbumList", false);
					if (refreshAlbum) {
						onRefresh();
					} else if (album == null) {
						if (position >= 0 && displayAlbums != null
								&& position < displayAlbums.size()) {
							displayAlbums.remove(position);
							albumAdapter.notifyDataSetChanged();
						}
					} else if (position >= 0 && displayAlbums != null
							&& position < displayAlbums.size()) {
						String title = album.getTitle();
                        title = TimeFormatUtil.toText(title);
						displayAlbums.get(position).setTitle(title);
						if (album.getImage() != null
								&& !TextUtils
										.isEmpty(album.getImage().getSrc())) {
							displayAlbums.get(position)
									.setImage(album.getImage());
						}
						if (albumAdapter.hasHeaderView()) {
							albumAdapter.notifyItemChanged(position + 1);
						} else {
							albumAdapter.notifyItemChanged(position);
						}
					}
				}
			} else if (requestCode == 16385) {
				if (data != null) {
					boolean refreshAlbum = data.getBooleanExtra(
							"refreshAlbumList", false);
					if (refreshAlbum) {
						onRefresh();
					}
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (albumAdapter != null) {
			clearSelection();
		}
	}

	@Override
	public void onDestroy() {
		// Any guide that was built is stored as shown, so it is not offered again on the next
		// visit.
		super.onDestroy();
		if (defaultAlbumHighLight != null) {
			saveDefaultAlbumGuide(false);
		}
		if (normalAlbumHighLight != null) {
			saveNormalAlbumGuide(false);
		}
		if (albumPresenter != null) {
			albumPresenter.onRefresh();
		}
	}

	@Override
	public void onClick(View view) {

	}

}
