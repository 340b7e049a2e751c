package cybeza.isms.hikvision.com.zhyjtalklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import cybeza.isms.hikvision.com.zhyjtalklib.capture.CaptureBusiness;
import cybeza.isms.hikvision.com.zhyjtalklib.capture.JpegData;

/**
 * Live view, sound, talk, capture and recording through the player stand-in, with the card and
 * free-space checks.
 */
public class MediaJobsTest extends TalkTestBase {
    private static final String SERIAL = "Q30000001";
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Before
    public void addDeviceAndCard() throws Exception {
        EZOpenSDK.registerDevice(SERIAL, "ABCDEF");
        EZOpenSDK.getInstance().addDevice(SERIAL, "ABCDEF");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        freeSpace(1024);
    }

    private static void freeSpace(int mebibytes) {
        // ShadowStatFs counts 4096-byte blocks, so 256 blocks make one MiB: freeSpace(100) reports
        // 25600 free and available blocks, which is 100 MiB, on a card of 1 << 20 blocks, which is
        // 4 GiB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getPath(), 1 << 20, mebibytes * 256, mebibytes * 256);
    }

    private boolean play(String serial) {
        return sdk.startRealPlay(0, serial, 1, new SurfaceView(RuntimeEnvironment.getApplication()), handler);
    }

    @Test
    public void liveViewAndSound() {
        // Q30000009 is not the serial registered in addDeviceAndCard, so live view and talk to it
        // are expected to fail.
        assertFalse(play("Q30000009"));
        assertNull(sdk.getEZplayer()); // the failed player is released and not kept
        assertFalse(sdk.startVoice());
        assertTrue(play(SERIAL));
        EZPlayer first = sdk.getEZplayer();
        assertTrue(play(SERIAL)); // a new live view releases the one before
        assertFalse(first.isPlaying());
        assertTrue(sdk.getEZplayer().isPlaying());
        assertTrue(sdk.startVoice());
        assertTrue(sdk.getEZplayer().isSoundOn());
        assertTrue(sdk.stopVoice());
        assertTrue(sdk.stopRealPlay());
        // After stopRealPlay, getEZplayer still returns the stopped player, unlike after the
        // failed start above, and sound can no longer be started.
        assertFalse(sdk.getEZplayer().isPlaying());
        assertFalse(sdk.startVoice());
    }

    @Test
    public void talk() {
        assertTrue(sdk.startVoiceTalk(SERIAL, 1, handler));
        int players = EZPlayer.getUnreleasedCount();
        assertTrue(sdk.startVoiceTalk(SERIAL, 1, handler)); // the talker before is released
        assertEquals(players, EZPlayer.getUnreleasedCount());
        assertTrue(sdk.stopVoiceTalk());
        assertEquals(players - 1, EZPlayer.getUnreleasedCount());
        assertFalse(sdk.startVoiceTalk("Q30000009", 1, handler));
    }

    @Test
    public void captureWritesPictureAndThumbnail() {
        play(SERIAL);
        String path = sdk.captrue();
        assertTrue(new File(path).length() > 0);
        // The thumbnail sits at the picture's path with the CapturePicture folder swapped for
        // Thumbnails, so the two paths must keep that relation.
        File thumbnail = new File(path.replace("CapturePicture", "Thumbnails"));
        assertEquals(80, BitmapFactory.decodeFile(thumbnail.getPath()).getWidth()); // 640 halved until it fits 120x90

        sdk.stopRealPlay();
        // Once live view has stopped, captrue is expected to return null.
        assertNull(sdk.captrue());
    }

    @Test
    public void captureRefusedByCard() {
        play(SERIAL);
        // 100 MiB free is already too little for a capture, while the 1024 MiB from the setup were
        // enough.
        freeSpace(100);
        assertNull(sdk.captrue());
        assertEquals("SD卡空间不足", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(sdk.captrue());
        assertEquals("没有SD卡或SD卡不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesJpegData() {
        Bitmap frame = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        JpegData data = new JpegData();
        data.jpegBuffer = jpeg.toByteArray();
        // jpegSize covers the whole compressed buffer, and the next check compares it with the
        // file length byte for byte.
        data.jpegSize = data.jpegBuffer.length;
        data.picWidth = 1280;
        data.picHeight = 720;
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        assertTrue(CaptureBusiness.getInstance().createPicture(data, dir + "/pic.jpg"));
        assertEquals(data.jpegSize, new File(dir, "pic.jpg").length());
        assertTrue(CaptureBusiness.getInstance().createThumbnailsPicture(data, dir + "/thumb.jpg"));
        // The thumbnail of this 1280x720 frame is expected to be 88 pixels wide, not the 80 of the
        // captured picture.
        assertEquals(88, BitmapFactory.decodeFile(dir + "/thumb.jpg").getWidth());
        freeSpace(100);
        // With 100 MiB free on the card, createPicture refuses even though dir is the app's cache
        // directory.
        assertFalse(CaptureBusiness.getInstance().createPicture(data, dir + "/pic2.jpg"));
    }

    @Test
    public void recordsWhileLiveViewPlays() {
        play(SERIAL);
        String thumbnail = sdk.startRecord();
        assertTrue(new File(thumbnail).length() > 0);
        // The record files sit in a Record folder: swap Thumbnails for Record in the thumbnail
        // path, take its parent directory and list its files.
        File[] records = new File(thumbnail.replace("Thumbnails", "Record")).getParentFile().listFiles();
        assertTrue(records.length > 0);
        assertTrue(sdk.stopRecord());
        assertFalse(sdk.stopRecord());
        // records[0] was listed before stopping, and its length is read only after stopRecord.
        assertTrue(records[0].length() > 0);

        sdk.stopRealPlay();
        assertNull(sdk.startRecord());
    }

    @Test
    public void recordRefusedByCard() {
        play(SERIAL);
        // 5 MiB is below what recording needs. The card is then set to unmounted, which brings a
        // different toast from the removed card in captureRefusedByCard.
        freeSpace(5);
        assertNull(sdk.startRecord());
        assertEquals("存储空间已满", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertNull(sdk.startRecord());
        assertEquals("存储卡不可用", ShadowToast.getTextOfLatestToast());
    }
}
