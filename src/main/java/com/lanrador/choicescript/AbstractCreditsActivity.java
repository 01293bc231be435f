/*
 * Shows a credits page in a full-screen WebView and shows no options menu. A WebViewAssetLoader is
 * bound to the credits URL's host, so requests under /assets/ on that host are served from the
 * app's bundled assets instead of the network. Links to that same host load in place, links to
 * other hosts go to ChoiceScriptActivity.openUrl, and the window title follows each finished
 * page's title.
 */
package com.lanrador.choicescript;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.webkit.WebViewAssetLoader;

import com.lanrador.loader.NativeBridge;

public class AbstractCreditsActivity extends AppCompatActivity {
    final String LOG_TAG = getClass().getName();
    final String creditsUrl = "https://www.publisher.example/assets/mygame/credits.html?embedded=1";
    WebViewAssetLoader assetLoader;
    WebView appView;

    static {
        NativeBridge.classesab0(418);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appView = new WebView(this);
        setContentView(appView);
        // The loader must be built before loadUrl, because shouldInterceptRequest reads it for the
        // very first request.
        assetLoader = new WebViewAssetLoader.Builder().setDomain(Uri.parse(creditsUrl).getHost())
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(this)).build();
        appView.setWebViewClient(new OverridingWebViewClient());
        appView.loadUrl(creditsUrl);
    }

    public class OverridingWebViewClient extends WebViewClient {
        static {
            NativeBridge.classesab0(425);
        }

        OverridingWebViewClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the host is compared, so any path on the credits host stays inside the WebView.
            if (Uri.parse(url).getHost().equals(Uri.parse(creditsUrl).getHost())) {
                return false;
            }
            ChoiceScriptActivity.openUrl(AbstractCreditsActivity.this, url);
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The asset loader returns null for URLs outside its domain and path, and the WebView
            // then fetches them normally.
            return assetLoader.shouldInterceptRequest(Uri.parse(url));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            setTitle(view.getTitle());
        }
    }
}
