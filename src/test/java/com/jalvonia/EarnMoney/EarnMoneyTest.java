/*
 * Robolectric tests that work the app through clicks and check both the screens and the in-memory
 * Firebase database beneath them. Each test writes the user's record, launches MainActivity, then
 * alternates clicks with idling the main looper, where fragment commits and database callbacks are
 * posted; asserting before idling would see stale state.
 */
package com.jalvonia.EarnMoney;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalvonia.EarnMoney.Acitivties.MainActivity;
import com.jalvonia.EarnMoney.Acitivties.WebLoadActivity;
import com.jalvonia.EarnMoney.Acitivties.ui.gallery.GalleryFragment;
import com.jalvonia.EarnMoney.Acitivties.ui.send.SendFragment;
import com.jalvonia.EarnMoney.Acitivties.ui.slideshow.SlideshowFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EarnMoneyTest {

    /**
     * Built with each test instance; every helper reads and writes beneath this single Users/<uid>
     * node.
     */
    private final DatabaseReference user = FirebaseDatabase.getInstance().getReference()
            .child("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
    private MainActivity main;

    // the signed-in user's whole record, then the app started on it
    private void start(long point) {
        // Replaces the whole node, dropping any Payment_Request left from earlier writes; the long
        // point is stored as Long, hence the 100L-style asserts.
        user.setValue(Map.of("Full_Name", "Rahim", "Point", point));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void fill(String... form) {
        // Sets amount, way and number in that order, so form needs at least three values.
        int[] fields = {R.id.payment_amount, R.id.payment_way, R.id.payment_number};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) main.findViewById(fields[i])).setText(form[i]);
        }
    }

    /**
     * Gives null when nothing is stored there; the snapshot arrives only through the main looper,
     * hence the idle below, and the listener stays registered afterwards.
     */
    private Object read(String child) {
        Object[] value = new Object[1];
        user.child(child).addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(getMainLooper()).idle();
        return value[0];
    }

    private String started() {
        // Each call consumes one started intent, oldest first, so consecutive calls walk through
        // the launches.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private Object shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_id);
    }

    @Test
    public void buttonsOpenTheirScreens() {
        start(2500);
        click(R.id.task_id);
        assertEquals(WebLoadActivity.class.getName(), started());
        // Each fragment button replaces the last, so only the newest fragment is in the container.
        click(R.id.withdraw_id);
        assertTrue(shown() instanceof SlideshowFragment);
        click(R.id.history_id);
        assertTrue(shown() instanceof GalleryFragment);
        click(R.id.send_id);
        assertTrue(shown() instanceof SendFragment);
    }

    @Test
    public void taskPaysThirtyCoinsAfterThirtySeconds() {
        start(100);
        click(R.id.task_id);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // leaving before 30 seconds pays nothing
        Robolectric.buildActivity(WebLoadActivity.class, intent).setup().destroy();
        // Thirty seconds after the first screen is destroyed the balance must still be 100, so
        // destroying it must cancel the reward.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(100L, read("Point"));
        WebLoadActivity task = Robolectric.buildActivity(WebLoadActivity.class, intent).setup().get();
        assertEquals("Watch for 30 seconds", ((TextView) task.findViewById(R.id.customtest)).getText());
        assertTrue(((ViewGroup) task.findViewById(R.id.banner_container_two)).getChildAt(0) instanceof AdView);
        // At 29 s nothing is paid; one more second makes it 100 + 30 = 130.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(100L, read("Point"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(130L, read("Point"));
        // The reward also vibrates for 200 ms and opens a dialog showing the amount as "30 Coin".
        assertEquals(200, shadowOf((Vibrator) task.getSystemService(Vibrator.class)).getMilliseconds());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("30 Coin", ((TextView) dialog.findViewById(R.id.dialog_score_id)).getText());
        dialog.findViewById(R.id.cool_id).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(task).getNextStartedActivity().getComponent().getClassName());
        assertTrue(task.isFinishing());
    }

    @Test
    public void withdrawFilesRequestAndDeductsPoints() {
        start(2500);
        click(R.id.withdraw_id);
        assertEquals("Points: 2500", text(R.id.showtotalscore));
        fill("500", "bkash", "01700000000");
        click(R.id.withdraw);
        // Requests are stored under generated push keys, so the test takes the single value
        // instead of naming a key.
        Map<?, ?> requests = (Map<?, ?>) read("Payment_Request");
        assertEquals(Map.of("Payment_amount", "500", "Payment_way", "bkash", "Payment_Number", "01700000000",
                "Payment_Status", "Pending"), requests.values().iterator().next());
        assertEquals(1, requests.size());
        // The requested amount comes off the balance: 2500 − 500 = 2000.
        assertEquals(2000L, read("Point"));
        assertEquals("You will get paid within 24 hours", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void withdrawRefusesTooFewPointsAndEmptyFields() {
        start(2000);
        click(R.id.withdraw_id);
        fill("500", "bkash", "017");
        // A balance of exactly 2000 is refused, so a withdrawal needs more than 2000.
        click(R.id.withdraw);
        assertEquals("minimum withdraw 2000 point", ShadowToast.getTextOfLatestToast());
        // 2001 passes the minimum, so the remaining refusals come from the form or the amount.
        user.child("Point").setValue(2001);
        shadowOf(getMainLooper()).idle();
        String[] toasts = {"Please Type payment amount", "Please type payment way ex bkash", "Please type payment number "};
        // Each pass blanks one field in turn (amount, way, then number) and expects that field's
        // toast; the last toast's trailing space is part of the text.
        for (int i = 0; i < toasts.length; i++) {
            String[] form = {"500", "bkash", "017"};
            form[i] = "";
            fill(form);
            click(R.id.withdraw);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // 2002 asks for one point more than the 2001 balance.
        fill("2002", "bkash", "017");
        click(R.id.withdraw);
        assertEquals("You don't have enough points", ShadowToast.getTextOfLatestToast());
        // No refusal may write a request, change the balance or leave the screen.
        assertNull(read("Payment_Request"));
        assertEquals(2001L, read("Point"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void historyShowsNameCoinsAndRequests() {
        start(2500);
        // Push keys increase with each call and children are read in key order, so the rows come
        // back as the 500 request, then the 700.
        user.child("Payment_Request").push().setValue(Map.of("Payment_amount", "500", "Payment_way", "bkash",
                "Payment_Number", "017", "Payment_Status", "Paid"));
        user.child("Payment_Request").push().setValue(Map.of("Payment_amount", "700", "Payment_way", "nagad",
                "Payment_Number", "018", "Payment_Status", "Pending"));
        click(R.id.history_id);
        assertEquals("Rahim", text(R.id.username_id));
        assertEquals("Coin: 2500", text(R.id.usercoin_id));
        RecyclerView list = main.findViewById(R.id.recycller_view);
        assertEquals(2, list.getChildCount());
        String shown = "";
        // i / 4 picks the row and i % 4 the view in it, assuming each row's first four children
        // are amount, way, number, status; i = 5 gives row 1, view 1: nagad.
        for (int i = 0; i < 8; i++) {
            shown += ((TextView) ((ViewGroup) list.getChildAt(i / 4)).getChildAt(i % 4)).getText() + " ";
        }
        assertEquals("500 bkash 017 Paid 700 nagad 018 Pending ", shown);
    }
}
