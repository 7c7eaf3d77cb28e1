package ir.gardavex.MeToo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import backend.Backend;

import ir.gardavex.MeToo.Retrofit.ApiClient;
import ir.gardavex.MeToo.Retrofit.ApiService;

import java.io.IOException;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in on a free loopback port for each test and points ApiClient at it. */
public class TestBackend extends ExternalResource {

    public Backend backend;

    @Override
    protected void before() throws IOException {
        // Port 0 lets the system pick a free port, so tests never clash over one.
        backend = new Backend(0);
        // Set before any activity starts, since ApiClient takes its base URL from this property.
        System.setProperty("metoo.api.url", backend.address());
    }

    @Override
    protected void after() {
        backend.stop();
        // Cleared so a later test without the rule does not reach a stopped backend.
        System.clearProperty("metoo.api.url");
    }

    /** Points ApiClient at a path the backend does not serve, so each request gets a 404 with no body. */
    public void answerNotFound() {
        System.setProperty("metoo.api.url", backend.address() + "down/");
    }

    /** Runs the main Looper until every request has been answered and its callback has run. */
    public static void idle() {
        // The cast requires ApiClient's Retrofit to use an OkHttpClient as its call factory.
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        // At most 500 rounds of 10 ms, about five seconds, before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Both must hold: a finished call may have posted its callback to the Looper, and a
            // callback may start another call.
            if (dispatcher.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the backend did not answer");
    }

    /** Registers a user through the app's API and stores its pair in the "Account" preferences. */
    public void signedIn(String userName, String password, String phone) throws IOException {
        ApiService api = ApiClient.getClient().create(ApiService.class);
        // Register answers a plain "OK" body on success; any other answer fails the test here.
        assertEquals("OK", api.Register("Sara Karimi", userName, password, phone).execute().body().string());
        storePair(userName, password);
    }

    /** Stores this pair in the "Account" preferences, where the app keeps the signed-in user. */
    public static void storePair(String userName, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Account", Context.MODE_PRIVATE).edit()
                .putString("UserName", userName).putString("Password", password).commit();
    }

    /** As signedIn, then pays through the gateway stand-in, so that the account is active. */
    public void activeUser(String userName, String password, String phone) throws IOException {
        signedIn(userName, password, phone);
        // The pay reference is "A00000" plus the user name, e.g. A00000sara_k; markPaid and the
        // RefID text must match.
        backend.gateway.markPaid("A00000" + userName);
        ApiService api = ApiClient.getClient().create(ApiService.class);
        String answer = api.setInfoPay("", userName, password, phone, "RefID: A00000" + userName, "").execute().body().string();
        assertEquals("OK", answer);
    }
}
