/*
 * Plays a chosen video and extracts its audio track to an AAC file by running an ffmpeg binary as
 * a child process, then shows an interstitial ad before opening the creations screen. The video
 * path arrives as an intent extra and can be replaced through the picker; onActivityResult
 * resolves the returned URI to a file path and accepts it only with a frame and a duration of at
 * least one second. ExtractTask shows a progress dialog holding a native ad, re-reads the
 * duration, runs the command from buildCommand, turns ffmpeg's "time=" stamps into a percentage,
 * and hands the output path to onPostExecute. On success showInterstitial either shows an ad or
 * goes straight to openCreations, which reads extractedAudioPath as set by the task. Ad reload
 * loops run on the shared handler field, and onDestroy clears them.
 */
package melvinex.videomeseringtone.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

import melvinex.videomeseringtone.R;
import android.support.annotation.NonNull;
import android.annotation.TargetApi;
import melvinex.videomeseringtone.SplashActivity.LoadingDialog;
import melvinex.videomeseringtone.SplashActivity.PathUtils;
import melvinex.videomeseringtone.SplashActivity.AppConfig;
import melvinex.videomeseringtone.SplashActivity.FfmpegManager;
import melvinex.videomeseringtone.SplashActivity.FfmpegListener;
import melvinex.videomeseringtone.SplashActivity.FfmpegBinary;
import melvinex.videomeseringtone.SplashActivity.FfmpegLoadException;

/**
 * Implements InterstitialAdListener so the Facebook interstitial reports to this activity, and
 * onInterstitialDismissed leads on to openCreations.
 */
public class ExtractAudio extends AppCompatActivity implements View.OnClickListener, InterstitialAdListener {
    private VideoView videoView;
    private MediaController mediaController;
    private TextView changeVideoButton, extractButton;
    private ImageView thumbnailView;
    private ImageView playButton;
    /**
     * pickRequestCode links pickVideo's startActivityForResult to the check in onActivityResult;
     * sdkVersion is filled in onCreate.
     */
    private int pickRequestCode = 100, sdkVersion;
    Uri videoUri;
    private String videoPath, selectedVideoPath;
    /**
     * Written by doInBackground before ffmpeg starts and read by parseProgress as the divisor for
     * the percentage.
     */
    int videoDurationSec;
    /**
     * Used only by the check in onActivityResult that turns away clips with no whole second of
     * duration.
     */
    private int videoSeconds;
    private AdView bannerAdView;
    private Bitmap thumbnail;
    private Context appContext;
    /**
     * Holds the last IOException raised while reading ffmpeg's output; it is only stored and
     * printed.
     */
    private IOException processError;
    private String durationText;
    private long durationMs;
    private ExtractTask extractTask;
    /**
     * Created while the activity is built on the main thread, so its posts run there. Both reload
     * loops share it, which lets onDestroy stop them with a single call.
     */
    Handler handler = new Handler();
    /**
     * Set in doInBackground and read later by onPostExecute's cleanup and by openCreations; it
     * stays null until a task reaches the naming step.
     */
    String extractedAudioPath;
    private List<String> ffmpegArgs;
    /**
     * Ends in a slash because doInBackground appends the file name straight onto it.
     */
    private String outputDir = Environment.getExternalStorageDirectory() + "/" + AppConfig.folderName + "/";
    private LinearLayout adContainer;
    private LinearLayout nativeAdLayout;
    private NativeAd nativeAd;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    private InterstitialAd adMobInterstitial;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        setContentView(R.layout.audio_extract);

