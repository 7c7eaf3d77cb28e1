/*
 * Robolectric tests of the account screen. The TestBackend rule seeds a user before each test:
 * signedIn gives an account that is not yet active, and activeUser gives one that is. openAccount
 * then starts MainActivity and taps the toolbar's account icon. Every interaction goes through
 * tap, which clicks and then calls TestBackend.idle, so the assertions see the screen only after
 * that call, including toasts and dialogs raised by server answers. The checks read views, the
 * latest dialog from ShadowDialog, toasts from ShadowToast, and the records the backend stored.
 */
package ir.gardavex.MeToo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import ir.gardavex.MeToo.Fragments.FragmentPayment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screen, opened from the toolbar, and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Being a JUnit rule, a fresh TestBackend wraps each test. Tests read its backend field to
     * inspect what the app sent.
     */
    @Rule
    public TestBackend server = new TestBackend();

    private MainActivity main;

    /**
     * Idles once after setup, so the activity's startup work is done before the account icon is
     * tapped.
     */
    private void openAccount() {
        main = Robolectric.setupActivity(MainActivity.class);
        TestBackend.idle();
        tap(main.findViewById(R.id.iv_toolbar_account));
    }

    private void tap(View view) {
        view.performClick();
        TestBackend.idle();
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns the most recently shown dialog, so callers look it up again after any tap that opens
     * a new one.
     */
    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anInactiveAccountShowsTheNotActiveLabelAndTheCommercials() throws Exception {
        server.signedIn("sara_k", "secret1", "09120000001");
        openAccount();

        // The name comes from the backend's record for sara_k, not from the arguments given to
        // signedIn.
        assertEquals("Sara Karimi", text(main.getWindow().getDecorView(), R.id.tv_Account_cvProfile_Uname));
        assertEquals("09120000001", text(main.getWindow().getDecorView(), R.id.tv_Account_cvProfile_Phone));
        // An account seeded with signedIn shows the not-active label and none of the extra
        // options.
        assertEquals(View.VISIBLE, view(R.id.tv_Account_State_notActive).getVisibility());
        assertEquals(View.GONE, view(R.id.cv_Account_optionPlus).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_Account_OptionPlus_post).getVisibility());

        RecyclerView commercials = (RecyclerView) view(R.id.rv_Account_commercials);
        assertEquals(2, commercials.getAdapter().getItemCount());
        // Clicks the second laid-out row directly, and the next line checks the toast that this
        // click shows.
        commercials.getChildAt(1).performClick();
        assertEquals("کلاس نقاشی", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editNameRefusesAnEmptyNameAndSendsANewOne() throws Exception {
        server.signedIn("sara_k", "secret1", "09120000001");
        openAccount();
        tap(view(R.id.btn_Account_cvProfile_edit));
        // The name editor reuses the commercials request dialog's ids for its field and its submit
        // button.
        EditText name = dialog().findViewById(R.id.edt_Commercials_Dialog_customer);
        // An empty submit must set an error and keep the dialog open rather than send anything.
        tap(dialog().findViewById(R.id.btn_Commercials_Dialog_submit));
        assertNotNull(name.getError());
        assertTrue(dialog().isShowing());

        name.setText("Sara Ahmadi");
        tap(dialog().findViewById(R.id.btn_Commercials_Dialog_submit));
        // The new name must reach the backend and the profile label without the screen being
        // reopened.
        assertEquals("Sara Ahmadi", server.backend.user("sara_k").fullyName);
        assertEquals("Sara Ahmadi", text(main.getWindow().getDecorView(), R.id.tv_Account_cvProfile_Uname));
    }

    @Test
    public void anErrorStatusForTheNamePostOrBioShowsTheErrorToast() throws Exception {
        // activeUser is needed here because the post and bio options are hidden for an inactive
        // account.
        server.activeUser("sara_k", "secret1", "09120000001");
        openAccount();
        // This is set after openAccount so the screen still loads. From here on, requests get a
        // not-found answer.
        server.answerNotFound();
        tap(view(R.id.btn_Account_cvProfile_edit));
        ((EditText) dialog().findViewById(R.id.edt_Commercials_Dialog_customer)).setText("Sara Ahmadi");
        tap(dialog().findViewById(R.id.btn_Commercials_Dialog_submit));
        // The name editor's expected toast ends with a space, unlike the toast checked at the end
        // for the post and bio.
        assertEquals("مشکل در ارسال اطلاعات ", ShadowToast.getTextOfLatestToast());

        tap(view(R.id.tv_Account_OptionPlus_post));
        ((EditText) dialog().findViewById(R.id.edt_dialog_add_NewPost_postTitle)).setText("پست من");
        ((EditText) dialog().findViewById(R.id.edt_dialog_add_NewPost_postDesc)).setText("متن پست من");
        tap(dialog().findViewById(R.id.btn_dialog_add_NewPost_send));
        tap(view(R.id.tv_Account_OptionPlus_biografe));
        ((EditText) dialog().findViewById(R.id.edt_dialog_add_NewBio_bioTitle)).setText("زندگی من");
        ((EditText) dialog().findViewById(R.id.edt_dialog_add_NewBio_bioDesc)).setText("از کودکی تا امروز");
        tap(dialog().findViewById(R.id.btn_dialog_add_NewBio_send));
        // Three submits give three toasts: each failed send shows exactly one, and no other toast
        // appears during the test.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("مشکل در ارسال اطلاعات", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitEmptiesTheFavouritesAndTheAccountAndOpensTheIntro() throws Exception {
        server.signedIn("sara_k", "secret1", "09120000001");
        // Stores a favourite before the activity starts, so the exit has a non-empty table to
        // clear.
        new SqliteOpenHelper(RuntimeEnvironment.getApplication()).addItemToFavorite(3, "Post", "title", "desc", "");
        openAccount();
        tap(view(R.id.tv_Account_Exit));
        tap(dialog().findViewById(R.id.tv_dialog_exit_account_ok));

        // Exit must empty the favourites table and the Account preferences, start IntroActivity
        // and finish MainActivity.
        assertEquals(0, new SqliteOpenHelper(main).getInfo().getCount());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("Account", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(IntroActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theActivationSheetFoldsItsRulesAndPayOpensThePayment() throws Exception {
        server.signedIn("sara_k", "secret1", "09120000001");
        openAccount();
        tap(view(R.id.tv_Account_State_notActive));
        Dialog sheet = dialog();
        View rules = sheet.findViewById(R.id.tv_dialog_active_account_desc);
        // The rule label toggles the rules text: the first tap shows it and the second hides it
        // again.
        tap(sheet.findViewById(R.id.tv_dialog_active_account_rule));
        assertEquals(View.VISIBLE, rules.getVisibility());
        tap(sheet.findViewById(R.id.tv_dialog_active_account_rule));
        assertEquals(View.GONE, rules.getVisibility());

        tap(sheet.findViewById(R.id.btn_active_account_pay));
        // Pay puts a FragmentPayment into rel_fragment_container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.rel_fragment_container) instanceof FragmentPayment);
    }

    @Test
    public void thePaymentActivatesTheAccountOnlyForAReferenceTheGatewayHasPaid() throws Exception {
        server.signedIn("sara_k", "secret1", "09120000001");
        openAccount();
        tap(view(R.id.tv_Account_State_notActive));
        tap(dialog().findViewById(R.id.btn_active_account_pay));
        WebView gateway = (WebView) view(R.id.wv_Payment_pay);

        // A page that holds no reference records no payment at all.
        finishPage(gateway, "\"<p>در انتظار پرداخت</p>\"");
        assertTrue(server.backend.payments.isEmpty());

        // A reference the gateway has not marked paid must show the failure toast, leave
        // userStatus empty and start no activity.
        finishPage(gateway, "\"<p>RefID: 7301</p>\"");
        assertEquals("عملیات پرداخت ناموفق", ShadowToast.getTextOfLatestToast());
        assertEquals("", server.backend.user("sara_k").userStatus);
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Once the gateway has the reference as paid, the same page activates the account and
        // restarts MainActivity.
        server.backend.gateway.markPaid("7301");
        finishPage(gateway, "\"<p>RefID: 7301</p>\"");
        assertNotEquals("", server.backend.user("sara_k").userStatus);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Plays the gateway page finishing. onPageFinished must make the app call evaluateJavascript,
     * whose callback the shadow keeps. The test then answers that callback with the page as a JSON
     * string, which is why the argument carries escaped quotes. Idling afterwards lets whatever
     * that answer starts finish before the caller asserts.
     */
    private void finishPage(WebView gateway, String pageAsJson) {
        shadowOf(gateway).getWebViewClient().onPageFinished(gateway, "https://pay-host.example/Payment/request.php");
        shadowOf(gateway).getLastEvaluatedJavascriptCallback().onReceiveValue(pageAsJson);
        TestBackend.idle();
    }

    @Test
    public void aNewPostNeedsTitleAndDescriptionAndShowsInTheHomeList() throws Exception {
        server.activeUser("sara_k", "secret1", "09120000001");
        openAccount();
        // An active account shows the state label and the favourites option.
        assertEquals(View.VISIBLE, view(R.id.tv_Account_State).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_Account_OptionPlus_favorite).getVisibility());
        tap(view(R.id.tv_Account_OptionPlus_post));
        EditText title = dialog().findViewById(R.id.edt_dialog_add_NewPost_postTitle);
        EditText desc = dialog().findViewById(R.id.edt_dialog_add_NewPost_postDesc);
        title.setText("پست من");
        // With only a title filled in, the send must mark the description field.
        tap(dialog().findViewById(R.id.btn_dialog_add_NewPost_send));
        assertNotNull(desc.getError());

        desc.setText("متن پست من");
        tap(dialog().findViewById(R.id.btn_dialog_add_NewPost_send));
        assertEquals("پست شما با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        // The home tab must then list four posts, with the new one in row 0.
        tap(view(R.id.tab_home));
        RecyclerView posts = (RecyclerView) view(R.id.rv_Home_post);
        assertEquals(4, posts.getAdapter().getItemCount());
        assertEquals("پست من", text(posts.getChildAt(0), R.id.tv_rvPost_title));
    }

    @Test
    public void aNewBioNeedsTitleAndDescriptionAndAwaitsApproval() throws Exception {
        server.activeUser("sara_k", "secret1", "09120000001");
        openAccount();
        tap(view(R.id.tv_Account_OptionPlus_biografe));
        EditText title = dialog().findViewById(R.id.edt_dialog_add_NewBio_bioTitle);
        EditText desc = dialog().findViewById(R.id.edt_dialog_add_NewBio_bioDesc);
        // Sending with both fields empty marks the title field.
        tap(dialog().findViewById(R.id.btn_dialog_add_NewBio_send));
        assertNotNull(title.getError());

        title.setText("زندگی من");
        desc.setText("از کودکی تا امروز");
        tap(dialog().findViewById(R.id.btn_dialog_add_NewBio_send));
        assertEquals("بیوگرافی شما با موفقیت ارسال شد", ShadowToast.getTextOfLatestToast());
        // The last stored bio is the one just sent. It must belong to sara_k and carry alarm "0".
        Backend.Bio bio = server.backend.bios().get(server.backend.bios().size() - 1);
        assertEquals("زندگی من", bio.title);
        assertEquals("sara_k", bio.owner);
        assertEquals("0", bio.alarm);
    }

    @Test
    public void favouritesListNewestFirstAndTheArrowFoldsOne() throws Exception {
        server.activeUser("sara_k", "secret1", "09120000001");
        // Starts at the home tab instead of calling openAccount, because the favourites are added
        // from the post list first.
        main = Robolectric.setupActivity(MainActivity.class);
        TestBackend.idle();
        RecyclerView posts = (RecyclerView) view(R.id.rv_Home_post);
        tap(posts.getChildAt(0).findViewById(R.id.btn_rvPost_Favorite));
        // Row 2 may not be laid out yet. Scrolling and then idling the main looper lets
        // findViewHolderForAdapterPosition return its holder instead of null.
        posts.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        tap(posts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_rvPost_Favorite));

        tap(view(R.id.iv_toolbar_account));
        tap(view(R.id.tv_Account_OptionPlus_favorite));
        RecyclerView favourites = dialog().findViewById(R.id.rv_dialog_favorite);
        // Both favourites added from the two home rows must be listed.
        assertEquals(2, favourites.getAdapter().getItemCount());
        View newest = favourites.getChildAt(0);
        assertEquals("اولین پست", text(newest, R.id.tv_rvFavorite_title));
        assertEquals("پست", text(newest, R.id.tv_rvFavorite_Type));
        TextView desc = newest.findViewById(R.id.tv_rvFavorite_Desc);
        // The arrow lets the description grow past one line, and a second tap folds it back to
        // one.
        tap(newest.findViewById(R.id.iv_rvFavorite_open_close));
        assertNotEquals(1, desc.getMaxLines());
        tap(newest.findViewById(R.id.iv_rvFavorite_open_close));
        assertEquals(1, desc.getMaxLines());
    }
}
