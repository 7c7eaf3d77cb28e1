/*
 * Shows the store web page inside a WebView and routes the toolbar back button through that page's
 * history. onCreateView runs setupViews, then getUrlStore, then setOnClickItem, and that order
 * matters: the later two use the mWebView and btnBack fields that setupViews fills.
 */
package ir.gardavex.MeToo.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import ir.gardavex.MeToo.R;

public class FragmentStore extends Fragment {

    View view;
    WebView mWebView;
    String urlStore = "https://shop.example/Store";
    ImageView btnBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_store, container, false);
        setupViews();
        getUrlStore();
        setOnClickItem();

        return view;
    }

    private void setupViews() {
        mWebView = view.findViewById(R.id.wv_Store_webView);
        btnBack = view.findViewById(R.id.iv_Store_toolbar_back);
    }

    private void getUrlStore() {
        mWebView.getSettings().setJavaScriptEnabled(true); // enable javascript
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        // The listener body is empty, so download links on the page start no action here.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, final String userAgent, String contentDisposition, final String mimetype, final long contentLength) {
            }
        });
        mWebView.getSettings().setDomStorageEnabled(true);
        // Loading comes after the settings so the first page already runs with JavaScript and DOM
        // storage on.
        mWebView.loadUrl(urlStore);
    }

    private void setOnClickItem() {
        //region Back button
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back first steps through pages visited inside the WebView. Only when none remain
                // does it fall back to the activity's own back handling, which leaves the screen.
                if(mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    getActivity().onBackPressed();
                }
            }
        });
        //endregion
    }
}
