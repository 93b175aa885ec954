/*
 * Wraps an Android MediaPlayer in RxJava observables so that playback becomes one stream. play
 * chains preparePlayer, which prepares the player and emits it once ready, into startPlayer.
 * startPlayer starts the player and emits position and duration pairs every 500 ms until
 * playbackEnds signals completion or an error. Listeners are set on the player itself, so a later
 * subscription replaces the listeners of an earlier one. stop is a separate call that only stops
 * playback and ignores null.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

@Deprecated
class RxMediaPlayer {
    RxMediaPlayer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    static Observable<ExtendMediaPlayer> preparePlayer(@NonNull final ExtendMediaPlayer player) {
        return Observable.create(new Observable.OnSubscribe<ExtendMediaPlayer>() { // from class: com.nd.android.common.widget.recorder.library.player.RxMediaPlayer.1
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override // rx.functions.Action1
            public void call(final Subscriber<? super ExtendMediaPlayer> subscriber) {
                try {
                    // prepare runs synchronously on the subscribing thread; the stream emits only
                    // from the prepared listener that is set right after it.
                    player.prepare();
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() { // from class: com.nd.android.common.widget.recorder.library.player.RxMediaPlayer.1.1
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override // android.media.MediaPlayer.OnPreparedListener
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            if (mediaPlayer instanceof ExtendMediaPlayer) {
                                subscriber.onNext((ExtendMediaPlayer) mediaPlayer);
                            }
                            subscriber.onCompleted();
                        }
                    });
                } catch (IOException e) {
                    // After an IOException the player is reset and released before the error goes
                    // downstream; other exception types are not caught in this block.
                    player.reset();
                    player.release();
                    subscriber.onError(e);
                }
            }
        });
    }

    @NonNull
    public static Observable<Pair<Integer, Integer>> play(@NonNull final ExtendMediaPlayer player) {
        // flatMap waits for the prepared player before starting anything; the captured player is
        // started rather than the emitted one, but both are the same object.
        return preparePlayer(player).flatMap(new Func1<ExtendMediaPlayer, Observable<Pair<Integer, Integer>>>() { // from class: com.nd.android.common.widget.recorder.library.player.RxMediaPlayer.2
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override // rx.functions.Func1
            public Observable<Pair<Integer, Integer>> call(ExtendMediaPlayer preparedPlayer) {
                return RxMediaPlayer.startPlayer(player);
            }
        });
    }

    @NonNull
    static Observable<Pair<Integer, Integer>> startPlayer(@NonNull final ExtendMediaPlayer player) {
        return Observable.create(new Observable.OnSubscribe<Pair<Integer, Integer>>() { // from class: com.nd.android.common.widget.recorder.library.player.RxMediaPlayer.3
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override // rx.functions.Action1
            public void call(Subscriber<? super Pair<Integer, Integer>> subscriber) {
                // The release hook is registered before start, so unsubscribing the downstream
                // subscriber releases the player.
                subscriber.add(Subscriptions.create(new Action0() { // from class: com.nd.android.common.widget.recorder.library.player.RxMediaPlayer.3.1
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override // rx.functions.Action0
                    public void call() {
                        player.release();
                    }
                }));
                player.start();
                // Progress ticks flow straight into the same subscriber until playbackEnds emits;
                // adding the inner subscription ties the interval's lifetime to the outer one.
                subscriber.add(RxMediaPlayer.progressUpdates(player).takeUntil(RxMediaPlayer.playbackEnds(player)).subscribe(subscriber));
            }
        });
    }

    @NonNull
    static Observable<Pair<Integer, Integer>> progressUpdates(@NonNull final ExtendMediaPlayer player) {
        // Observable.interval ticks every 500 ms on RxJava's computation scheduler, starting 500
        // ms after subscription. Each tick samples position and duration in milliseconds, for
        // example (1500, 4000) one and a half seconds into a four-second clip.
        return Observable.interval(500L, TimeUnit.MILLISECONDS).map(new Func1<Long, Pair<Integer, Integer>>() { // from class: com.nd.android.common.widget.recorder.library.player.RxMediaPlayer.4
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override // rx.functions.Func1
            public Pair<Integer, Integer> call(Long tick) {
                return Pair.create(Integer.valueOf(player.getCurrentPosition()), Integer.valueOf(player.getDuration()));
            }
        });
    }

    @NonNull
    static Observable<ExtendMediaPlayer> playbackEnds(@NonNull final ExtendMediaPlayer player) {
        return Observable.create(new Observable.OnSubscribe<ExtendMediaPlayer>() { // from class: com.nd.android.common.widget.recorder.library.player.RxMediaPlayer.5
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Completion and error both emit the player and complete, so takeUntil ends progress
            // updates either way, and downstream sees a normal completion even after a playback
            // error.
            @Override // rx.functions.Action1
            public void call(final Subscriber<? super ExtendMediaPlayer> subscriber) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { // from class: com.nd.android.common.widget.recorder.library.player.RxMediaPlayer.5.1
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override // android.media.MediaPlayer.OnCompletionListener
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        subscriber.onNext(player);
                        subscriber.onCompleted();
                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() { // from class: com.nd.android.common.widget.recorder.library.player.RxMediaPlayer.5.2
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override // android.media.MediaPlayer.OnErrorListener
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        subscriber.onNext(player);
                        subscriber.onCompleted();
                        // Returning true marks the error as handled, so MediaPlayer does not go on
                        // to call the completion listener.
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Only stops playback and ignores a null player; releasing it is left to the caller.
     */
    public static void stop(ExtendMediaPlayer player) {
        if (player != null) {
            player.stop();
        }
    }
}
