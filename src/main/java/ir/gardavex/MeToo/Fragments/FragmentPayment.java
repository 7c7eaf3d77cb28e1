/*
 * Runs a payment page in a WebView and reports the payment to the server once a loaded page's text
 * contains "RefID". setWebViews enables JavaScript and DOM storage, exposes JavaScriptInterface as
 * "Android", loads the payment page and installs a WebViewClient. After each page finishes, it
 * reads the page HTML as plain text, stores it in RefID and calls sendPayInfo when the marker
 * appears. sendPayInfo posts MainActivity's user fields with RefID and why, and starts
 * MainActivity on an "OK" reply. setupViews must run first, since it finds webView and sets why.
 */
package ir.gardavex.MeToo.Fragments;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.JsonReader;
import android.util.JsonToken;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ir.gardavex.MeToo.MainActivity;
import ir.gardavex.MeToo.R;
import ir.gardavex.MeToo.Retrofit.ApiClient;
import ir.gardavex.MeToo.Retrofit.ApiService;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPayment extends Fragment {



    View view;
    WebView webView;

    /**
     * RefID holds the plain text of the whole last page read, not a value extracted from it; why
     * is the fixed reason text set in setupViews.
     */
    String RefID,why;

    FragmentTransaction transaction;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_payment , container , false);

        setupViews();
        setWebViews();
        return view;
    }

    //* send pay request
    private void sendPayInfo()
    {
      ApiService apiService = ApiClient.getClient().create(ApiService.class);
      // Six values go out: the four user fields from MainActivity, the page text in RefID, and
      // why.
      Call<ResponseBody> call = apiService.setInfoPay(MainActivity.USERID, MainActivity.USERNAME,
              MainActivity.PASSWORD, MainActivity.Phone, RefID, why);
      call.enqueue(new Callback<ResponseBody>() {
          @Override
          public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
              String info = null;

              try {
                  // string() reads the whole body; if it throws IOException, info stays null and
                  // the failure toast is shown.
                  info = response.body().string();
              } catch (IOException e)
              {
                  e.printStackTrace();
              }

              // Only the exact reply "OK" counts as success.
              if ("OK".equals(info))
              {
                  Toast.makeText(getContext(), "حساب کاربری شما با موفقیت فعال شد", Toast.LENGTH_SHORT).show();
                  // Starts MainActivity with no intent flags, so a new instance opens on top of
                  // the current one.
                  Intent intent = new Intent( getContext() , MainActivity.class);
                  getContext().startActivity(intent);
              }else
              {
                  Toast.makeText(getContext(), "عملیات پرداخت ناموفق", Toast.LENGTH_SHORT).show();
              }

          }

          @Override
          public void onFailure(Call<ResponseBody> call, Throwable t) {
              Toast.makeText(getContext(), ""+t.toString(), Toast.LENGTH_SHORT).show();
          }
      });
    }
    ////*** Web set browser
    private void setWebViews()
    {

        // JavaScript is needed both by the payment page and to read the HTML back after load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The page can call this object's annotated methods as window.Android.
        webView.addJavascriptInterface(new JavaScriptInterface(), "Android");
        webView.loadUrl("https://pay-host.example/Payment/request.php");

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // evaluateJavascript exists from API 19 (KITKAT); older devices take the
                // javascript: URL path below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript("document.getElementsByTagName('html')[0].innerHTML",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    // the page HTML arrives as a JSON string; a RefID in it means the payment went through
                                    JsonReader reader = new JsonReader(new StringReader(s));
                                    // Android's JsonReader normally expects an object or array at
                                    // the top level, so lenient mode is needed to read a bare JSON
                                    // string.
                                    reader.setLenient(true);
                                    try {
                                        // A null result, such as from a script that yields
                                        // nothing, is skipped without reading.
                                        if (reader.peek() != JsonToken.NULL) {
                                            if (reader.peek() == JsonToken.STRING) {
                                                String msg = reader.nextString();
                                                if (msg != null) {
                                                    // fromHtml removes tags and decodes entities, so the
                                                    // "RefID" check runs on the visible text and not on
                                                    // the markup.
                                                    msg = Html.fromHtml(msg).toString();
                                                    RefID = msg;
                                                    // This runs on every finished page, so each page
                                                    // whose text contains "RefID" triggers another
                                                    // sendPayInfo.
                                                    if (msg.contains("RefID")) {
                                                        sendPayInfo();
                                                    }
                                                }
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } finally {
                                        // Closed in finally so the reader is released on both the
                                        // success and the IOException path.
                                        try {
                                            reader.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                } else {
                    // On this path the text reaches JavaScriptInterface.get, which stores RefID
                    // but does not call sendPayInfo.
                    webView.loadUrl("javascript:window.Android.get(document.getElementsByTagName('html')[0].innerHTMl);");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of continuing.
                handler.cancel();
            }
        });
    }
    ////**  store page text as refId
    public class JavaScriptInterface {
        /**
         * From API 17, only methods with this annotation can be called from page scripts; the
         * WebView calls them on a background thread, not the main thread.
         */
        @JavascriptInterface
        public void get(String msg) {
            msg = Html.fromHtml(msg).toString();
            RefID = msg;
        }
    }

    ///** setupViews

    private void setupViews()
    {
        // why is a constant description sent with every payment report.
        why =  "فعال سازی حساب کاربری";
        // webView must be found here before setWebViews configures it.
        webView  = view.findViewById(R.id.wv_Payment_pay);
    }
}
