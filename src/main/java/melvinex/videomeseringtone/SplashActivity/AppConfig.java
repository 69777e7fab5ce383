/*
 * Static settings shared across screens. creationsPath is built once, when the class loads, from
 * the storage root of that moment plus folderName and a trailing slash. creations is one mutable
 * list for the whole process.
 */
package melvinex.videomeseringtone.SplashActivity;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's folder under external storage: ExtractAudio writes its .aac files there and
 * MyCreationActivity lists them from creationsPath into the shared creations list.
 */
public class AppConfig {
    public static String folderName = "VideoMeSeRingtone";
    public static String creationsPath = Environment.getExternalStorageDirectory() + "/" + folderName + "/";
    public static List<String> creations = new ArrayList<>();
}
