/*
 * Drives a join request that carries photos. join() first waits on the platter's upload-completion
 * stream; UploadSubscriber then collects the uploaded image ids and calls joinWithNote. That runs
 * JoinRequestOnSubscribe off the main thread and hands the outcome to JoinResultSubscriber. The
 * two subscription fields are shared with those subscribers, which clear them, and together they
 * keep one join running at a time. The class also rebuilds the image tiles from picker results and
 * preselects the current tiles in the picker config.
 */
package com.nd.module_im.group.verification.join.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_im.R;
import com.nd.module_im.group.verification.join.JoinView;
import com.nd.module_im.group.verification.platter.VerificationImageTile;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoJoinPresenter implements JoinView {

    Callback2 view = null;
    /**
     * uploadSubscription is set while waiting for uploads and joinSubscription while the join call
     * runs; the subscribers null each one when its stage ends.
     */
    Subscription uploadSubscription, joinSubscription;

    public PhotoJoinPresenter(@NonNull Callback2 view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void join() {
        // Ignored while either stage is pending, so a second tap during upload or join does
        // nothing.
        if (uploadSubscription == null && joinSubscription == null) {
            if (view != null) {
                view.onStart2();
            }
            subscribeUploadCompletion();
        }
    }

    /**
     * 监听微件平台上的上传进度，当所有文件上传完毕后如果没有出错，则发起入群请求
     */
    private void subscribeUploadCompletion() {
        // Starts empty and is filled by UploadSubscriber from the image tiles once the uploads
        // complete.
        final List<String> dentryIds = new ArrayList<>();
        uploadSubscription = view.getPlatter().getUploadTileCompletedObservable().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new UploadSubscriber(this, dentryIds));
    }

    /**
     * 发起入群请求
     * 
     * @param note
     *        入群备注
     * @param dentryIds
     *        图片dentryId 列表
     */
    void joinWithNote(final String note, final List<String> dentryIds) {
        // UploadSubscriber calls this on the main thread after the uploads finish; dentryIds may
        // be null.
        joinSubscription = Observable.create(new JoinRequestOnSubscribe(this, note, dentryIds))
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new JoinResultSubscriber(this));
    }

    @Override
    public Observable<CSSession> getUploadSession() {
        // The session is fetched on the io scheduler; no observeOn is applied, so subscribers
        // receive it on that thread unless they switch.
        return Observable.create(new JoinSessionOnSubscribe(this))
                // Convert the IM SDK session into the edit widget's session type
                .map(new SessionMapper(this)).subscribeOn(Schedulers.io());
    }

    @Override
    public void onPhotosPicked(PhotoPickerResult result, BaseAddTile addTile, final Context context, final ITileRemovedListener removedListener) {
        if (result != null && addTile != null && context != null && removedListener != null) {
            List<String> realPathList = result.getPathList();
            view.getPlatter().clearAllTiles();//先清空，再按选择结果重新添加
            if (realPathList != null && realPathList.size() > 0) {
                for (String fileName : realPathList) {
                    File file = new File(fileName);
                    // Paths whose file no longer exists are skipped without notice.
                    if (file.exists()) {
                        VerificationImageTile imageTile = new VerificationImageTile(context, removedListener, this, view.getPlatter(), file);
                        view.getPlatter().addTile(imageTile);
                    }
                }
                //平台上没有图片或图片不足3张时，需要添加加号
                if (view.getPlatter().getAllTiles() != null && !view.getPlatter().getAllTiles().isEmpty()) {
                    // For example, picking two existing images leaves two tiles, so the add tile
                    // is appended to make three; picking three images leaves no add tile.
                    if (view.getPlatter().getAllTiles().size() < 3) {
                        view.getPlatter().addTile(addTile);
                    }
                } else {
                    view.getPlatter().addTile(addTile);
                }
            } else {
                // An empty or null path list leaves only the add tile.
                view.getPlatter().addTile(addTile);
            }
        }
    }

    @Override
    public PickerConfig createPickerConfig(int maxCount) {
        // Paths of the current image tiles are preselected in the picker, so reopening it shows
        // the earlier choice.
        List<BaseTile> tiles = view.getPlatter().getExistedTiles(VerificationImageTile.class);
        PickerConfig config;
        if (tiles == null || tiles.isEmpty()) {
            config = buildPickerConfig(maxCount, false, false, new ArrayList<String>());
        } else {
            ArrayList<String> chooseImages = new ArrayList<>();
            for (BaseTile tile : tiles) {
                VerificationImageTile imageTile = (VerificationImageTile) tile;
                chooseImages.add(imageTile.getPath());
            }
            config = buildPickerConfig(maxCount, false, false, chooseImages);
        }
        return config;
    }

    private PickerConfig buildPickerConfig(int maxCount, boolean singlePick, boolean showCamera, ArrayList<String> chooseImages) {
        return new PickerConfig.Builder().setMaxCount(maxCount).setChooseImages(chooseImages)
                .setNeedOriginal(singlePick).setSelectImagesOriginal(showCamera).setDoneTextRes(R.string
                        .picker_choose).setVideo(false).build();
    }
}
