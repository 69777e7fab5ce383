/*
 * Gives the one fixed location of the executable: the file "ffmpeg" in the app's private files
 * folder.
 */
package melvinex.videomeseringtone.SplashActivity;

import android.content.Context;

import java.io.File;

/**
 * Where FfmpegManager installs the ffmpeg executable: the app's files folder.
 */
public class FfmpegBinary {
    public static String getPath(Context context) {
        return new File(context.getFilesDir(), "ffmpeg").getAbsolutePath();
    }
}
