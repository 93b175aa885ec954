/*
 * Keeps one shared manager for the pilot album cache. It reference-counts a single writable SQLite
 * database, picks a cover image for a pilot album, and changes pilot album and banner status rows
 * through PilotAlbumExtDao and PilotBannerDao. Each status change first updates the passed-in
 * object and then writes it with the current user's id from UserUtils.getUid2(), so the caller's
 * object carries the new values even if the write fails. The status values used here follow a
 * small scheme: below 2 counts as valid, linking a normal album adds 1, marking unpopular adds 2,
 * and deletion sets -1.
 */
package com.nd.module_cloudalbum.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.PilotBanner;
import com.nd.module_cloudalbum.sdk.dao.PilotAlbumExtDao;
import com.nd.module_cloudalbum.sdk.dao.PilotBannerDao;
import com.nd.module_cloudalbum.sdk.db.helper.PilotAlbumDbHelper;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.ui.callback.PilotAlbumListView;
import com.nd.module_cloudalbum.ui.presenter.PilotAlbumPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 先锋相册管理类
 */

public class PilotAlbumManager {

    /**
     * 微件Badge结果的回调接口
     */
    public interface BadgeCallback {
        /**
         * 处理结果的回调函数
         *
         * @param hasValidPilotAlbum 是否有有效的先锋相册
         */
        public void onResult(boolean hasValidPilotAlbum);
    }

    /**
     * PILOTALBUMMANAGER的实例
     */
    public static PilotAlbumManager instance;

    /**
     * 同步计数
     */
    private AtomicInteger openCount = new AtomicInteger();
    /**
     * 数据库操作对象
     */
    private SQLiteDatabase database;
    /**
     * 数据库操作Helper
     */
    private PilotAlbumDbHelper dbHelper;

    public PilotAlbumManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取PILOTALBUMMANAGER的实例
     *
     * @return PilotAlbumManager的实例
     */
    public static synchronized PilotAlbumManager getInstance() {
        // The instance is created lazily under the class lock, because the method is static
        // synchronized.
        if (instance == null) {
            instance = new PilotAlbumManager();
        }
        return instance;
    }

    /**
     * @param context 上下文
     * @return 数据库操作Helper
     */
    private PilotAlbumDbHelper getDbHelper(Context context) {
        // The helper is built once from the first context passed in, and later contexts are not
        // used for it.
        if (dbHelper == null) {
            dbHelper = new PilotAlbumDbHelper(context);
        }
        return dbHelper;
    }


    /**
     * 打开缓存数据库
     *
     * @param context 上下文
     * @return 数据库操作对象
     */
    public synchronized SQLiteDatabase openDatabase(Context context) {
        // Only the opener that moves the count from 0 to 1 opens the database. Nested callers
        // share the same handle, and each must pair its call with releaseDatabase.
        if (1 == openCount.incrementAndGet()) {
            database = getDbHelper(context).getWritableDatabase();
        }
        // This check runs on every open, not just the first, so missing tables are created by
        // running the helper's onCreate on the open handle.
        if (!getDbHelper(context).hasRequiredTables(database)) {
            getDbHelper(context).onCreate(database);
        }
        return database;
    }

