/*
 * Robolectric tests of the intro's fourth slide, where a user registers or logs in against the
 * TestBackend rule's server. openUserCheck grants the storage permission, builds the intro through
 * a controller kept for later lifecycle calls, moves to the slide and keeps its root view. fill
 * and tap then work on that view, and tap waits for the server and the looper after each click. On
 * either button, the first tap only shows its form and the next one submits. Each test checks
 * field errors, toasts, the "Account" preferences and whether MainActivity was started.
 */
package ir.gardavex.MeToo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ir.gardavex.MeToo.Retrofit.ApiClient;
import ir.gardavex.MeToo.Retrofit.ApiService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Registration and login on the intro's user-check slide. */
@RunWith(RobolectricTestRunner.class)
public class UserCheckTest {

    /**
     * A fresh server for each test; users registered directly through ApiService below go into it.
     */
    @Rule
    public TestBackend server = new TestBackend();

    /**
     * Kept so the last test can pause, stop and destroy the intro while a request is pending.
     */
    private ActivityController<IntroActivity> controller;
    private IntroActivity intro;
    private View slide;

    private void openUserCheck() {
        // Granted before the intro is built, so any permission check the intro makes finds the
        // permission already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(IntroActivity.class).setup();
        intro = controller.get();
        // Walks from the content view to the intro's root layout and then to its child 0, the
        // pager.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The user-check fragment's root view; the helpers below look up their fields in it.
        slide = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
    }

    private EditText field(int id) {
        return slide.findViewById(id);
    }

    private void fill(String name, String userName, String password, String phone) {
        field(R.id.edt_Register_Mname).setText(name);
        field(R.id.edt_Register_Uname).setText(userName);
        field(R.id.edt_Register_Password).setText(password);
        field(R.id.edt_Register_Phone).setText(phone);
    }

    /**
     * Waits after every click, even one that sends nothing; in that case idle returns on its first
     * pass.
     */
    private void tap(int id) {
        slide.findViewById(id).performClick();
        TestBackend.idle();
    }

