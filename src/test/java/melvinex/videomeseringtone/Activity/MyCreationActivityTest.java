/*
 * Robolectric tests of the creations list screen. It lists the app folder's files by name, sorted,
 * and adds one native ad. Both back paths return to MainActivity. isNetworkAvailable follows the
 * active network.
 */
package melvinex.videomeseringtone.Activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import melvinex.videomeseringtone.MainActivity;
import melvinex.videomeseringtone.R;
import melvinex.videomeseringtone.SplashActivity.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    @Before
    public void setUp() {
        // Each test has new external storage; the app's static path is set as at a fresh start.
        AppConfig.creationsPath = Environment.getExternalStorageDirectory() + "/" + AppConfig.folderName + "/";
    }

    /**
     * Builds and starts a new instance each time, so its list reflects the folder at that moment.
     */
    private MyCreationActivity open() {
        return Robolectric.buildActivity(MyCreationActivity.class).setup().get();
    }

    private ListView list(MyCreationActivity activity) {
        return activity.findViewById(R.id.lvMyCreation);
    }

    @Test
    public void listsTheFilesOfTheAppFolder() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
        // The files are created in reverse name order, so the expected rows prove the list is
        // sorted.
        assertTrue(folder.mkdirs());
        assertTrue(new File(folder, "tone2.aac").createNewFile());
        assertTrue(new File(folder, "tone1.aac").createNewFile());

        MyCreationActivity activity = open();
        ListView list = list(activity);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("tone1.aac", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        assertEquals("tone2.aac", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        // The screen puts exactly one native ad view into its container.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.native_ad_container)).getChildCount());

        // A fresh screen shows zero rows both after the folder is emptied and after the folder
        // itself is deleted.
        for (File file : folder.listFiles()) {
            assertTrue(file.delete());
        }
        assertEquals(0, list(open()).getAdapter().getCount());
        assertTrue(folder.delete());
        assertEquals(0, list(open()).getAdapter().getCount());
    }

    @Test
    public void backButtonAndSystemBackOpenMainActivity() {
        MyCreationActivity activity = open();
        // The header's back control and the system back both finish the screen and start
        // MainActivity.
        activity.findViewById(R.id.llBackForMyCreation).performClick();
        assertTrue(activity.isFinishing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        activity = open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void isNetworkAvailableFollowsTheActiveConnection() {
        MyCreationActivity activity = open();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);

        // A connected Wi-Fi network counts as available, and a null active network does not.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(activity.isNetworkAvailable());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(activity.isNetworkAvailable());
    }
}