    /**
     * 关闭缓存数据库
     */
    public synchronized void releaseDatabase() {
        // The handle is closed only when the last holder releases. For example, two opens and one
        // release leave it open, and a second release closes it. The next open then reopens it
        // because the count returns to 1.
        if (openCount.decrementAndGet() == 0) {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * 获取某个特定用户的先锋相册的列表的封面
     *
     * @param ownerUri 用户的UID
     * @param ext      先锋相册的扩展信息
     * @param list     相册的列表
     * @return 封面的URL
     */
    public String getPilotAlbumCover(String ownerUri, @NonNull PilotAlbumExt ext, @NonNull ArrayList<Album> list) {

        String CoverSrc = "drawable://" + R.drawable.cloudalbum_pilot_icon_cover_default;  //默认图片

        //获取owner
        AlbumOwner owner = new AlbumOwner();
        // Banners are looked up for a user-type owner built from ownerUri.
        owner.setUri(ownerUri);
        owner.setType("OWNER_TYPE_USER");

        // 先取Banner的第一张作为封面：当前用户-可用banner-封面
        ArrayList<PilotBanner> banners = null;
        // Banners are loaded even when ownerUri is another user, but below they are only used for
        // the current user.
        if (ext != null) {
            banners = getAvailablePilotBanners(ext.getPilotAlbum().getPilotAlbumId(), owner);

        }
        // The banner cover applies only to the current user's own albums with at least one
        // available banner, and the image is read from the first available banner.
        if (UserUtils.isCurrentUser(ownerUri) && banners != null && banners.size() > 0) {

            CoverSrc = banners.get(0).getImage().getSrc();

        } else { // 再取普通相册作为封面: 指定相册（不为空）-相册列表-封面；除此之外，使用默认封面
            // An empty or "0" normal album id means no album is linked. Otherwise the list is
            // scanned and the first album with that id supplies the cover; if none matches, the
            // default stays.
            if (ext != null && !TextUtils.isEmpty(ext.getNormalAlbumId())
                    && !"0".equals(ext.getNormalAlbumId())) {

                for (Album normalAlbum : list) {
                    if (ext.getNormalAlbumId().equals(normalAlbum.getAlbumId())) {
                        CoverSrc = normalAlbum.getImage().getSrc();
                        break;
                    }
                }
            }
        }
        Log.i("PilotAlbumManager", "getPilotAlbumCover start --> Cover src is " + CoverSrc);

        return CoverSrc;
    }

    /**
     * 获取某个特定先锋相册Id下所有可用的Banner
     *
     * @param pilotAlbumId 先锋相册的ID
     * @param owner        owner
     * @return 所有可用的Banner的列表
     */
    public ArrayList<PilotBanner> getAvailablePilotBanners(String pilotAlbumId, AlbumOwner owner) {

        Log.i("PilotAlbumManager", "getAvailablePilotBannersById start --> Pilot album id is " + pilotAlbumId);

        // Filtering is delegated to PilotBannerDao, using the application context and the current
        // user's id. getPilotAlbumCover guards the result against both null and empty.
        ArrayList<PilotBanner> result = PilotBannerDao.getAvailablePilotBanners(
                AppFactory.instance().getApplicationContext(), pilotAlbumId, owner, UserUtils.getUid2());

        return result;
    }

    /**
     * 根据状态刷新微件的Badge
     *
     * @param callback 处理结果的回调函数
     */
    public void showOrHidePblBadge(BadgeCallback callback) {

        Log.i("PilotAlbumManager", "showOrHidePBLBadge start...");

        AlbumOwner owner = new AlbumOwner();
        // The badge is computed for the current user's own pilot albums.
        owner.setUri(UserUtils.getCurrentUid());
        owner.setType("OWNER_TYPE_USER");

        // The listener is used only to receive the loaded list, and count, error and empty events
        // are ignored. The callback therefore fires only when showPilotAlbumList is called.
        PilotAlbumPresenter pilotAlbumPresenter = new PilotAlbumPresenter(new PilotAlbumListView.PilotAlbumListListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void showPilotAlbumList(ArrayList<PilotAlbumExt> pilotAlbumExts) {
                boolean validPilotAlbum = false;

                if (pilotAlbumExts != null) {
                    // 状态小于2的先锋相册视为有效
                    for (PilotAlbumExt pilotAlbumExt : pilotAlbumExts) {
                        // Any status below 2 counts as valid, and one match is enough. For
                        // example, statuses [3, 1] give true and [2, 3] give false.
                        if (pilotAlbumExt.getStatus() < 2) {
                            validPilotAlbum = true;
                            break;
                        }
                    }
                }
                // A null callback is accepted, and the result is then dropped.
                if (callback != null) {
                    callback.onResult(validPilotAlbum);
                }

            }

            @Override
            public void showPilotCount(int count) {

            }

            @Override
            public void showPilotError(String msg) {

            }

            @Override
            public AlbumOwner getAlbumOwner() {
                // The owner is supplied directly to loadPilotAlbums below rather than through this
                // method.
                return null;
            }

            @Override
            public void showEmpty() {

            }

        });
        // This starts the load. The badge result is reported only through the listener above and
        // is never returned from this method.
        pilotAlbumPresenter.loadPilotAlbums(owner, null, null);
    }

    /**
     * 将某个特定的先锋相册置为已陈旧
     *
     * @param owner           相册的Owner
     * @param pilotAlbumExtCS 先锋相册对象
     * @return 处理结果
     */
    public boolean makePilotAlbumUnpopular(AlbumOwner owner, @NonNull PilotAlbumExt pilotAlbumExtCS) {
        // Only statuses 0 and 1 are moved. Anything else, including -1 set by deletePilotAlbum,
        // returns true without any write.
        if (pilotAlbumExtCS.getStatus() > 1 || pilotAlbumExtCS.getStatus() < 0) {
            return true;
        }

        Log.i("PilotAlbumManager", "makePilotAlbumUnpopular start --> Original status is " + pilotAlbumExtCS.getStatus()
                + ", target status is " + (pilotAlbumExtCS.getStatus() + 2));

        Context context = AppFactory.instance().getApplicationContext();
        // Adding 2 turns 0 into 2 and 1 into 3, and both then fail the below-2 validity test in
        // showOrHidePblBadge.
        pilotAlbumExtCS.setStatus(pilotAlbumExtCS.getStatus() + 2);
        boolean success = PilotAlbumExtDao.updatePilotAlbumExtStatus(context, pilotAlbumExtCS, owner, UserUtils.getUid2());
        return success;
    }

    /**
     * 向某个指定的先锋相册添加普通相册
     *
     * @param owner        相册的Owner
     * @param pilotAlbumCS 某个指定的先锋相册
     * @param normalAlbumId 普通相册的ID
     * @return 处理结果
     */
    public boolean addNormalAlbumForPilotAlbum(AlbumOwner owner, @NonNull PilotAlbumExt pilotAlbumCS, @NonNull String normalAlbumId) {

        Log.i("PilotAlbumManager", "addNormalAlbumForPilotAlbum start --> Pilot album id is "
                + pilotAlbumCS.getPilotAlbum().getPilotAlbumId() + ", normal album id is " + normalAlbumId);

        Log.i("PilotAlbumManager", "addNormalAlbumForPilotAlbum start --> Original status is "
                + pilotAlbumCS.getStatus() + ", target status is " + (pilotAlbumCS.getStatus() + 1));

        Context context = AppFactory.instance().getApplicationContext();
        // There is no range check, so each call adds 1 to the status; for example, 0 becomes 1.
        pilotAlbumCS.setNormalAlbumId(normalAlbumId);
        pilotAlbumCS.setStatus(pilotAlbumCS.getStatus() + 1);
        boolean success = PilotAlbumExtDao.updatePilotAlbumExtStatus(context, pilotAlbumCS, owner, UserUtils.getUid2());
        return success;
    }

    /**
     * 置某个Banner为某个状态
     *
     * @param owner  相册的Owner
     * @param navCS  Banner对象
     * @param status 新的状态
     * @return 处理结果
     */
    public boolean closeBanner(AlbumOwner owner, @NonNull PilotBanner navCS, int status) {

        Log.i("PilotAlbumManager", "closeBanner start --> Old status is " + navCS.getStatus()
                + ", new status is " + status);

        Context context = AppFactory.instance().getApplicationContext();
        // The given status is set on the object without validation and then persisted.
        navCS.setStatus(status);
        boolean success = PilotBannerDao.updateBannerStatus(context, navCS, owner, UserUtils.getUid2());
        return success;
    }

    /**
     * 将某个特定的先锋相册删除
     *
     * @param owner           相册的Owner
     * @param pilotAlbumExtCS 先锋相册对象
     * @return 处理结果
     */
    public boolean deletePilotAlbum(AlbumOwner owner, @NonNull PilotAlbumExt pilotAlbumExtCS) {
        Log.i("PilotAlbumManager", "deletePilotAlbum start --> Pilot album id is " + pilotAlbumExtCS.getPilotAlbum().getPilotAlbumId());

        Context context = AppFactory.instance().getApplicationContext();
        // Deletion is a status update: -1 and an empty normal album id are written, then every
        // banner of the same pilot album is set to -1 for this owner.
        pilotAlbumExtCS.setStatus(-1);
        pilotAlbumExtCS.setNormalAlbumId("");
        boolean success = PilotAlbumExtDao.updatePilotAlbumExtStatus(context, pilotAlbumExtCS, owner, UserUtils.getUid2());
        // The banner update's result is ignored, so the returned value reflects only the pilot
        // album write.
        PilotBannerDao.updateAllBannersStatus(context, -1,
                pilotAlbumExtCS.getPilotAlbum().getPilotAlbumId(), owner, UserUtils.getUid2());
        return success;
    }
}
