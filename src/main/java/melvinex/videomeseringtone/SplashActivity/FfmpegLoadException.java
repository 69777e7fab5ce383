/*
 * A checked exception that carries only a message. load throws it before any listener callback.
 */
package melvinex.videomeseringtone.SplashActivity;

/**
 * Thrown by FfmpegManager.load when the app ships no ffmpeg for this device.
 */
public class FfmpegLoadException extends Exception {
    public FfmpegLoadException(String message) {
        super(message);
    }
}
