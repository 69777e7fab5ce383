/*
 * Keeps one process-wide instance that copies the bundled executable to its fixed path and marks
 * it executable. getInstance must come first, because it stores the context that load then uses
 * both to read the asset and to find the target. load runs on the caller's thread and reports each
 * stage to the listener.
 */
package melvinex.videomeseringtone.SplashActivity;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs the ffmpeg executable that the app ships in its assets at FfmpegBinary.getPath, where
 * ExtractAudio runs it.
 */
public class FfmpegManager {
    private static FfmpegManager instance;
    private Context context;

    private FfmpegManager() {
    }

    public static synchronized FfmpegManager getInstance(Context context) {
        if (instance == null) {
            instance = new FfmpegManager();
        }
        // Replaced on every call with the application context, so the singleton never keeps an
        // activity alive.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Copies the asset and makes it executable, telling the listener onStart, then onSuccess or
     * onFailure, then onFinish.
     */
    public void load(FfmpegListener listener) throws FfmpegLoadException {
        InputStream in;
        try {
            in = context.getAssets().open("ffmpeg");
        } catch (IOException e) {
            // When the asset is absent, load stops before onStart: the listener hears nothing and
            // only the exception reports it.
            throw new FfmpegLoadException("No ffmpeg for this device");
        }
        listener.onStart();
        File binary = new File(FfmpegBinary.getPath(context));
        try {
            OutputStream out = new FileOutputStream(binary);
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read signals end of stream.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.close();
            // Any write or permission error ends in onFailure. onFinish follows on both paths.
            if (!binary.setExecutable(true)) {
                throw new IOException("Can't make " + binary + " executable");
            }
            listener.onSuccess();
        } catch (IOException e) {
            listener.onFailure(e.getMessage());
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        listener.onFinish();
    }
}
