/*
 * Robolectric tests of the toolbar bell, the navigation drawer and its rows, run against a
 * TestBackend rule. start signs a user in and launches MainActivity. tap clicks and then idles
 * TestBackend, so answers arrive before any assertion. Drawer rows are reached by adapter position
 * through tapDrawerRow, so the tests depend on row order: position 2 opens the biographies, 6
 * opens support and 7 opens feedback.
 */
package ir.gardavex.MeToo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import ir.gardavex.MeToo.Retrofit.ApiClient;
import ir.gardavex.MeToo.Retrofit.ApiService;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Notifications, the drawer and its items. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Rule
    public TestBackend server = new TestBackend();

    private MainActivity main;

    private void start() throws Exception {
        server.signedIn("sara_k", "secret1", "09120000001");
        main = Robolectric.setupActivity(MainActivity.class);
        TestBackend.idle();
    }

    private void tap(View view) {
        view.performClick();
        TestBackend.idle();
    }

    /**
     * Looks the list up inside a dialog, because a dialog's views are not part of the activity's
     * hierarchy.
     */
    private RecyclerView list(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /** Lets the drawer's slide run to its end, drawing the screen frame by frame as a device does. */
    private void settle() {
        // An offscreen 480 by 800 bitmap gives the decor view a canvas to draw into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms each cover 960 ms of looper time. Each frame idles the looper
        // first and then draws.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Taps the drawer row at this position: the update row, then setNavigationMenuItem's list. */
    private void tapDrawerRow(int position) {
        RecyclerView rows = main.findViewById(R.id.rv_main_navigation_listMenu);
        // Scrolling brings the row into the laid-out range and idling lays it out; without both,
        // the holder lookup could return null.
        rows.scrollToPosition(position);
        TestBackend.idle();
        tap(rows.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void theBellListsTheNotificationsAndDeleteEmptiesThatList() throws Exception {
        start();
        // The bell opens a sheet listing the two notifications the backend holds for this user.
        tap(main.findViewById(R.id.iv_toolbar_notification));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView notifications = list(sheet, R.id.rv_dialog_notification);
        assertEquals(2, notifications.getAdapter().getItemCount());

        // Delete empties the sheet's list, while the drawer keeps all ten of its rows.
        tap(sheet.findViewById(R.id.iv_dialog_notification_delete));
        assertEquals(0, notifications.getAdapter().getItemCount());
        RecyclerView drawer = main.findViewById(R.id.rv_main_navigation_listMenu);
        assertEquals(10, drawer.getAdapter().getItemCount());
    }

    @Test
    public void anUnknownAccountGetsAnEmptyNotificationList() {
        // Only credentials are stored, with no signedIn call, and the notification request then
        // yields an empty list.
        TestBackend.storePair("nobody1", "secret1");
        main = Robolectric.setupActivity(MainActivity.class);
        TestBackend.idle();
        tap(main.findViewById(R.id.iv_toolbar_notification));
        assertEquals(0, list(ShadowDialog.getLatestDialog(), R.id.rv_dialog_notification).getAdapter().getItemCount());
    }

    @Test
    public void theMenuOpensTheDrawerBackClosesItAndTheAddressIsCopied() throws Exception {
        start();
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        // The drawer opens at the right edge. settle lets the slide finish before isDrawerOpen is
        // checked.
        tap(main.findViewById(R.id.iv_toolbar_menu));
        settle();
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        // Back must close an open drawer rather than leave the activity.
        main.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));

        tap(main.findViewById(R.id.tv_mainNavigation_Group_BuilderApp_Title));
        TextView address = ShadowDialog.getLatestDialog().findViewById(R.id.tv_Dialog_Developer_content);
        // Tapping the developer dialog's text copies exactly that text to the clipboard.
        tap(address);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void biographyListsApprovedAndOwnPendingBios() throws Exception {
        start();
        // execute sends the request synchronously, so the new bio is stored before the list is
        // opened.
        ApiClient.getClient().create(ApiService.class)
                .sendNewBioUser("sara_k", "secret1", "1", "", "زندگی من", "متن", "", "", "").execute();
        tapDrawerRow(2);
        RecyclerView bios = list(ShadowDialog.getLatestDialog(), R.id.rv_fragment_bio_item);
        // Two rows are expected: an approved sample bio and the user's own pending one.
        assertEquals(2, bios.getAdapter().getItemCount());

        // The pending row only shows a toast, while the approved row opens its detail dialog.
        tap(bios.getChildAt(1).findViewById(R.id.iv_rvBio_icon));
        assertEquals("در انتظار تایید مدیریت", ShadowToast.getTextOfLatestToast());
        tap(bios.getChildAt(0).findViewById(R.id.iv_rvBio_icon));
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("زندگی نامه نمونه", ((TextView) detail.findViewById(R.id.tv_dialog_detail_bio_name)).getText().toString());
        // The book link must open its address in another activity.
        tap(detail.findViewById(R.id.tv_dialog_detail_bio_linkBook));
        assertEquals("https://books.example/bio", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void updateOpensTheDownloadLink() throws Exception {
        start();
        // Row 0 starts an ACTION_VIEW intent for the app's download file.
        tapDrawerRow(0);
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://downloads.example/Download/App/MeToo/MeToo.apk", download.getDataString());
    }

    @Test
    public void supportAndFeedbackMarkAnEmptyTextAndSendTheMessage() throws Exception {
        start();
        tapDrawerRow(6);
        Dialog support = ShadowDialog.getLatestDialog();
        EditText question = support.findViewById(R.id.edt_Commercials_Dialog_desc);
        // The support dialog reuses the commercials request layout with the customer field hidden.
        assertEquals(View.GONE, support.findViewById(R.id.edt_Commercials_Dialog_customer).getVisibility());
        tap(support.findViewById(R.id.btn_Commercials_Dialog_submit));
        assertNotNull(question.getError());
        question.setText("رمز عبور را چگونه تغییر دهم؟");
        tap(support.findViewById(R.id.btn_Commercials_Dialog_submit));
        // The question is stored together with the user name, and the feedback below is stored
        // with the phone number.
        assertEquals("رمز عبور را چگونه تغییر دهم؟", server.backend.questions.get(0).get("question"));
        assertEquals("sara_k", server.backend.questions.get(0).get("username"));
        assertEquals("پیام شما با موفقیت ارسال شد", ShadowToast.getTextOfLatestToast());

        tapDrawerRow(7);
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.edt_Commercials_Dialog_desc)).setText("برنامه خوبی است");
        tap(feedback.findViewById(R.id.btn_Commercials_Dialog_submit));
        assertEquals("برنامه خوبی است", server.backend.feedback.get(0).get("message"));
        assertEquals("09120000001", server.backend.feedback.get(0).get("userphone"));
    }
}
