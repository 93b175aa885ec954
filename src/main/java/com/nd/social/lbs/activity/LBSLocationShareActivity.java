/*
 * Shows a map on which the members of one conversation's location share see each other's avatars,
 * and keeps that share running. start() packs the session id, user ids and type into the Intent,
 * and onCreate reads them back, with saved state taking precedence. Once fine-location permission
 * is granted, the AMap client sends a fix every 10 seconds. Each fix either joins the share
 * through LocationSharePresenter or uploads the position. The presenter answers through the
 * LocationShareView callbacks, which all lead to updateShareInfo(List); that method rebuilds the
 * avatar grid, the tip text and the map markers, which are kept per user id in mMarkerMap and
 * mLocationPointMap, while GlobalData.isJoin holds the joined state across screens.
 */
package com.nd.social.lbs.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.social.lbs.R;
import com.nd.social.lbs.activity.presenter.LocationSharePresenter;
import com.nd.social.lbs.activity.view.LocationShareView;
import com.nd.social.lbs.adapter.LocationShareAdapter;
import com.nd.social.lbs.config.GlobalData;
import com.nd.social.lbs.utils.CommonUtil;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import utils.DisplayUtil;
import utils.SocialCommonToastUtil;

public class LBSLocationShareActivity extends SocialBaseCompatActivity implements LocationShareView, View.OnClickListener{
	/**
	 * These keys serve both as Intent extra names and as saved-state keys, so that getBundle and
	 * onSaveInstanceState read and write the same values.
	 */
	private static final String KEY_SESSION_ID = "KEY_SESSION_ID";
	private static final String KEY_TYPE_ID = "KEY_TYPE_ID";
	private static final String KEY_USERS_ID = "KEY_USERS_ID";

	/**
	 * Caps the grid's column count only: a longer list still goes to the adapter in full, but at
	 * most 5 columns are laid out.
	 */
	private static final int MAX_GRID_SIZE = 5;//格子个数

	private MapView mMapView;
	private AMap mMap;
	/**
	 * Holds the last own fix. activate() resets it to null, so the first fix after activation is
	 * never uploaded and only later fixes are reported.
	 */
	private LatLng mCurLatLng;//经纬度
	/**
	 * Set by the map through mLocationSource.activate. While it is null, the location callback
	 * drops every fix.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mClient;
	private AMapLocationClientOption mLocationOption;

	/**
	 * Location interval in milliseconds, which AMapLocationClientOption.setInterval expects: 10000
	 * ms gives one fix every 10 seconds.
	 */
	private static final int TIME_INTERVAL = 10000;
	private LocationSharePresenter mPresenter;
	private GridView mAvatarGridView;
	private LocationShareAdapter mLocationShareAdapter;
	private String mSessionId;
	/**
	 * The latest participant list from the presenter, which may be null. onResume redraws from it.
	 */
	private List<UserStatus> mStatusList;
	private TextView mTxtShareTip;
	/**
	 * Stays true until the first camera move. changeCamera uses it to force zoom 18 exactly once.
	 */
	private boolean mIsFirst;
	/**
	 * The five marker bitmaps are decoded in initView and recycled in onDestroy, and the image
	 * callbacks draw from them in between.
	 */
	private Bitmap mMeMarkBitmap;
	private Bitmap mOtherMarkBitmap;
	private Bitmap mDefaultAvatarBitmap;
	private Bitmap mMeBgBitmap;
	private Bitmap mOtherBgBitmap;
	/**
	 * The column count last applied to the grid. It starts at 0, so the first non-empty list
	 * always sets the layout.
	 */
	private int mGridSize = 0;
	private float mAvatarWidth;
	/**
	 * Each user's previous point, keyed by user id. updateMarker reads it as the last location
	 * when it computes the direction arrow.
	 */
	private Map<String, LocationPoint> mLocationPointMap = new HashMap<>();
	/**
	 * Markers on the map, keyed by the user id string. updateMarker diffs against it, and
	 * putMarker fills it once an avatar has loaded.
	 */
	private Map<String, Marker> mMarkerMap = new HashMap<>();
	private List<String> mUsersIdList;
	private String mIMType;
	/**
	 * Set in onPause. reportLocationSuccess drops updates while it is true.
	 */
	private boolean mIsBackground;
	/**
	 * The image loader's callbacks can arrive after onDestroy. They check this flag so they never
	 * draw with bitmaps that have been recycled.
	 */
	private boolean mIsDestroyed;