    private SharedPreferences account() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Account", Context.MODE_PRIVATE);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so this can be called only once per
     * test.
     */
    private void assertMainOpened() {
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void registerStoresTheAccountAndOpensMain() {
        openUserCheck();
        tap(R.id.btn_Register_register);
        // The first tap only reveals the register form, phone field included.
        assertEquals(View.VISIBLE, field(R.id.edt_Register_Phone).getVisibility());
        fill("Sara Karimi", "sara_k", "secret1", "09120000001");
        tap(R.id.btn_Register_register);

        assertEquals("sara_k", account().getString("UserName", null));
        assertEquals("09120000001", account().getString("Phone", null));
        // The server now holds the user with the full name typed in.
        assertEquals("Sara Karimi", server.backend.user("sara_k").fullyName);
        assertMainOpened();
    }

    @Test
    public void registerMarksEmptyOrShortFieldsAndRefusesATakenName() throws Exception {
        // Registers a user directly through the API, so that name is already taken before the form
        // is used.
        ApiClient.getClient().create(ApiService.class).Register("Reza", "reza_m", "secret2", "09120000002").execute();
        openUserCheck();
        tap(R.id.btn_Register_register);
        fill("Sara Karimi", "", "secret1", "09120000001");
        tap(R.id.btn_Register_register);
        for (int id : new int[]{R.id.edt_Register_Mname, R.id.edt_Register_Uname, R.id.edt_Register_Password, R.id.edt_Register_Phone}) {
            // With the user name empty, all four fields are expected to carry an error, including
            // the filled ones.
            assertNotNull(field(id).getError());
        }

        fill("Sara Karimi", "sara", "secret1", "09120000001");
        tap(R.id.btn_Register_register);
        // A four-character user name: both errors are compared by exact text, the password's too
        // although its value did not change, and no user may reach the server.
        assertEquals(" نام کاربری باید بیشتر از 5 کاراکتر باشد", field(R.id.edt_Register_Uname).getError().toString());
        assertEquals(" رمز عبور باید بیشتر از 5 کاراکتر باشد", field(R.id.edt_Register_Password).getError().toString());
        assertNull(server.backend.user("sara"));

        fill("Sara Karimi", "reza_m", "secret1", "09120000001");
        tap(R.id.btn_Register_register);
        // The name was already registered above, so the result is only the toast, with nothing
        // stored and no activity started.
        assertEquals("این نام کاربری و یا شماره تلفن قبلاً ثبت شد", ShadowToast.getTextOfLatestToast());
        assertNull(account().getString("UserName", null));
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void loginStoresTheAccountAndOpensMain() throws Exception {
        ApiClient.getClient().create(ApiService.class).Register("Reza", "reza_m", "secret2", "09120000002").execute();
        openUserCheck();
        tap(R.id.btn_Register_login);
        // The first login tap shows the password field and hides the phone field.
        assertEquals(View.VISIBLE, field(R.id.edt_Register_Password).getVisibility());
        assertEquals(View.GONE, field(R.id.edt_Register_Phone).getVisibility());
        field(R.id.edt_Register_Uname).setText("reza_m");
        field(R.id.edt_Register_Password).setText("secret2");
        tap(R.id.btn_Register_login);

        assertEquals("reza_m", account().getString("UserName", null));
        // Login stores both the name and the password in the preferences.
        assertEquals("secret2", account().getString("Password", null));
        assertMainOpened();
    }

    @Test
    public void loginMarksEmptyOrShortInputAndRefusesAWrongPassword() throws Exception {
        ApiClient.getClient().create(ApiService.class).Register("Reza", "reza_m", "secret2", "09120000002").execute();
        openUserCheck();
        tap(R.id.btn_Register_login);
        // The second tap, with both fields empty, marks the user name.
        tap(R.id.btn_Register_login);
        assertEquals("لطفاً نام کاربری خود وارد کنید", field(R.id.edt_Register_Uname).getError().toString());

        field(R.id.edt_Register_Uname).setText("reza");
        field(R.id.edt_Register_Password).setText("secret2");
        tap(R.id.btn_Register_login);
        // With a four-character user name, the error is expected on the password field.
        assertEquals(" رمز عبور باید بیشتر از 5 کاراکتر باشد", field(R.id.edt_Register_Password).getError().toString());

        field(R.id.edt_Register_Uname).setText("reza_m");
        field(R.id.edt_Register_Password).setText("wrong-pass");
        tap(R.id.btn_Register_login);
        // A wrong password gets a toast, nothing is stored and MainActivity is not started.
        assertEquals("نام کاربری و یا رمز عبور اشتباه است", ShadowToast.getTextOfLatestToast());
        assertNull(account().getString("UserName", null));
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void loginRefusesAnErrorStatusAndDropsAnAnswerAfterTheIntroClosed() throws Exception {
        ApiClient.getClient().create(ApiService.class).Register("Reza", "reza_m", "secret2", "09120000002").execute();
        openUserCheck();
        tap(R.id.btn_Register_login);
        field(R.id.edt_Register_Uname).setText("reza_m");
        field(R.id.edt_Register_Password).setText("secret2");
        // From here on, every request gets a 404 with no body, and the login is refused with the
        // same toast as a wrong password.
        server.answerNotFound();
        tap(R.id.btn_Register_login);
        assertEquals("نام کاربری و یا رمز عبور اشتباه است", ShadowToast.getTextOfLatestToast());

        // Points the API back at the plain server address that answerNotFound replaced.
        System.setProperty("metoo.api.url", server.backend.address());
        // Clicking and destroying inside a block synchronized on the server object makes any
        // server code that locks that object wait until the intro is destroyed.
        synchronized (server.backend) {
            slide.findViewById(R.id.btn_Register_login).performClick();
            controller.pause().stop().destroy();
        }
        TestBackend.idle();
        // idle delivers the answer after destroy, and an empty UserName shows it was not stored.
        assertNull(account().getString("UserName", null));
    }
}
