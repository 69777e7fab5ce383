/*
 * Appends to the shared creations list. It never replaces the list, so loading the same folder
 * twice lists each file twice.
 */
package melvinex.videomeseringtone.SplashActivity;

import java.io.File;
import java.util.Arrays;

/**
 * Fills AppConfig.creations with the paths of the files in a folder, by name. A missing folder
 * adds nothing.
 */
public class CreationLoader {
    public void load(String path) {
        File[] files = new File(path).listFiles();
        // listFiles returns null for a missing or unreadable folder.
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            // Subfolders are skipped.
            if (file.isFile()) {
                AppConfig.creations.add(file.getAbsolutePath());
            }
        }
    }
}
