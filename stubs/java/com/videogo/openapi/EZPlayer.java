/* Stand-in for the cloud video SDK (com.videogo): written from the library's calls, not the real
 * SDK. Live view needs a handler, a surface and a device of the account; sound, capture and
 * recording need live view; talk needs a handler and a device of the account. */
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class EZPlayer {
    private static final AtomicInteger sUnreleased = new AtomicInteger();

    private final String mSerial;
    private final int mChannelNo;
    private Handler mHandler;
    private SurfaceHolder mSurfaceHolder;
    private boolean mPlaying, mSoundOn, mTalking, mVoiceTalkStatus;
    private FileOutputStream mRecord;
    private boolean mReleased;

    EZPlayer(String serial, int channelNo) {
        mSerial = serial;
        mChannelNo = channelNo;
        sUnreleased.incrementAndGet();
    }

    /** How many players were created and not yet released. */
    public static int getUnreleasedCount() {
        return sUnreleased.get();
    }

    public boolean setHandler(Handler handler) {
        mHandler = handler;
        return true;
    }

    public boolean setSurfaceHold(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        return true;
    }

    public synchronized boolean startRealPlay() {
        // The result comes back at once and nothing is sent to the handler, whereas the real
        // player reports play success or failure through Handler messages.
        mPlaying = mHandler != null && mSurfaceHolder != null && EZOpenSDK.getInstance().canPlay(mSerial);
        return mPlaying;
    }

    public synchronized boolean stopRealPlay() {
        boolean wasPlaying = mPlaying;
        mPlaying = false;
        mSoundOn = false;
        stopLocalRecord();
        return wasPlaying;
    }

    public synchronized boolean isPlaying() {
        return mPlaying;
    }

    public synchronized boolean openSound() {
        mSoundOn = mPlaying;
        return mSoundOn;
    }

    public synchronized boolean closeSound() {
        boolean wasOn = mSoundOn;
        mSoundOn = false;
        return wasOn;
    }

    public synchronized boolean isSoundOn() {
        return mSoundOn;
    }

    public synchronized boolean startVoiceTalk() {
        // The result comes back at once with no handler message, unlike the real player, which
        // reports talk start and failure through the handler.
        mTalking = mHandler != null && EZOpenSDK.getInstance().canPlay(mSerial);
        return mTalking;
    }

    public synchronized boolean stopVoiceTalk() {
        boolean wasTalking = mTalking;
        mTalking = false;
        return wasTalking;
    }

    public synchronized boolean isTalking() {
        return mTalking;
    }

    public void setVoiceTalkStatus(boolean status) {
        mVoiceTalkStatus = status;
    }

    /** A frame of the live view, or null when it is not playing. */
    public synchronized Bitmap capturePicture() {
        if (!mPlaying) {
            return null;
        }
        // This stub makes a fixed 640 by 360 gray bitmap, not a decoded frame from the stream as
        // the real player does.
        Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        return frame;
    }

    /** Writes the stream to the file while live view plays. */
    public synchronized boolean startLocalRecordWithFile(String path) {
        if (!mPlaying || mRecord != null) {
            return false;
        }
        try {
            mRecord = new FileOutputStream(path);
            // This stub writes one text line naming the serial and channel, not the recorded video
            // that the real player saves.
            mRecord.write(("stream " + mSerial + " channel " + mChannelNo + "\n").getBytes());
            return true;
        } catch (IOException e) {
            mRecord = null;
            return false;
        }
    }

    public synchronized boolean stopLocalRecord() {
        if (mRecord == null) {
            return false;
        }
        try {
            mRecord.close();
        } catch (IOException e) {
            return false;
        } finally {
            mRecord = null;
        }
        return true;
    }

    synchronized void release() {
        if (!mReleased) {
            mReleased = true;
            sUnreleased.decrementAndGet();
        }
        stopRealPlay();
        stopVoiceTalk();
        mHandler = null;
        mSurfaceHolder = null;
    }
}
