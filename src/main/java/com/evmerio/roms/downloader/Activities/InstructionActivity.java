/*
 * Shows the instruction screen and ties an AdManager to its lifecycle: the manager is created in
 * onCreate, resumed in onResume and destroyed in onDestroy. The close view just finishes the
 * activity, returning to whatever screen started it.
 */
package com.evmerio.roms.downloader.Activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ppsspp.roms.downloader.R;

import ads.AdManager;

@SuppressLint("CustomSplashScreen")
public class InstructionActivity extends AppCompatActivity {

    public AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new AdManager(this);
        setContentView(R.layout.activity_instruction);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check only matters if destruction happens before onCreate assigned the manager.
        if (adManager != null) {
            adManager.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) {
            adManager.resume();
        }
    }
}
