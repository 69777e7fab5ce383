/*
 * FfmpegManager.load calls only onStart, onSuccess, onFailure and onFinish.
 */
package melvinex.videomeseringtone.SplashActivity;

/**
 * Callbacks of FfmpegManager.load.
 */
public interface FfmpegListener {
    void onMessage(String message);

    void onFailure(String error);

    void onSuccess();

    void onFinish();

    void onStart();

    void onCancel();
}
