/*
 * Shows a fixed web page in a WebView with JavaScript enabled, a progress bar driven by the page's
 * load progress, and a back control that finishes the activity. onCreate finds both views before
 * it calls setupWebView, whose callbacks use both fields.
 */
package com.evmerio.roms.downloader.Activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.ppsspp.roms.downloader.R;

public class ActivityPrivacyWeb extends AppCompatActivity {
    public ProgressBar progressBar;
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_web);

        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progressBar);

        setupWebView();

        findViewById(R.id.back).setOnClickListener(this::closeActivity);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://privacy-policy.example/");


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Each progress callback shows the bar again and updates it, and the bar is hidden
                // once progress reaches 100, so a new navigation brings it back.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Clicked links load in this same WebView, and returning true tells it the load is
                // already handled rather than passing the URL elsewhere.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void closeActivity(View v) {
        finish();
    }

}
