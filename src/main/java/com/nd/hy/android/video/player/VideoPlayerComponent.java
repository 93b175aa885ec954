/*
 * Serves as the app-framework component for video playback. onInit runs the library setup, and
 * afterInit subscribes the component to login, play, stop and fullscreen-close events.
 * receiveEvent sends each event either to that setup or to one lazily created VideoPlayerCtrl. A
 * play event is converted to PlayData and played on the main thread, but only for a
 * FragmentActivity context. A "play" page request instead opens VideoPlayerActivity with the
 * converted data.
 */
package com.nd.hy.android.video.player;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.video.player.conver.CmpConverter;
import com.nd.hy.android.video.player.conver.EventConverter;
import com.nd.hy.android.video.player.exception.ConvertEventException;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.hy.android.video.player.view.VideoPlayerActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VideoPlayerComponent extends ComponentBase {


    public VideoPlayerComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        VideoPlayerInitialize.init(this.getEnvironment());
    }

    @Override
    public void afterInit() {
        // The login event uses the four-argument overload, while the three video events pass an
        // extra false argument.
        AppFactory.instance().registerEvent(getContext(), "uc_on_login_success", getId(), "uc_on_login_success");
        AppFactory.instance().registerEvent(getContext(), "sdp_event_play_video", getId(), "sdp_event_play_video", false);
        AppFactory.instance().registerEvent(getContext(), "sdp_event_stop_video", getId(), "sdp_event_stop_video", false);
        AppFactory.instance().registerEvent(getContext(), "sdp_event_fullscreen_close", getId(), "sdp_event_fullscreen_close", false);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public MapScriptable receiveEvent(final Context context, String type, MapScriptable ev) {
        // Event types are matched case-insensitively, and unknown types fall through untouched.
        if ("sdp_event_play_video".equalsIgnoreCase(type)) {
            try {
                PlayData event = EventConverter.convertParamToEvent(ev);
                // Events that convert but are not valid are dropped silently. Conversion failures
                // are only printed.
                if (event.isValid()) {
                    handleVideoEvent(context, event);
                }
            } catch (ConvertEventException e) {
                e.printStackTrace();
            }
        } else if ("sdp_event_stop_video".equalsIgnoreCase(type)) {
            // Stop and fullscreen-close go to the shared controller, even if nothing has played
            // yet. The controller itself ignores them while no player exists.
            getVideoPlayerCtrl().stop();
        } else if("sdp_event_fullscreen_close".equalsIgnoreCase(type)){
            getVideoPlayerCtrl().setFullScreen(false);
        } else if ("uc_on_login_success".equalsIgnoreCase(type)) {
            VideoPlayerInitialize.initOnLoginSuccess();
        }
        // The incoming map is returned unchanged for every event type.
        return ev;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Only the "play" page is handled; other page names do nothing.
        if (pageUri.getPageName().equals("play")) {
            try {
                PlayData event = CmpConverter.convertMsgToEvent(pageUri.getParam());
                startVideoPlayer(context, event);
            } catch (ConvertEventException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener cb) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }


    private VideoPlayerCtrl mVideoPlayerCtrl;

    private void startVideoPlayer(Context context, PlayData event) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        // The event travels as an intent extra under the key "event", so PlayData must be
        // Serializable or Parcelable.
        intent.putExtra("event", event);
        context.startActivity(intent);
    }

    private void handleVideoEvent(final Context context, final PlayData event) {
        // Emitting a single item observed on the Android main thread moves playback onto the main
        // thread, whatever thread delivered the event.
        Observable.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Object o) {
                // Other context types give no playback and no error.
                if (context instanceof FragmentActivity) {
                    // Any current player is stopped first, so only one video plays through the
                    // shared controller.
                    getVideoPlayerCtrl().stop();
                    getVideoPlayerCtrl().playVideo((FragmentActivity) context, event);
                }
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Created on first use and then reused by every event and page call on this component.
     */
    public VideoPlayerCtrl getVideoPlayerCtrl() {
        if (mVideoPlayerCtrl == null) {
            mVideoPlayerCtrl = new VideoPlayerCtrl();
        }
        return mVideoPlayerCtrl;
    }
}
