/*
 * Test helper with two calls that usually go as a pair: make runs the host's ffmpeg to write a
 * real clip, and register gives the shadow retriever the duration and frame a device would read
 * from it. register alone is used for files make never wrote.
 */
package melvinex.videomeseringtone;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import static org.junit.Assert.assertEquals;

/**
 * Makes real small videos with Debian's ffmpeg, and does the device's part that Robolectric's
 * media framework leaves out: what MediaMetadataRetriever reads of them.
 */
public class VideoFiles {
    /** A video of the given length in seconds, from ffmpeg's test pattern with a sine tone. */
    public static File make(File folder, String name, double seconds) throws Exception {
        File video = new File(folder, name);
        // Two lavfi inputs, a 160x120 test pattern at 10 fps and a sine tone, both lasting the
        // given seconds. -shortest ends output with the shorter input, and -y overwrites an
        // existing file.
        Process process = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest", video.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(0, process.waitFor());
        return video;
    }

    /** Registers a duration (null: unreadable) and, when frame is set, a frame at 1 ms. */
    public static void register(File video, String durationMs, boolean frame) {
        if (durationMs != null) {
            // Keyed by path. The duration is a string of milliseconds, for example "2000".
            ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        }
        if (frame) {
            // Time 1000 is in microseconds, so 1 ms. The frame is a blank 16x12 bitmap.
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1000, Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888));
        }
    }
}