	/**
	 * Entry point for other screens. usersId is passed to joinShare as it is, and a type of "1"
	 * later selects message type 2 in joinShare.
	 */
	public static void start(Context context, String sessionId, ArrayList<String> usersId, String type) {
		Intent starter = new Intent(context, LBSLocationShareActivity.class);
		starter.putExtra(KEY_SESSION_ID, sessionId);
		starter.putStringArrayListExtra(KEY_USERS_ID, usersId);
		starter.putExtra(KEY_TYPE_ID, type);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbs_location_share_activity);
		mSessionId = getIntent().getStringExtra(KEY_SESSION_ID);
		mUsersIdList = getIntent().getStringArrayListExtra(KEY_USERS_ID);
		mIMType = getIntent().getStringExtra(KEY_TYPE_ID);
		// When the activity is being recreated, the saved values replace those just read from the
		// Intent.
		getBundle(savedInstanceState);
		// Nothing can be joined without a session id, so the screen closes before any view or map
		// is set up.
		if (TextUtils.isEmpty(mSessionId)) {
			finish();
		} else {
			initView(savedInstanceState);
			// Map start-up and event registration wait for fine-location permission. onFailure
			// leaves the screen open without location, while going to settings or cancelling
			// closes it.
			PermissionUtil.request(LBSLocationShareActivity.this , new BasePermissionResultListener(){
				@Override
				public void onSuccess(Activity activity) {
					// initView has already set mMap, which initMap and locationNow depend on.
					initMap();
					EventBus.registerReceiver(mEventReceiver);
				}

				@Override
				public void onFailure(Activity activity) {
					super.onFailure(activity);
				}

				@Override
				public void toSettingActivity() {
					super.toSettingActivity();
					finish();
				}

				@Override
				public void onCancel() {
					super.onCancel();
					finish();
				}
			}, Manifest.permission.ACCESS_FINE_LOCATION);


		}
	}

	private void getBundle(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mSessionId = savedInstanceState.getString(KEY_SESSION_ID);
			mUsersIdList = savedInstanceState.getStringArrayList(KEY_USERS_ID);
			mIMType = savedInstanceState.getString(KEY_TYPE_ID);
		}
	}

	/**
	 * The MapView must receive onCreate with the saved state before getMap is called. The
	 * presenter is attached here so that its callbacks reach this view.
	 */
	private void initView(Bundle savedInstanceState) {
		mMapView = (MapView) findViewById(R.id.map);
		mMapView.onCreate(savedInstanceState);
		mMap = mMapView.getMap();
		mPresenter = new LocationSharePresenter();
		mPresenter.onAttach(this);
		ImageView imgExit = (ImageView) findViewById(R.id.img_exit_share);
		imgExit.setOnClickListener(this);
		ImageView imgToBack = (ImageView) findViewById(R.id.img_toback_share);
		imgToBack.setOnClickListener(this);
		mAvatarGridView = (GridView) findViewById(R.id.grid_user);
		mLocationShareAdapter = new LocationShareAdapter(this);
		mAvatarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping an avatar centers the map on that user's point without animation. A user
				// without a point is ignored.
				UserStatus userStatus = (UserStatus) mLocationShareAdapter.getItem(position);
				if(userStatus != null && userStatus.getPoint() != null){
					LatLng latLng = new LatLng(userStatus.getPoint().getLat(),userStatus.getPoint().getLng());
					changeCamera(latLng, false);
				}
			}
		});
		mAvatarGridView.setAdapter(mLocationShareAdapter);
		mTxtShareTip = (TextView) findViewById(R.id.txt_share_title);
		mIsFirst = true;
		mMeMarkBitmap = createMarkBitmap(R.drawable.chat_location_map_avatar_icon_sign_me);
		mOtherMarkBitmap = createMarkBitmap(R.drawable.chat_location_map_avatar_icon_sign_other);
		// The default avatar is scaled to the avatar dimension once and the decoded original is
		// recycled. Load failures in the marker callbacks reuse the scaled copy.
		Bitmap tempBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.contentservice_ic_circle_default);
		mAvatarWidth = getResources().getDimension(R.dimen.lbs_share_avatar);
		mDefaultAvatarBitmap = CommonUtil.getImage(tempBitmap, mAvatarWidth, mAvatarWidth);
		tempBitmap.recycle();
		mMeBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.chat_location_map_avatar_icon_background_me);
		mOtherBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.chat_location_map_avatar_icon_background_other);
	}

	/**
	 * Pads the decoded image into a square with side (h - w) * 2 + w, centered horizontally and
	 * aligned to the top. For example, a 20x30 image gives a 40x40 bitmap drawn at x = 10. It
	 * returns null if decoding fails.
	 */
	private Bitmap createMarkBitmap(int res) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res);
		Bitmap newBitmap = null;
		if(bitmap != null){
			int width = (bitmap.getHeight() - bitmap.getWidth()) * 2 + bitmap.getWidth();
			newBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(newBitmap);
			canvas.drawBitmap(bitmap, (newBitmap.getWidth() - bitmap.getWidth())/2, 0, null);
			bitmap.recycle();
		}
		return newBitmap;
	}

	/**
	 * Sizes the grid to n * bg + (n - 1) * spacing. With 3 columns, a bg of 40 and spacing of 10,
	 * the width is 140. The left margin then centers the grid in the screen width minus both side
	 * paddings and both button widths. A column count of 0 leaves the layout unchanged.
	 */
	private void updateGridViewLayoutParams(int numColumns){
		if(numColumns != 0){
			mAvatarGridView.setNumColumns(numColumns);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.width = (int) (numColumns * getResources().getDimension(R.dimen.lbs_share_avatar_bg)
					+ (numColumns - 1) * getResources().getDimension(R.dimen.lbs_share_avatar_horizontal_spacing));
			layoutParams.leftMargin = (int) (CommonUtil.getScreenWidth(this) - 2*getResources().getDimension(R.dimen.lbs_share_padding_left_right) - findViewById(R.id.img_toback_share).getWidth() - findViewById(R.id.img_exit_share).getWidth() - layoutParams.width)/2;
			mAvatarGridView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Needs mClient to be set already. It asks for high-accuracy fixes every TIME_INTERVAL ms and
	 * starts delivery at once.
	 */
	private void initGpsMap() {
		mLocationOption = new AMapLocationClientOption();
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setInterval(TIME_INTERVAL);
		mClient.setLocationOption(mLocationOption);
		mClient.startLocation();
	}

	private void initMap() {
		mClient = new AMapLocationClient(this);
		initGpsMap();
		mClient.setLocationListener(mAMapLocationManager);
		CameraUpdateFactory.zoomTo(18);//生成zoom等级的  CameraUpdate
		locationNow();
	}

	/**
	 * Handing mLocationSource to the map makes the map call activate with its listener, which sets
	 * mListener. Until that happens, every fix is discarded.
	 */
	private void locationNow() {
		mMap.setLocationSource(mLocationSource);
		mMap.setMyLocationEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		// Redraws from the list held before pausing, since updates that arrive while paused are
		// dropped. A null list simply clears the grid and the tip.
		updateShareInfo(mStatusList);
		mIsBackground = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		mIsBackground = true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The MapView keeps its own state, and the three session values are saved so that
		// getBundle can restore them after recreation.
		mMapView.onSaveInstanceState(outState);
		outState.putString(KEY_SESSION_ID, mSessionId);
		outState.putStringArrayList(KEY_USERS_ID, (ArrayList<String>) mUsersIdList);
		outState.putString(KEY_TYPE_ID, mIMType);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mIsDestroyed = true;
		// mClient is set only in initMap, so this cleanup runs only after permission was granted
		// and the map was started.
		if (mClient != null) {
			//阻塞不影响销毁
			new Thread(new Runnable() {
				@Override
				public void run() {
					// deactivate stops and destroys the location client and drops the listener. It
					// runs on its own thread so that any blocking there stays off the main thread.
					mLocationSource.deactivate();
				}
			}).start();
			mMapView.onDestroy();
			mPresenter.onDetach();
			mMeMarkBitmap.recycle();
			mOtherMarkBitmap.recycle();
			mDefaultAvatarBitmap.recycle();
			mMeBgBitmap.recycle();
			mOtherBgBitmap.recycle();
			mLocationPointMap.clear();
			EventBus.unregisterReceiver(mEventReceiver);
		}
	}

	/**
	 * Keeps the current zoom except on the first call, which forces 18. Both paths use the same
	 * fixed tilt and bearing, and the animated path takes 1000 ms. A null target does nothing.
	 */
	private void changeCamera(LatLng latLng, boolean isAnim) {
		if (null != latLng) {
			float zoom = mMap.getCameraPosition().zoom;
			if (mIsFirst){
				mIsFirst = false;
				zoom = 18;
			}
			if (isAnim){
				mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, 0, 30)), 1000, null);
			}
			else {
				mMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, 0, 30)));
			}
		}
	}

	private void updateMarker(){
		//先更新Marker位置，如果不存在则创建
		Map<String, Marker> lastMap = new HashMap<>(mMarkerMap);
		// The snapshot holds the markers as they were, and mMarkerMap is rebuilt from the users
		// who still have a point. Any snapshot marker that is not reused is removed from the map
		// afterwards, so users who left, or who have no point, lose their markers.
		mMarkerMap.clear();
		long uid;
		LocationPoint point;
		LocationPoint lastPoint;
		List<Marker> existMarkerList = new ArrayList<>();
		for(UserStatus userStatus : mStatusList){
			if(userStatus != null && userStatus.getPoint() != null){
				point = userStatus.getPoint();
				// An id that cannot be parsed becomes -1. Comparing the id with the current uid
				// chooses the "me" or "other" background and arrow.
				uid = StringUtils.parseStringToLong(userStatus.getUserId(), -1);
				// updateShareInfo refreshes mLocationPointMap only after this method, so this
				// still returns the point from the previous update, which gives the arrow its
				// direction.
				lastPoint = mLocationPointMap.get(userStatus.getUserId());
				if(lastMap.containsKey(userStatus.getUserId())){
					Marker marker = lastMap.get(userStatus.getUserId());
					if(marker != null){
						// An existing marker is moved at once, but its icon is rebuilt only after
						// the avatar loads, in the other updateMarker.
						marker.setPosition(new LatLng(point.getLat(), point.getLng()));
						existMarkerList.add(marker);
						mMarkerMap.put(userStatus.getUserId(), marker);
						if(uid == CommonUtil.getCurrentUid()){
							updateMarker(marker, uid, lastPoint, point, mMeBgBitmap, mMeMarkBitmap);
						}
						else{
							updateMarker(marker, uid, lastPoint, point, mOtherBgBitmap, mOtherMarkBitmap);
						}
					}
				}
				else{
					if(uid == CommonUtil.getCurrentUid()){
						// A new user's marker appears only after its avatar loads. putMarker then
						// adds it to mMarkerMap, so until then the user is not in the map.
						addMarker(uid, lastPoint, point, mMeBgBitmap, mMeMarkBitmap);
					}
					else{
						addMarker(uid, lastPoint, point, mOtherBgBitmap, mOtherMarkBitmap);
					}
				}
			}
		}
		//删除要移除的Marker
		List<Marker> oldMarkerList = new ArrayList<>(lastMap.values());
		// Identity-based removal: a marker that was reused stays, and every other one from the
		// snapshot is taken off the map.
		oldMarkerList.removeAll(existMarkerList);
		for(Marker marker : oldMarkerList){
			marker.remove();
		}
		lastMap.clear();
	}

	private MarkerOptions createMarkerOption(double lat, double lng, Bitmap bitmap){
		// Anchoring at (0.5, 1) places the bottom center of the icon on the coordinate, where the
		// arrow sits.
		return new MarkerOptions()
				.anchor(0.5f, 1)
				.draggable(false)
				.position(new LatLng(lat, lng))
				.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
	}

	private void updateShareTip(int count){
		// A count of 0 clears the text. Any other count is formatted into the share title string.
		if(count == 0){
			mTxtShareTip.setText("");
		}
		else{
			mTxtShareTip.setText(getString(R.string.lbs_share_location_title, count));
		}
	}

	@Override
	public void joinShareError(String im) {
		if (!isFinishing()) {
			finish();
		}
	}

	@Override
	public void joinShare(String im, ShareInfo shareInfo) {
		if(shareInfo != null){
			updateShareInfo(shareInfo.getItems());
			if(shareInfo.getCount() == 1){
				//发消息
				MapScriptable map = new MapScriptable();
				map.put("conversation_id", mSessionId);
				int type = 1;
				// The message type is 2 when mIMType is "1", and 1 in every other case, including
				// null.
				if("1".equals(mIMType)){
					type = 2;
				}
				map.put("type", type);
				Map<String, Object> messageMap = new HashMap<>();
				Map<String, String> map2 = new HashMap<>();
				messageMap.put("content_type", "TEXT");
				map2.put("text", getString(R.string.lbs_issue_share));
				messageMap.put("content", map2);
				String boxContent;
				try {
					boxContent = JsonUtils.map2jsonStr(messageMap);
					map.put("message", "[" + boxContent + "]");
					AppFactory.instance().triggerEvent(this, "event_ims_message_post", map);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void updateShareInfo(String im, ShareLocationInfo locationInfo) {
		if (!isFinishing()) {
			if(locationInfo != null){
				updateShareInfo(locationInfo.getItems());
			}
			else{
				updateShareInfo(null);
			}
		}
	}

	/**
	 * Funnels every update into the view. The adapter is always cleared first. With a non-null
	 * list the steps run in order: grid layout, adapter data, markers, then the point map. The
	 * order matters because updateMarker must read the previous points before they are replaced.
	 */
	private void updateShareInfo(List<UserStatus> list){
		mLocationShareAdapter.clear();
		mStatusList = list;
		// With a null list the markers are left as they are, since updateMarker is not called and
		// mStatusList is null.
		if(list == null){
			updateShareTip(0);
			mLocationPointMap.clear();
		}
		else {
			// For example, 7 users give 5 columns, while the adapter still gets all 7 and the tip
			// shows 7. An empty list sets mGridSize to 0 without changing the layout.
			int gridSize = list.size();//取实际数据个数
			if (gridSize > MAX_GRID_SIZE) {
				gridSize = MAX_GRID_SIZE;
			}
			if (gridSize != mGridSize) {//调整位置
				mGridSize = gridSize;
				updateGridViewLayoutParams(gridSize);
			}
			mLocationShareAdapter.addDataToFooter(list);
			updateMarker();
			mLocationPointMap.clear();
			for(UserStatus status : list){
				mLocationPointMap.put(status.getUserId(), status.getPoint());
			}
			updateShareTip(list.size());
		}
	}

	@Override
	public void reportLocationSuccess(String im, ShareLocationInfo locationInfo) {
		// Updates are dropped while the activity is paused. onResume redraws from whatever
		// mStatusList held at that point.
		if (!mIsBackground) {
			updateShareInfo(im, locationInfo);
		}
	}

	@Override
	public void exitShare(String im, UserStatus shareStatus) {

	}

	private void reportShareLocation(String imId, LocationPoint curLocation) {
		// Every fix after the first one, while joined, is uploaded through the presenter with the
		// flag set to true.
		mPresenter.uploadShareLocation(imId, true, curLocation);
	}

	@Override
	public void updateShareStatus(String im, ShareStatus status) {
		//DO NOTHING
	}

	@Override
	public void hasBeenDisconnectedShare(String im) {
		//不弹出Toast 通知用户
		if(!isFinishing()){
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// While joined, back brings the previous screen of this package to the front and leaves
		// this activity running, so sharing continues. Otherwise back behaves normally.
		if(GlobalData.isJoin){
			gotoBack();
		}
		else{
			super.onBackPressed();
		}
	}

	/**
	 * Lets other screens end the share. The event leaves the share if it is joined and closes this
	 * screen. It is registered only after permission is granted.
	 */
	private EventReceiver mEventReceiver = new EventReceiver<MapScriptable>() {
		@Override
		public void onEvent(final String name, final MapScriptable mapScriptable) {
			if (name.equals("EVENTBUS_EXIST_SHARE")) {
				exitShare();
			}
		}
	};

	/**
	 * Rebuilds an existing marker's icon once the avatar at size 80 loads. The loaded image is
	 * scaled to mAvatarWidth, drawn onto the background, combined with the arrow and set as the
	 * icon, and each intermediate bitmap is recycled once it has been drawn into the next. If
	 * loading fails, the default avatar is used instead. Any exception while the request is set up
	 * is logged, and the marker keeps its old icon.
	 */
	private void updateMarker(final Marker marker, final long uid, final LocationPoint lastLocation, final LocationPoint curLocation, final Bitmap avatarBgBitmap, final Bitmap arrowBitmap){
		try {
			String uri = ContentServiceAvatarManager.getDisplayUri(uid, CsManager.CS_FILE_SIZE.SIZE_80);
			ImageLoader.getInstance().loadImage(uri, CommonUtil.getCircleCacheOpt(this), new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					if (!isFinishing() && !mIsDestroyed) {
						Bitmap avatarBmp = merge2Bitmap(avatarBgBitmap, mDefaultAvatarBitmap);
						Bitmap bitmap = createUserAvatar(lastLocation, curLocation, avatarBmp, arrowBitmap);
						avatarBmp.recycle();
						updateMarkerIcon(marker, bitmap);
					}
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if (!isFinishing() && !mIsDestroyed) {
						Bitmap bitmap = CommonUtil.getImage(loadedImage, mAvatarWidth, mAvatarWidth);
						Bitmap avatarBmp = merge2Bitmap(avatarBgBitmap, bitmap);
						bitmap.recycle();
						Bitmap newBitmap = createUserAvatar(lastLocation, curLocation, avatarBmp, arrowBitmap);
						avatarBmp.recycle();
						updateMarkerIcon(marker, newBitmap);
					}
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}

				public void onLoadingProgress(long total, long current) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("LBSLocationShareActivity", "displayAvatar error: " + e.getMessage());
		}
	}

	private void updateMarkerIcon(Marker marker, Bitmap bitmap){
		// Recycles every descriptor the marker holds before the new icon replaces them.
		ArrayList<BitmapDescriptor> list = marker.getIcons();
		for(BitmapDescriptor descriptor : list){
			descriptor.recycle();
		}
		marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
	}

	/** Keeps the user's new marker and takes the one it replaces off the map. */
	private void putMarker(long uid, Marker marker) {
		Marker oldMarker = mMarkerMap.put(String.valueOf(uid), marker);
		if (oldMarker != null) {
			oldMarker.remove();
		}
	}

	/**
	 * Creates a marker only inside the image callback, so the marker appears asynchronously. If
	 * another update starts a second load for the same uid before the first finishes, putMarker
	 * keeps the newest marker and removes the earlier one.
	 */
	private void addMarker(final long uid, final LocationPoint lastLocation, final LocationPoint curLocation, final Bitmap avatarBgBitmap, final Bitmap arrowBitmap){
		try {
			String uri = ContentServiceAvatarManager.getDisplayUri(uid, CsManager.CS_FILE_SIZE.SIZE_80);
			ImageLoader.getInstance().loadImage(uri, CommonUtil.getCircleCacheOpt(this), new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					if (!isFinishing() && !mIsDestroyed) {
						Bitmap avatarBmp = merge2Bitmap(avatarBgBitmap, mDefaultAvatarBitmap);
						Marker marker = addMarker(lastLocation, curLocation, avatarBmp, arrowBitmap);
						avatarBmp.recycle();
						if (marker != null) {
							putMarker(uid, marker);
						}
					}
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if (!isFinishing() && !mIsDestroyed) {
						Bitmap bitmap = CommonUtil.getImage(loadedImage, mAvatarWidth, mAvatarWidth);
						Bitmap avatarBmp = merge2Bitmap(avatarBgBitmap, bitmap);
						bitmap.recycle();
						Marker marker = addMarker(lastLocation, curLocation, avatarBmp, arrowBitmap);
						avatarBmp.recycle();
						if(marker != null){
							putMarker(uid, marker);
						}
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}

				public void onLoadingProgress(long total, long current) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("ContentServiceAvatarManager", "displayAvatar error: " + e.getMessage());
		}
	}

	/**
	 * Returns null when there is no current location. With a previous location, the arrow is drawn
	 * rotated about its center by the computed angle onto a copy of the same size, which is
	 * recycled after merging. An angle of exactly 0, or no previous location, uses the arrow
	 * unrotated. The padding dimension sets the gap passed to add2Bitmap.
	 */
	private Bitmap createUserAvatar(LocationPoint lastLocation, LocationPoint curLocation, Bitmap avatarBgBitmap, Bitmap arrowBitmap) {
		Bitmap bitmap = null;
		if (curLocation != null) {
			double space = (double) getResources().getDimension(R.dimen.lbs_share_arrow_avatar_padding);
			if(lastLocation != null){
				float angle = (float)CommonUtil.getAngle(lastLocation.getLat(), lastLocation.getLng(), curLocation.getLat(), curLocation.getLng());//计算角度
				if(angle == 0){//0度不用旋转了
					bitmap = CommonUtil.add2Bitmap(AppFactory.instance().getApplicationContext(), avatarBgBitmap, arrowBitmap, space);
				}
				else {
					Bitmap bITMAP = Bitmap.createBitmap(arrowBitmap.getWidth(), arrowBitmap.getHeight(), Bitmap.Config.ARGB_4444);
					Canvas canvas = new Canvas(bITMAP);
					canvas.rotate(angle, arrowBitmap.getWidth() / 2, arrowBitmap.getHeight() / 2);
					canvas.drawBitmap(arrowBitmap, 0, 0, null);
					bitmap = CommonUtil.add2Bitmap(AppFactory.instance().getApplicationContext(), avatarBgBitmap, bITMAP, space);
					bITMAP.recycle();
				}
			}
			else{
				bitmap = CommonUtil.add2Bitmap(AppFactory.instance().getApplicationContext(), avatarBgBitmap, arrowBitmap, space);
			}
		}
		return bitmap;
	}

	/**
	 * Returns null when no icon could be built, which happens when curLocation is null, so the
	 * caller skips putMarker.
	 */
	private Marker addMarker(LocationPoint lastLocation, LocationPoint curLocation, Bitmap avatarBgBitmap, Bitmap arrowBitmap) {
		Marker marker = null;
		Bitmap bitmap = createUserAvatar(lastLocation, curLocation, avatarBgBitmap, arrowBitmap);
		if(bitmap != null){
			marker = mMap.addMarker(createMarkerOption(curLocation.getLat(), curLocation.getLng(), bitmap));
		}
		return marker;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The exit button first brings the previous screen forward, then leaves the share and
		// closes this one, then shows the exit toast. The back-arrow button only brings the
		// previous screen forward and leaves this one running.
		if (viewId == R.id.img_exit_share) {
			gotoBack();
			exitShare();
			SocialCommonToastUtil.display(this, R.string.lbs_share_location_exit_tip);
		} else if (viewId == R.id.img_toback_share) {
			gotoBack();
		}
	}

	private void gotoBack() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Checks up to 100 running tasks and restarts the top activity of the first task that
		// belongs to this package and is not this screen. If none matches, nothing happens.
		List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo info : list) {
			//获取到包名一致的跳转回相应Activity
			if (info.topActivity.getPackageName().equals(getPackageName()) && !LBSLocationShareActivity.class.getName().equals(info.topActivity.getClassName())) {
				Intent intent = new Intent();
				intent.setComponent(info.topActivity);
				startActivity(intent);
				break;
			}
		}
	}

	private void exitShare() {
		// Clears the flag before calling the presenter, and only a joined user sends the exit
		// request. The screen closes in either case.
		if (GlobalData.isJoin) {
			GlobalData.isJoin = false;
			mPresenter.exitShare(mSessionId);
		}
		finish();
	}

	private Bitmap merge2Bitmap(Bitmap bgBitmap, Bitmap coverBitmap) {
		Bitmap bitmap = null;
		// Returns null if either bitmap is missing. The cover is centered horizontally and placed
		// 7 dp from the top. For example, a 60 px wide background and a 40 px cover put the cover
		// at x = 10.
		if(bgBitmap != null && coverBitmap != null){
			bitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight() , Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(bgBitmap, 0, 0, null);
			canvas.drawBitmap(coverBitmap, (bgBitmap.getWidth() - coverBitmap.getWidth())/2, DisplayUtil.dip2px(AppFactory.instance().getApplicationContext(), 7), null);//距头部距离
		}
		return bitmap;
	}

	private AMapLocationListener mAMapLocationManager = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// Fixes are ignored until the map has activated the source, and also once the screen
			// is finishing.
			if (mListener != null && amapLocation != null && !isFinishing()) {
				if (amapLocation.getErrorCode() == 0) {
					//定位成功回调信息，设置相关消息
					LocationPoint curLocation = new LocationPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
					// A null mCurLatLng means this is the first fix since activation, so only
					// later fixes are uploaded, and only while joined.
					if(mCurLatLng != null){
						if(GlobalData.isJoin){
							reportShareLocation(mSessionId, curLocation);
						}
					}
					// For as long as GlobalData.isJoin stays false, every successful fix sends
					// another join request that carries the current position.
					if(!GlobalData.isJoin){
						mPresenter.joinShare(mSessionId, mIMType, mUsersIdList, curLocation);
					}
					mCurLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());//获取经纬度
					// The newest fix is also published in GlobalData.lastPosition for use outside
					// this screen. On the first fix the camera animates to it.
					GlobalData.lastPosition = mCurLatLng;
					if(mIsFirst){
						changeCamera(mCurLatLng, true);
					}
				} else {
					int errorCode = amapLocation.getErrorCode();
					Logger.e("AmapErr", "Location ERR:" + errorCode);
					//需要提示用户设置定位权限
					if(errorCode == 12 || errorCode == 13 || errorCode == 14){
						// Only these three error codes show the permission-error toast. Every
						// other error is logged and nothing more.
						SocialCommonToastUtil.display(LBSLocationShareActivity.this, R.string.lbs_location_permission_error);
					}
				}
			}
		}
	};

	private LocationSource mLocationSource = new LocationSource() {
		@Override
		public void activate(OnLocationChangedListener listener) {
			// Stores the map's listener, which unblocks the location callback, and resets
			// mCurLatLng so that the first fix after activation is not uploaded.
			mListener = listener;
			mCurLatLng = null;
			mClient.setLocationListener(mAMapLocationManager);
		}

		@Override
		public void deactivate() {
			// Drops the map listener, stops and destroys the client, and clears the location
			// listener field, after which no further fixes are handled.
			mListener = null;
			if (mClient != null) {
				mClient.stopLocation();
				mClient.onDestroy();
			}
			mAMapLocationManager = null;
		}
	};
}
