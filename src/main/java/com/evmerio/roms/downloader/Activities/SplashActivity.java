/*
 * Splash screen that decrypts the config source from a string resource and hands it to
 * RemoteConfigLoader. On success the loaded item, name and extra lists are stored in static fields
 * shared by the process, and after 2 seconds either MainActivity or TermsActivity opens, depending
 * on whether the policy was accepted. On failure a non-cancelable dialog offers retry with the
 * same source or exit. When started with the "kill" extra it skips loading and finishes the whole
 * task instead.
 */
package com.evmerio.roms.downloader.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ppsspp.roms.downloader.R;


import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.config.AdConfigPrefs;
import app.config.CipherUtil;
import app.config.RemoteConfigLoader;
import v8.LoadListener;
import w8.RomItem;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    public AdConfigPrefs prefs;

    /**
     * Static and process-wide, so other screens read the loaded data from here; they start as
     * empty lists and are replaced, not filled, by a load.
     */
    public static List<RomItem> items = new ArrayList<>();
    public static List<String> names = new ArrayList<>();
    public static List<Object> extras = new ArrayList<>();
    public RemoteConfigLoader loader;

    /**
     * Registered in the constructor because result launchers must be registered before the
     * activity reaches the started state; any result other than RESULT_OK continues to the next
     * screen.
     */
    public final ActivityResultLauncher<Intent> launcher;

    private void onResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() != RESULT_OK) {
            proceedDelayed();
        }
    }

    private void onRetryClick(String source, androidx.appcompat.app.AlertDialog dialog, View view) {
            // Each retry creates a new loader and replaces the loader field before the dialog
            // closes.
            loadData(source);
            if (!isFinishing()) {
                dialog.cancel();
            }
    }

    private void onExitClick(androidx.appcompat.app.AlertDialog dialog, View view) {
        if (!isFinishing()) {
            dialog.cancel();
            finish();
        }
    }

    public SplashActivity() {
        launcher = registerForActivityResult(new StartActivityForResult(), this::onResult);
    }

    /**
     * Back is ignored while the splash is shown.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefs = new AdConfigPrefs(getApplicationContext());
        // Started with "kill" to close every activity of the task
        boolean closeTask = getIntent().getBooleanExtra("kill" , false);
        if (closeTask){
            // finishAffinity closes this activity and those below it in the task, so the app
            // leaves the screen entirely.
            finishAffinity();
        } else {
        try {
            final String encoded = getString(R.string.config_source);
            final String source = CipherUtil.decrypt(encoded);
            loadData(source);
        } catch (Exception e){
        }}

    }

    public final void loadData(String source) {
        loader = new RemoteConfigLoader(this ,source);
        loader.setListener(new LoadListener() {
            @Override
            public void onLoaded(@Nullable String openUrl, @Nullable List<RomItem> romsList, @Nullable List<String> namesList, @Nullable List<Object> extrasList) {
                // Extras are taken whenever present, independent of the other lists.
                if (extrasList != null){
                    extras = extrasList;
                }

                // Items and names are replaced only as a pair; if either is null no navigation is
                // scheduled and the splash stays on screen.
                if (romsList != null && namesList != null){
                    items = romsList;
                    names = namesList;
                    // Every branch calls proceedDelayed, so the form of openUrl does not change
                    // the outcome.
                    if (openUrl != null){
                        if (!openUrl.isEmpty()){
                            if (openUrl.startsWith("http") || openUrl.startsWith("www")){
                                proceedDelayed();
                            } else {
                                proceedDelayed();
                            }
                        } else {
                            proceedDelayed();
                        }
                    } else {
                        proceedDelayed();
                    }
                }
            }

            @Override
            public void onError(String error) {
               // The same source is passed on so a retry repeats the identical request.
               showNoNetworkDialog(source);
            }
        });
    }

    public final void showNoNetworkDialog(String source) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SplashActivity.this , R.style.popAlert);
        View view = getLayoutInflater().inflate(R.layout.dialog_no_network, null);

        // Not cancelable, so the user must pick retry or exit.
        builder.setView(view).setCancelable(false);
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        if (!isFinishing()) {
            dialog.show();
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        view.findViewById(R.id.btn_yes).setOnClickListener(v -> onRetryClick(source , dialog , v));
        view.findViewById(R.id.exit).setOnClickListener(v -> onExitClick(dialog, v));

    }

    private void openNextScreen() {
        // Reads the flag TermsActivity stores when the user accepts.
        if (prefs.getAcceptPolicy()){
            startActivity(new Intent(getApplicationContext(), MainActivity.class));

        } else {
            startActivity(new Intent(getApplicationContext(), TermsActivity.class));
        }
    }

    public final void proceedDelayed() {
        // The Handler binds to the calling thread's looper and runs openNextScreen after 2000 ms.
        new Handler().postDelayed(this::openNextScreen, 2000);
    }
}
