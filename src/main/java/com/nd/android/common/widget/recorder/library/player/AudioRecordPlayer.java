/*
 * Plays one audio file at a time through a single static ExtendMediaPlayer and a static Rx
 * subscription, both shared by play and stop. play checks the file, tears down any earlier player
 * and subscription, builds a new player, then subscribes to RxMediaPlayer.play so that
 * preparation, start and the end of playback drive the callback. stop stops and releases the
 * current player and cancels the subscription.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import com.nd.android.common.widget.recorder.library.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

@Deprecated
public class AudioRecordPlayer {
    static ExtendMediaPlayer player = null;
    private static Subscription subscription;

    public AudioRecordPlayer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean play(final Context context, AudioRecordPlayerConfig config) throws IllegalStateException {
        if (config.getFilePath() == null) {
            Log.e("AudioRecordPlayer", "Play Error:Null Record File");
            throw new IllegalStateException(context.getString(R.string.audio_record_file_null));
        }
        File file = new File(config.getFilePath());
        if (!file.exists()) {
            throw new IllegalStateException(context.getString(R.string.audio_record_file_not_exist));
        }
        final AudioRecordPlayerCallback audioRecordPlayerCallback = config.getAudioRecordPlayerCallback();
        try {
            // The previous player is stopped and released and its subscription dropped before the
            // static fields are replaced, so two files do not play at once.
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            }
            if (subscription != null) {
                subscription.unsubscribe();
            }
            Uri uri = Uri.fromFile(file);
            player = new ExtendMediaPlayer();
            // 3 is AudioManager.STREAM_MUSIC.
            player.setAudioStreamType(3);
            player.setDataSource(context, uri);
            player.setRecordPlayerCallback(audioRecordPlayerCallback);
            if (audioRecordPlayerCallback != null) {
                audioRecordPlayerCallback.onInitPlayer(player);
            }
        } catch (Exception e) {
            // A setup failure is reported only through onStopPlayer; execution still goes on to
            // prepare and subscribe the player as it stands.
            if (audioRecordPlayerCallback != null) {
                audioRecordPlayerCallback.onStopPlayer();
            }
        }
        Observable<Pair<Integer, Integer>> plySubject = RxMediaPlayer.play(player);
        if (audioRecordPlayerCallback != null) {
            audioRecordPlayerCallback.onStartPlayer(player);
        }
        // Subscribing is what triggers preparation, so onStartPlayer above fires before the player
        // has been prepared.
        subscription = plySubject.subscribe(new Subscriber<Pair<Integer, Integer>>() { // from class: com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer.1
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override // rx.Observer
            public void onCompleted() {
                // Clearing the static reference on completion means a later stop finds no player
                // to stop or release.
                AudioRecordPlayer.player = null;
                audioRecordPlayerCallback.onPlayComplete();
            }

            // Position and duration pairs arrive here every 500 ms and are ignored.
            @Override // rx.Observer
            public void onNext(Pair<Integer, Integer> integerIntegerPair) {
            }

            @Override // rx.Observer
            public void onError(Throwable e2) {
                Log.e("AudioRecordPlayer", String.valueOf(e2.getMessage()));
                audioRecordPlayerCallback.onStopPlayer();
            }
        });
        return true;
    }

    public static boolean stop() {
        RxMediaPlayer.stop(player);
        if (player != null) {
            player.release();
            player = null;
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        return true;
    }
}