        // The same request object loads both the AdMob interstitial and the banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        loadInterstitial();
        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getResources().getString(R.string.INTRESTITIAL_AD_PUB_ID));
        adMobInterstitial.loadAd(adRequest);

        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // The reload loop starts before navigating; openCreations finishes the activity,
                // and onDestroy then removes the loop.
                scheduleAdMobReload();
                openCreations();
            }
        });

        // The banner loads only when the resource flag is true, and any exception is printed so
        // that screen setup carries on.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            try {
                bannerAdView = findViewById(R.id.adView);
                bannerAdView.setVisibility(View.VISIBLE);
                bannerAdView.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        sdkVersion = Build.VERSION.SDK_INT;

        try {
            initFfmpeg();
        } catch (FfmpegLoadException e) {
            // The screen is still set up; an extraction without ffmpeg then reports its error.
            e.printStackTrace();
        }
        {
            // Kept for buildCommand, which doInBackground calls off the main thread.
            appContext = ExtractAudio.this;
            Intent it = getIntent();
            // The path comes from the "videoPath" extra; with no intent an error is shown and the
            // activity finishes.
            if (it != null) {
                videoPath = it.getStringExtra("videoPath");
            } else {
                Toast.makeText(getApplicationContext(), "Error occured...", Toast.LENGTH_SHORT).show();
                finish();
            }
            // mkdir creates only the last directory level, so the storage root must already exist;
            // ffmpeg writes its output into this folder.
            File rDir = new File(outputDir);
            if (!rDir.exists()) {
                rDir.mkdir();
            }

            extractButton = findViewById(R.id.extract_btn);
            changeVideoButton = findViewById(R.id.change_video);
            changeVideoButton.setOnClickListener(this);
            videoView = findViewById(R.id.trimmedVideo);
            playButton = findViewById(R.id.btnVideo);
            thumbnailView = findViewById(R.id.thumbnailView);
            thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
            thumbnailView.setImageBitmap(thumbnail);
            playButton.setOnClickListener(this);
            extractButton.setOnClickListener(this);
            // Restores the thumbnail and play button that the btnVideo click hid, once playback
            // reaches the end.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    thumbnailView.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.INVISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
            });
            findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnVideo:
                playSelectedVideo();
                thumbnailView.setVisibility(View.INVISIBLE);
                videoView.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.change_video:
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                pickVideo();
                break;
            case R.id.extract_btn:
                // An AsyncTask instance can run only once, so every click builds a new one.
                extractTask = new ExtractTask();
                extractTask.execute();
                break;
        }
    }

    private void pickVideo() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        // EXTRA_LOCAL_ONLY asks the picker for items already on the device.
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        }
        startActivityForResult(intent, pickRequestCode);
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    private void playSelectedVideo() {
        // A new MediaController is attached on each play, and playback always uses the current
        // videoPath.
        mediaController = new MediaController(ExtractAudio.this);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    public void onExitCode(int exitCode) {
        Log.i("exit code >>>>>>>>..", exitCode + "");
    }

    /**
     * Returns the ffmpeg argument vector and also keeps it in ffmpegArgs. For input /v.mp4 and
     * output out.aac it yields [binary, -y, -i, /v.mp4, -ab, 160k, -ac, 2, -ar, 44100, -vn,
     * -strict, -2, out.aac]: overwrite the output, 160 kbit/s audio, two channels, 44100 Hz, no
     * video stream, and allow experimental encoders. The ".aac" extension selects the output
     * format.
     */
    public List<String> buildCommand(Context context, String input, String output) {
        File ffmpeg = new File(FfmpegBinary.getPath(context));

        // This check only shows a toast; the list is still built and returned.
        if (context == null || input == null || output == null) {
            Toast.makeText(context, "Need an input and output filepath!", Toast.LENGTH_SHORT).show();
        }
        ffmpegArgs = new LinkedList<>();
        ffmpegArgs.add(ffmpeg.getAbsolutePath());
        ffmpegArgs.add("-y");
        ffmpegArgs.add("-i");
        ffmpegArgs.add(input);
        ffmpegArgs.add("-ab");
        ffmpegArgs.add("160k");
        ffmpegArgs.add("-ac");
        ffmpegArgs.add("2");
        ffmpegArgs.add("-ar");
        ffmpegArgs.add("44100");
        ffmpegArgs.add("-vn");
        ffmpegArgs.add("-strict");
        ffmpegArgs.add("-2");
        ffmpegArgs.add(output);

        return ffmpegArgs;
    }

    /**
     * Loads the ffmpeg binary through FfmpegManager with a listener that only logs messages and
     * failures; every other callback is empty.
     */
    private void initFfmpeg() throws FfmpegLoadException {
        FfmpegManager.getInstance(this).load(new FfmpegListener() {
            @Override
            public void onMessage(String message) {
                Log.e("ffmpeg", message);
            }

            @Override
            public void onFailure(String error) {
                Log.e("ffmpeg", error);
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from this screen's own picker request is handled.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            videoUri = data.getData();
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                selectedVideoPath = PathUtils.getPath(this, videoUri);
                mediaMetadataRetriever.setDataSource(selectedVideoPath);
                // The time argument is in microseconds, so this asks for a frame 1 ms into the
                // clip; a null frame counts as unsupported.
                Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(1000);
                durationText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // The duration metadata is a string of milliseconds, for example "83456" giving 83
                // seconds. A missing value makes parseInt throw, and that leads to the "Corrupted
                // Video" branch.
                durationMs = Integer.parseInt(durationText);
                videoSeconds = (int) (durationMs / 1000);
                mediaMetadataRetriever.release();
                // The retriever has already been released at this point, so returning early leaves
                // nothing open.
                if (selectedVideoPath == null || videoSeconds == 0 || bitmap == null) {
                    Toast.makeText(getApplicationContext(), "Unsupported format..", Toast.LENGTH_SHORT).show();
                    return;
                }
///////////////////////////////////////////....thumbnail..../////////////////////////////

                // The content URI's path is not a file path; use the resolved one
                videoPath = selectedVideoPath;
                thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                thumbnailView.setImageBitmap(thumbnail);
                playSelectedVideo();
            } catch (Exception e) {
                // The exception may come before the release above, so the catch releases the
                // retriever as well.
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                Toast.makeText(getApplicationContext(), "Corrupted Video..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * onAdLoaded inflates only when the ad passed in is still the current nativeAd field, so an ad
     * from an earlier load is ignored.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateNativeAd(nativeAd);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("face error", "error" + adError);
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("onmediadownlopaded", "aaaaaaa");


            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }

    /**
     * unregisterView detaches any earlier binding before the ad is bound to a new layout. Each
     * call appends another ad_unit to adContainer, with the AdChoices view at index 0. Only the
     * title and the call-to-action button are registered as clickable, and INVISIBLE keeps the
     * button's space when the ad has no call to action.
     */
    private void inflateNativeAd(NativeAd nativeAd) {

        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(ExtractAudio.this);
        // adContainer is the container inside the progress dialog, set in onPreExecute before the
        // ad loads.
        nativeAdLayout = (LinearLayout) inflater.inflate(R.layout.ad_unit, adContainer, false);
        adContainer.addView(nativeAdLayout);
        LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(ExtractAudio.this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.sponsored_label);
        Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * The String parameters are not used; the result is the output path, or null when extraction
     * fails.
     */
    class ExtractTask extends AsyncTask<String, Integer, String> {
        private SpinKitView spinKit;
        private TextView percentageView;
        private Dialog progressDialog;

        private ExtractTask() {
        }

        /**
         * Reads until EOF, which comes when ffmpeg closes stderr, so this blocks the background
         * thread for the whole run. Draining the pipe also stops the child from stalling on a full
         * buffer. Each line goes to parseProgress as soon as it arrives, and the collected text is
         * logged at the end.
         */
        private void readProcessOutput(final InputStream inputStream) {
            StringBuilder builder = new StringBuilder();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                    parseProgress(line);
                }
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                processError = e;
                processError.printStackTrace();
                Log.i("process_data_info >>>", builder.toString());
            } finally {
                try {
                    if (reader != null)
                        reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Log.i("process_data_info >>>", builder.toString());
        }

        /**
         * The pattern takes the characters after "time=". For example, "time=00:01:30.50" with
         * videoDurationSec 180 gives 30.5 + 60 + 0 = 90.5 seconds, 0.503 of the clip, and 50 %. An
         * empty or partial stamp makes the indexing or parsing throw; the catch swallows that and
         * ends the scan of the line.
         */
        private void parseProgress(String line) {
            try {
                double audioLen = videoDurationSec;
                Scanner sc = new Scanner(line);
                Pattern durPattern = Pattern.compile("(?<=time=)[\\d:.]*");
                String outTime;
                // A horizon of 0 searches the rest of the line, so a line with several stamps
                // publishes each one.
                while ((outTime = sc.findWithinHorizon(durPattern, 0)) != null) {
                    String[] parts = outTime.split(":");
                    double sec = Double.parseDouble(parts[2])
                            + 60 * Integer.parseInt(parts[1])
                            + 3600 * Integer.parseInt(parts[0]);
                    // This is a double division, so a videoDurationSec of 0 gives Infinity or NaN
                    // rather than an exception.
                    double result = (sec / audioLen);
                    Log.e("time pattern " + result, result + "");
                    // publishProgress hands the value to onProgressUpdate on the main thread.
                    publishProgress((int) (result * 100));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            progressDialog = new Dialog(ExtractAudio.this);
            progressDialog.setContentView(R.layout.progress_dialog);
            // adContainer must be set before loadNativeAd, because inflateNativeAd adds its layout
            // into this container.
            adContainer = progressDialog.findViewById(R.id.native_ad_container);
            loadNativeAd();
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Since the dialog cannot be cancelled, it stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            percentageView = progressDialog.findViewById(R.id.percentage);
            percentageView.setText("");
            spinKit = progressDialog.findViewById(R.id.spin_kit);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // The duration is re-read from videoPath, which a later pick may have replaced.
                // A missing file or duration fails the task, like a failed ffmpeg run.
                retriever.setDataSource(videoPath);
                retriever.getFrameAtTime();
                int time = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                // Truncates to whole seconds, for example 83456 ms becomes 83.
                videoDurationSec = time / 1000;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The name is the output folder, the folder name again, epoch seconds and ".aac". Two
            // runs in the same second get the same name, and ffmpeg's -y makes the second run
            // overwrite the first file.
            extractedAudioPath = outputDir + AppConfig.folderName + System.currentTimeMillis() / 1000 + ".aac";

            List<String> commandList = buildCommand(appContext, videoPath, extractedAudioPath);
            return runFfmpeg(commandList) ? extractedAudioPath : null;
        }

        /**
         * The exit code is logged through onExitCode, and the run counts as done only when it is
         * 0. It stays 1 if waitFor throws.
         */
        boolean runFfmpeg(List<String> command) {
            try {
                Process process = new ProcessBuilder()
                        .command(command)
                        .start();

                // ffmpeg writes its progress to stderr, which is read to the end before waitFor;
                // stdout is not read.
                readProcessOutput(process.getErrorStream());

                int exitCode = 1;
                try {
                    exitCode = process.waitFor();
                    process.destroy();
                } catch (Throwable t) {
                    Log.e("TrimAudio", "Process interrupted!", t);
                }
                onExitCode(exitCode);
                return exitCode == 0;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            try {
                progressDialog.dismiss();
                // A null path means the extraction failed. That, or dismissing or showing the ad
                // throwing, deletes the output file. On the normal path the file is kept.
                if (path == null) throw new IOException("Extraction failed");
                showInterstitial();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Error while extracting audio...", Toast.LENGTH_SHORT).show();
                try {
                    // new File throws on a null path; the inner catch absorbs that, for example
                    // when no task has named an output yet.
                    File f = new File(extractedAudioPath);
                    if (f.exists())
                        f.delete();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            spinKit.setProgress(values[0]);
            percentageView.setText(values[0] + " % / 100 %");
        }
    }

    private void loadInterstitial() {
        // The listener is the activity itself, so the InterstitialAdListener methods below receive
        // this ad's events.
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.FB_INTERSTIAL));
        fbInterstitialAd.setAdListener(this);
        fbInterstitialAd.loadAd();
    }

    /**
     * The Facebook ad takes priority: when fbInterstitialAd.isAdLoaded() is true, a loading dialog
     * shows for 1000 ms before fbInterstitialAd.show(). Otherwise, if AdMob is loaded, the wait is
     * 2000 ms before show(). Failing both, reloads are scheduled and navigation happens at once.
     * After an ad, navigation comes from onAdClosed or onInterstitialDismissed.
     */
    public void showInterstitial() {
        if (fbInterstitialAd.isAdLoaded()) {
            final AlertDialog dialog = new LoadingDialog(this, R.style.Custom);
            dialog.setCancelable(false);
            dialog.show();
            // This is a new Handler, not the handler field, so onDestroy's
            // removeCallbacksAndMessages does not cancel this delayed show.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    fbInterstitialAd.show();
                }
            }, 1000);
            Toast.makeText(this, "show ads", Toast.LENGTH_SHORT).show();

        } else if (adMobInterstitial.isLoaded()) {
            final AlertDialog dialog = new LoadingDialog(this, R.style.Custom);
            dialog.setCancelable(false);
            dialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    adMobInterstitial.show();
                }
            }, 2000);
            Toast.makeText(this, "show ads", Toast.LENGTH_SHORT).show();

        } else {
            // With no ad ready, both reload loops start and navigation follows at once.
            scheduleFbReload();
            scheduleAdMobReload();
            openCreations();
        }

    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    public void scheduleFbReload() {
        // Each call starts a separate chain on the activity's handler that repeats every 30000 ms,
        // until onDestroy clears it. The null check always passes, since handler is never null.
        final Handler timer = handler;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                fbInterstitialAd.loadAd();
                if (timer != null) {
                    timer.postDelayed(this, 30000);
                }
            }
        };
        // The first reload comes 30000 ms after the call.
        timer.postDelayed(runnable, 30000);
    }

    /**
     * Builds a new AdRequest on each run and repeats every 1000 ms on the shared handler until
     * onDestroy clears it. Each call adds another chain.
     */
    public void scheduleAdMobReload() {
        final Handler timer = handler;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                adMobInterstitial.loadAd(adRequest);
                if (timer != null) {
                    timer.postDelayed(this, 1000);
                }
            }
        };
        timer.postDelayed(runnable, 1000);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        scheduleFbReload();
        openCreations();
    }

    /**
     * The output path goes out as the "audioPath" extra. finish() keeps this screen off the back
     * stack and leads to onDestroy, which ends the reload loops.
     */
    public void openCreations() {
        Intent i = new Intent(ExtractAudio.this, MyCreationActivity.class);
        i.putExtra("audioPath", extractedAudioPath);
        startActivity(i);
        finish();

    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message on this handler, which ends both
        // reload loops.
        handler.removeCallbacksAndMessages(null);
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

}
