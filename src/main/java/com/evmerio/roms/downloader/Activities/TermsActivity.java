/*
 * Terms screen shown before the policy is accepted. On creation it requests a consent info update
 * for the AdMob id from AdConfigPrefs. Accepting stores the flag that SplashActivity checks on
 * later launches, marks consent as personalized and opens MainActivity; exit finishes this screen,
 * and back restarts SplashActivity with the "kill" flag so the whole task closes.
 */
package com.evmerio.roms.downloader.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ppsspp.roms.downloader.R;

import app.config.AdConfigPrefs;
import app.config.StoreUtil;

@SuppressLint("CustomSplashScreen")
public class TermsActivity extends AppCompatActivity {

    public String[] publisherIds;
    public AdConfigPrefs prefs;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        prefs = new AdConfigPrefs(getApplicationContext());
        requestConsent();
        findViewById(R.id.accept).setOnClickListener(this::onAccept);
        findViewById(R.id.privacy).setOnClickListener(this::onPrivacyClick);
        findViewById(R.id.exit).setOnClickListener(this::onExitClick);

    }

    private void onExitClick(View view) {
        finish();
    }

    private void onPrivacyClick(View view) {
        StoreUtil.openPrivacyPolicy(getApplicationContext());
    }

    private void onAccept(View view) {
        // Stored first so the acceptance persists even if the consent call below fails.
        prefs.setAcceptPolicy(true);
        ConsentInformation consentInformation = null;
        // Any failure setting consent is ignored and navigation continues.
        try {
            consentInformation = ConsentInformation.getInstance(getApplicationContext());
            consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
        } catch (Exception e){
        }

        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        // Finished so back from MainActivity does not return to the terms.
        finish();
    }

    public final void requestConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        try {
            // A one-element array holding the AdMob id read from preferences.
            publisherIds = new String[]{prefs.getAdMobId()};
        } catch (Exception e){
            e.printStackTrace();
        }
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

            }

            @Override
            public void onFailedToUpdateConsentInfo(String reason) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // The super call already finishes this activity; the splash started with "kill" then
        // closes the rest of the task.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(),SplashActivity.class);
        intent.putExtra("kill" , true);
        startActivity(intent);
        finish();
    }
}
