/*
 * Robolectric tests of the extraction screen. VideoFiles builds each clip with ffmpeg and
 * registers its metadata with the shadow retriever. The tests cover the full journey from a pick
 * on MainActivity to a .aac file listed in MyCreationActivity, a failing extraction, playback and
 * back, swapping the video, and the progress parser reached by reflection. The extract helper
 * clicks extract, then sleeps and idles the main looper until the progress dialog closes, because
 * the extraction's result arrives asynchronously. The end-to-end test also runs ffprobe on the
 * host.
 */
package melvinex.videomeseringtone.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.time.Duration;

import melvinex.videomeseringtone.MainActivity;
import melvinex.videomeseringtone.R;
import melvinex.videomeseringtone.SplashActivity.AppConfig;
import melvinex.videomeseringtone.SplashActivity.LoadingDialog;
import melvinex.videomeseringtone.VideoFiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtractAudioTest {
    /**
     * Holds this test's generated clips and is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File video;

    @Before
    public void setUp() throws Exception {
        // Each test has new external storage; the app's static path is set as at a fresh start.
        AppConfig.creationsPath = Environment.getExternalStorageDirectory() + "/" + AppConfig.folderName + "/";
        // A two-second clip with matching 2000 ms metadata and a frame, which the screen accepts.
        video = VideoFiles.make(folder.getRoot(), "clip.mp4", 2);
        VideoFiles.register(video, "2000", true);
    }

    /**
     * Starts the screen straight from the "videoPath" extra, as MainActivity would, without the
     * picker.
     */
    private ExtractAudio open(File video) {
        Intent intent = new Intent().putExtra("videoPath", video.getPath());
        return Robolectric.buildActivity(ExtractAudio.class, intent).setup().get();
    }

    @Test
    public void extractsTheAudioAndListsIt() throws Exception {
        // Goes through the real flow: the picker answers with a file Uri, and the Intent that
        // MainActivity then starts is used to build ExtractAudio.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.choose_video).performClick();
        ShadowActivity shadowMain = shadowOf(main);
        shadowMain.receiveResult(shadowMain.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        ActivityController<ExtractAudio> controller = Robolectric.buildActivity(ExtractAudio.class, shadowMain.getNextStartedActivity()).setup();
        ExtractAudio extract = controller.get();

        Dialog progress = extract(extract);
        LinearLayout adContainer = progress.findViewById(R.id.native_ad_container);
        // Exactly one native ad, with its title view, is inflated into the progress dialog.
        assertEquals(1, adContainer.getChildCount());
        assertTrue(adContainer.findViewById(R.id.native_ad_title) != null);
        TextView percentage = progress.findViewById(R.id.percentage);
        // Only the pattern "N % / 100 %" is checked, because the number depends on how far ffmpeg
        // got before the dialog closed.
        assertTrue(percentage.getText().toString(), percentage.getText().toString().matches("\\d+ % / 100 %"));

        // After the progress dialog closes a LoadingDialog is shown. One second of looper time
        // later the screen is finishing and has opened the creations list.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(extract.isFinishing());
        Intent opened = shadowOf(extract).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), opened.getComponent().getClassName());
        File audio = new File(opened.getStringExtra("audioPath"));
        // The output file sits directly in the app folder, and its name is folderName followed by
        // ten digits and ".aac".
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConfig.folderName), audio.getParentFile());
        assertTrue(audio.getName(), audio.getName().matches(AppConfig.folderName + "\\d{10}\\.aac"));
        // Prints codec name and type for each stream in csv. The single line "aac,audio" means the
        // file holds one stream, an AAC audio one.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,codec_name",
                "-of", "csv=p=0", audio.getPath()).start();
        assertEquals("aac,audio", new String(probe.getInputStream().readAllBytes()).trim());

        // The same Intent that carried "audioPath" opens the list, and the list shows the new file
        // by name.
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class, opened).setup().get();
        ListView list = creations.findViewById(R.id.lvMyCreation);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(audio.getName(), ((TextView) row).getText().toString());

        // Once the screen is gone, no ad reload is left running for it.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // A next-task time of zero means nothing is scheduled on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** Taps extract and waits until the progress dialog, shown at once, is dismissed. */
    private Dialog extract(ExtractAudio extract) throws Exception {
        extract.findViewById(R.id.extract_btn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Polls up to 600 times at 50 ms, about 30 seconds, idling the looper each time so posted
        // results run. The loop stops early once the dialog closes.
        for (int i = 0; i < 600 && progress.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here if the dialog is still up once the polling time has run out.
        assertFalse(progress.isShowing());
        return progress;
    }

    @Test
    public void aFailedExtractionSaysSoAndStays() throws Exception {
        // An empty file whose registered duration and frame let the screen open it, though it
        // holds nothing decodable. missing.mp4 is never created.
        File unreadable = folder.newFile("unreadable.mp4");
        VideoFiles.register(unreadable, "2000", true);
        File missing = new File(folder.getRoot(), "missing.mp4");
        File outputFolder = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);

        for (File input : new File[]{unreadable, missing}) {
            ExtractAudio extract = open(input);
            extract(extract);
            // Three seconds of looper time, longer than the one-second delay in the success test,
            // so any delayed finish or navigation would already have happened.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(input.getName(), "Error while extracting audio...", ShadowToast.getTextOfLatestToast());
            assertFalse(extract.isFinishing());
            assertEquals(null, shadowOf(extract).getNextStartedActivity());
            // list() succeeds, so the folder exists, but no output file is left in it.
            assertEquals(0, outputFolder.list().length);
        }
    }

    @Test
    public void playsTheVideoAndClosesOnBack() {
        ExtractAudio extract = open(video);
        VideoView videoView = extract.findViewById(R.id.trimmedVideo);
        View thumbnail = extract.findViewById(R.id.thumbnailView);
        View play = extract.findViewById(R.id.btnVideo);

        // Play hides the thumbnail and the play button and shows the video view, loaded from the
        // same path.
        play.performClick();
        ShadowVideoView shadowVideo = shadowOf(videoView);
        assertEquals(video.getPath(), shadowVideo.getVideoPath());
        assertTrue(videoView.isPlaying());
        assertEquals(View.VISIBLE, videoView.getVisibility());
        assertEquals(View.INVISIBLE, thumbnail.getVisibility());
        assertEquals(View.INVISIBLE, play.getVisibility());

        // Simulates the end of playback. The screen's completion listener brings the thumbnail and
        // play button back.
        shadowVideo.getOnCompletionListener().onCompletion(null);
        assertEquals(View.INVISIBLE, videoView.getVisibility());
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        assertEquals(View.VISIBLE, play.getVisibility());

        extract.findViewById(R.id.ivBack).performClick();
        assertTrue(extract.isFinishing());
    }

    @Test
    public void changeVideoPausesAndPlaysTheNewPick() throws Exception {
        File other = VideoFiles.make(folder.getRoot(), "other.mp4", 2);
        VideoFiles.register(other, "2000", true);
        ExtractAudio extract = open(video);
        VideoView videoView = extract.findViewById(R.id.trimmedVideo);
        extract.findViewById(R.id.btnVideo).performClick();

        // Changing the video pauses playback before a new ACTION_PICK starts.
        extract.findViewById(R.id.change_video).performClick();
        assertFalse(videoView.isPlaying());
        Intent pick = shadowOf(extract).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A good pick swaps in the new path and starts playing at once.
        shadowOf(extract).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));

        assertEquals(other.getPath(), shadowOf(videoView).getVideoPath());
        assertTrue(videoView.isPlaying());
    }

    @Test
    public void changeVideoKeepsTheOldVideoOnABadPick() throws Exception {
        // Bad picks: a clip registered at 500 ms, one with a duration but no frame, and a path
        // that is never written or registered.
        File shortClip = VideoFiles.make(folder.getRoot(), "short.mp4", 0.5);
        VideoFiles.register(shortClip, "500", true);
        File noFrame = VideoFiles.make(folder.getRoot(), "noframe.mp4", 2);
        VideoFiles.register(noFrame, "2000", false);
        File corrupted = new File(folder.getRoot(), "corrupted.mp4");
        ExtractAudio extract = open(video);

        pick(extract, shortClip, Activity.RESULT_OK);
        assertEquals("Unsupported format..", ShadowToast.getTextOfLatestToast());
        pick(extract, noFrame, Activity.RESULT_OK);
        assertEquals("Unsupported format..", ShadowToast.getTextOfLatestToast());
        pick(extract, corrupted, Activity.RESULT_OK);
        assertEquals("Corrupted Video..", ShadowToast.getTextOfLatestToast());
        // A cancelled pick shows no toast, so four picks give three toasts.
        pick(extract, noFrame, Activity.RESULT_CANCELED);
        assertEquals(3, ShadowToast.shownToastCount());

        // The old video still plays.
        extract.findViewById(R.id.btnVideo).performClick();
        assertEquals(video.getPath(), shadowOf((VideoView) extract.findViewById(R.id.trimmedVideo)).getVideoPath());
    }

    /**
     * Clicks change video and answers the resulting picker with a file Uri and the given result
     * code.
     */
    private void pick(ExtractAudio extract, File picked, int resultCode) {
        extract.findViewById(R.id.change_video).performClick();
        shadowOf(extract).receiveResult(shadowOf(extract).getNextStartedActivity(), resultCode, new Intent().setData(Uri.fromFile(picked)));
    }

    @Test
    public void parseProgressPublishesThePercentOfTheVideo() throws Exception {
        ExtractAudio extract = open(video);
        // The task's constructor takes its enclosing activity. The constructor and parseProgress
        // are reached by reflection with access checks turned off.
        Constructor<ExtractAudio.ExtractTask> constructor = ExtractAudio.ExtractTask.class.getDeclaredConstructor(ExtractAudio.class);
        constructor.setAccessible(true);
        ExtractAudio.ExtractTask task = constructor.newInstance(extract);
        Method parseProgress = ExtractAudio.ExtractTask.class.getDeclaredMethod("parseProgress", String.class);
        parseProgress.setAccessible(true);
        // Shows the progress dialog whose percentage view is read below.
        task.onPreExecute();
        TextView percentage = ShadowDialog.getLatestDialog().findViewById(R.id.percentage);
        // Worked example: time=00:01:30.50 is 90.5 s, and 90.5 of 181 s is 50 %.
        extract.videoDurationSec = 181;

        parseProgress.invoke(task, "size=  1kB time=00:01:30.50 bitrate= 1.0kbits/s speed=2x");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("50 % / 100 %", percentage.getText().toString());

        // 01:00:00.00 is 3600 s of 3600, so 100 %. The next line has no time= field and leaves the
        // value at 100.
        extract.videoDurationSec = 3600;
        parseProgress.invoke(task, "size=  1kB time=01:00:00.00 bitrate= 1.0kbits/s");
        parseProgress.invoke(task, "Stream #0:0: Audio: aac, 44100 Hz, stereo");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100 % / 100 %", percentage.getText().toString());
    }
}
