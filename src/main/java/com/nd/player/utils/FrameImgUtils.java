/*
 * Plays a list of image files as a frame animation in an ImageView. play reads the frame paths and
 * rate from the InteractionResource: a single frame is decoded and shown at once, while several
 * frames start a background thread that posts one message per frame index at the frame interval.
 * The handler, bound to the looper of the thread that built this object, decodes each frame
 * through ImageLoader and shows it. After the last frame it calls stop and the completion
 * listener; stop clears the shared running flag and interrupts the thread.
 */
package com.nd.player.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nd.player.animationlistener.OnPlayingCompleteListener;
import com.nd.player.bean.InteractionResource;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * <br> 功能简述：逐帧播放解析图片类
 */
public class FrameImgUtils {
    private static final String TAG = "FrameImgUtils";
    private static final int MSG_PLAY = 1;
    
    private long mDecodeTime;
    /**
     * Shared between play, stop and PlayThread; the thread checks it before posting each frame.
     */
    private boolean mShouldRunning;
    private int mScreenWidth;
    private int mScreenHeight;    
    private int mFrameCount;
    private int mSleepTime;
    
    private PlayThread mPlayThread;
    private InteractionResource mInteractionResource;
    private OnPlayingCompleteListener mOnPlayingCompleteListener;
    private ImageView mImageView;
    /**
     * Turns off memory and disk caching and uses RGB_565, so each frame is decoded fresh at two
     * bytes per pixel and not kept afterwards.
     */
    private DisplayImageOptions FRAME_OPTIONS;

    public FrameImgUtils(InteractionResource pInteractionResource, ImageView imageView, OnPlayingCompleteListener onPlayingCompleteListener) {
        this.mInteractionResource = pInteractionResource;
        this.mImageView = imageView;
        this.mOnPlayingCompleteListener = onPlayingCompleteListener;

        WindowManager wm = (WindowManager)imageView.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics(); 
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        mScreenHeight = outMetrics.heightPixels;
        
        FRAME_OPTIONS = new DisplayImageOptions.Builder()
        .showImageOnLoading(null)
        .cacheInMemory(false)
        .cacheOnDisk(false)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.NONE_SAFE)
        .build();
        
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public void play() {
        if(this.mInteractionResource == null || this.mInteractionResource.getImgSrc() == null || this.mInteractionResource.getImgSrc().size() <= 0) {
            return ;
        }
        
        this.mFrameCount = this.mInteractionResource.getImgSrc().size();
        // Frames per second; 0 falls back to 1000, which with integer division gives a 1 ms
        // interval.
        int secondFrames = this.mInteractionResource.getSecongFrames();
        if(secondFrames == 0) {
            secondFrames = 1000;
        }
        
        // Integer division: 25 frames per second give 40 ms, while rates above 1000 give 0.
        this.mSleepTime = 1000/secondFrames;
        this.mDecodeTime = 0;
        
        this.mShouldRunning = true;
        // A single frame is decoded on the calling thread, and the listener is not called in this
        // case.
        if(this.mFrameCount == 1) {
            Bitmap bitmap = BitmapFactory.decodeFile(this.mInteractionResource.getImgSrc().get(0));
            mImageView.setImageBitmap(bitmap);
        } else {
            mPlayThread = new PlayThread();
            mPlayThread.start();
        }
    }
    
    public void stop() {
        this.mShouldRunning = false;
        // Interrupting cuts short the current sleep; the thread catches it, then sees
        // mShouldRunning false and ends. Messages already posted are still handled.
        if(mPlayThread != null && !mPlayThread.isInterrupted()) {
            mPlayThread.interrupt();
        }
    }
    
    private class PlayThread extends Thread {
        private PlayThread() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void run(){
            int i = 0;
            // The thread only paces the posts and does not wait for decoding, so slow decodes make
            // messages queue up on the handler.
            while(mShouldRunning && i < mFrameCount) {
                Message msg = Message.obtain();
                // arg1 carries the message kind and arg2 the frame index.
                msg.arg1 = MSG_PLAY;
                msg.arg2 = i++;
                mHandler.sendMessage(msg);
                
                try {
                    Log.i(TAG, "Thead sleep time:"+mSleepTime);
                    sleep(mSleepTime);
                } catch (InterruptedException e) {
                    Log.i(TAG, "Thread is interrupted.");
                }
            }
        }
    }
    
    /**
     * Created in a field initializer, so it binds to the looper of the thread running the
     * constructor, which must have one.
     */
    private Handler mHandler = new Handler(){
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case MSG_PLAY:
                    int index = msg.arg2;
                    String path = mInteractionResource.getImgSrc().get(index);
                    long start = System.currentTimeMillis();
                    path = "file://" + path;
                    Bitmap bm = ImageLoader.getInstance().loadImageSync(path,FRAME_OPTIONS);
                    if (bm != null) {
                        Log.i(TAG, "bitmap width after decoding:"+bm.getWidth());
                    }
                    // A failed decode yields null, which clears the image for that frame.
                    mImageView.setImageBitmap(bm);
                    mDecodeTime = System.currentTimeMillis() - start;
                    Log.i(TAG, "Image decoding time: "+mDecodeTime);
                    // The last index ends playback: stop interrupts the thread, which is finishing
                    // anyway, and the listener fires once.
                    if(index >= mFrameCount-1) {
                        FrameImgUtils.this.stop();
                        if(mOnPlayingCompleteListener != null) {
                            mOnPlayingCompleteListener.onPlayingComplete();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
}
