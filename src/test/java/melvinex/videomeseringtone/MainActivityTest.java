/*
 * Robolectric tests of the home screen. A resolvable pick opens ExtractAudio on the file path, and
 * that screen shows its controls and a thumbnail. An unresolvable content Uri shows a toast and
 * opens nothing. The creations button opens the list.
 */
package melvinex.videomeseringtone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import melvinex.videomeseringtone.Activity.ExtractAudio;
import melvinex.videomeseringtone.Activity.MyCreationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void choosingAVideoOpensExtractAudioOnIt() throws Exception {
        // A real 2 s clip with matching 2000 ms metadata and a frame, which ExtractAudio accepts.
        File video = VideoFiles.make(folder.getRoot(), "clip.mp4", 2);
        VideoFiles.register(video, "2000", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.choose_video).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());
        // A file Uri lets PathUtils return the path with no provider query.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        Intent opened = shadow.getNextStartedActivity();
        assertEquals(ExtractAudio.class.getName(), opened.getComponent().getClassName());
        assertEquals(video.getPath(), opened.getStringExtra("videoPath"));
        ExtractAudio extract = Robolectric.buildActivity(ExtractAudio.class, opened).setup().get();
        // Every control, including the banner ad view, is visible right after start.
        for (int id : new int[]{R.id.thumbnailView, R.id.btnVideo, R.id.extract_btn, R.id.change_video, R.id.adView}) {
            assertEquals(View.VISIBLE, extract.findViewById(id).getVisibility());
        }
        // The thumbnail holds an image once the screen has started.
        assertNotNull(((ImageView) extract.findViewById(R.id.thumbnailView)).getDrawable());
    }

    @Test
    public void aPickWithNoFilePathStaysHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.choose_video).performClick();
        ShadowActivity shadow = shadowOf(main);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://nowhere/video/1")));

        assertEquals("Unsupported format..", ShadowToast.getTextOfLatestToast());
        // Nothing was started after the picker, so the user stays on the home screen.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void myCreationsButtonOpensMyCreations() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_creations).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MyCreationActivity.class.getName(), opened.getComponent().getClassName());
    }
}
