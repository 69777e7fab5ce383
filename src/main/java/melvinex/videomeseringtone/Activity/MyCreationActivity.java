/*
 * Shows the list of saved creations with a native ad, and makes back navigation lead to
 * MainActivity. onCreate clears the static AppConfig.creations list, calls CreationLoader.load on
 * AppConfig.creationsPath, and then gives that same list to a CreationAdapter, so the clear must
 * come before the load and the adapter must come last. The native ad loads as soon as the views
 * are found, and inflateNativeAd places it into the native_ad_container of the activity layout.
 */
package melvinex.videomeseringtone.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import melvinex.videomeseringtone.MainActivity;
import melvinex.videomeseringtone.R;
import melvinex.videomeseringtone.SplashActivity.CreationLoader;
import melvinex.videomeseringtone.SplashActivity.CreationAdapter;
import melvinex.videomeseringtone.SplashActivity.AppConfig;

public class MyCreationActivity extends AppCompatActivity implements View.OnClickListener {
    private ListView creationList;
    private CreationLoader creationLoader;
    private ImageView backButton;
    private LinearLayout adContainer;
    private LinearLayout nativeAdLayout;
    private NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        findViews();
        loadNativeAd();
        // The list is static and shared, so without this clear any entries left from an earlier
        // visit would stay in it.
        AppConfig.creations.clear();
        creationLoader = new CreationLoader();
        creationLoader.load(AppConfig.creationsPath);
        creationList.setAdapter(new CreationAdapter(AppConfig.creations, MyCreationActivity.this));

    }

    /**
     * Wires the back image to this activity's onClick and finds the list view that onCreate fills.
     */
    private void findViews() {
        backButton = findViewById(R.id.llBackForMyCreation);
        backButton.setOnClickListener(this);
        creationList = findViewById(R.id.lvMyCreation);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so there is a single case.
        switch (v.getId()) {
            case R.id.llBackForMyCreation:
                onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(MyCreationActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * onAdLoaded inflates only when the ad passed in is still the current nativeAd, so an ad from
     * an earlier load is ignored.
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
     * Returns false when there is no active network, and otherwise reports whether that network is
     * connected or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Each call adds another ad_unit to the container. The AdChoices container is looked up
     * through the activity, not through nativeAdLayout, so it resolves to the first view with that
     * id in the window. Only the title and the call-to-action button are registered as clickable.
     */
    private void inflateNativeAd(NativeAd nativeAd) {

        nativeAd.unregisterView();
        adContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(MyCreationActivity.this);
        nativeAdLayout = (LinearLayout) inflater.inflate(R.layout.ad_unit, adContainer, false);
        adContainer.addView(nativeAdLayout);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(MyCreationActivity.this, nativeAd, true);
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

}
