/*
 * Checks the order of callbacks that FfmpegManager.load gives when the copy fails. The listener
 * records each callback's name in calls, in order.
 */
package melvinex.videomeseringtone.SplashActivity;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FfmpegManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private final FfmpegListener listener = new FfmpegListener() {
        @Override
        public void onMessage(String message) {
            calls.add("message");
        }

        @Override
        public void onFailure(String error) {
            calls.add("failure");
        }

        @Override
        public void onSuccess() {
            calls.add("success");
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    };

    @Test
    public void loadReportsAFailureWhenItCannotInstall() throws Exception {
        // A directory at the binary's path makes opening the output stream fail, which forces the
        // failure branch. The bundled asset must exist for this, or load would throw before any
        // callback.
        assertTrue(new File(FfmpegBinary.getPath(context)).mkdirs());

        FfmpegManager.getInstance(context).load(listener);

        // Exactly start, failure, finish: there is no success, and onFinish still runs after the
        // failure.
        assertEquals(Arrays.asList("start", "failure", "finish"), calls);
    }
}
