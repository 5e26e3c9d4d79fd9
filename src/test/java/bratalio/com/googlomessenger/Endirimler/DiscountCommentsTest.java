/*
 * Covers the comment screen of a discount row: the comments it opens with, sending, editing and
 * deleting one's own comment, opening a commenter's profile, and the row's links to its firm and
 * to sharing. One test holds back the send so the typed text stays until the task runs, then takes
 * the server away so the reload fails. It checks that the box is cleared and that the list still
 * opens a profile.
 */
package bratalio.com.googlomessenger.Endirimler;

import static bratalio.com.googlomessenger.Endirimler.DiscountListTest.discounts;
import static bratalio.com.googlomessenger.Endirimler.DiscountListTest.row;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import bratalio.com.googlomessenger.AppTestBase;
import bratalio.com.googlomessenger.FirmsProfilePages.FirmsProfilePage;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;
import bratalio.com.googlomessenger.User_Profile.Guest_User_Profile;

public class DiscountCommentsTest extends AppTestBase {

    /**
     * Reads the comment text of each data row, skipping header and footer rows, so index 0 is the
     * first comment.
     */
    private static List<String> comments(EndirimComments screen) {
        ListView list = screen.findViewById(R.id.lst_comment);
        List<String> texts = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            texts.add(((RowItemComments) list.getItemAtPosition(i)).getUSER_COMMENT());
        }
        return texts;
    }

    @Test
    public void aCommentIsSentInTheBackgroundAndAFailedReloadKeepsTheList() {
        E_MainPage main = signIn(PHONE, PASSWORD);
        row(discounts(main), 2).findViewById(R.id.txt_new_comment).performClick();
        EndirimComments screen = next(main);
        View root = screen.getWindow().getDecorView();
        type(screen, R.id.edit_my_comment, "38 ölçü var?");
        // With tasks held back the send has not happened yet, so the text is still in the box.
        List<Runnable> sent = heldBack(() -> screen.findViewById(R.id.img_send_comment).performClick());
        assertEquals("38 ölçü var?", text(root, R.id.edit_my_comment));

        sent.forEach(Runnable::run);
        // The send itself reached the server; only what runs during the idle below finds no
        // server.
        serverDown(); // the reload after the send fails
        idle();
        // The box is cleared even though the reload failed, and the old list still answers taps.
        assertEquals("", text(root, R.id.edit_my_comment));
        tapName(screen, 0);
        assertEquals(Guest_User_Profile.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Tapping a name stores the commenter's id in the static GUEST_USER_ID before starting the
        // profile; the first comment's author has id 2.
        assertEquals(2, Guest_User_Profile.GUEST_USER_ID);
    }

    /** Taps the name on comment i. */
    private static void tapName(EndirimComments screen, int i) {
        ListView list = screen.findViewById(R.id.lst_comment);
        // Adds the header count so that i counts comments, as in comments().
        list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list)
                .findViewById(R.id.txt_comment_user_name).performClick();
    }

    /**
     * Types, taps send, then idles so the task's result and any reload are applied before the
     * caller looks.
     */
    private static void send(EndirimComments screen, String text) {
        type(screen, R.id.edit_my_comment, text);
        screen.findViewById(R.id.img_send_comment).performClick();
        idle();
    }

    @Test
    public void aRowOpensItsCommentsItsFirmAndShares() {
        E_MainPage main = signIn(PHONE, PASSWORD);
        View discount2 = row(discounts(main), 2);

        discount2.findViewById(R.id.txt_new_comment).performClick();
        EndirimComments screen = next(main);
        assertEquals("Moda Evi", text(screen.getWindow().getDecorView(), R.id.txt_shop_name));
        // The three comments this discount starts with; the deletion round below compares against
        // them again.
        List<String> sample = asList("Çox gözəl endirimdir!", "Ölçülər hamısı varmı?", "Dünən aldım, razı qaldım");
        assertEquals(sample, comments(screen));

        send(screen, "38 ölçü var?");
        // A new comment is appended after the three, at index 3.
        assertEquals("38 ölçü var?", comments(screen).get(3));

        tapName(screen, 3);
        // On one's own comment, item 1 puts its text back in the box, and the next send replaces
        // that comment in place at index 3.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Dəyişdir
        assertEquals("38 ölçü var?", text(screen.getWindow().getDecorView(), R.id.edit_my_comment));
        send(screen, "40 ölçü var?");
        assertEquals("40 ölçü var?", comments(screen).get(3));

        tapName(screen, 3);
        // Item 0 deletes the comment, leaving the starting three.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Sil
        idle();
        assertEquals(sample, comments(screen));

        tapName(screen, 0);
        assertEquals(Guest_User_Profile.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, Guest_User_Profile.GUEST_USER_ID);

        discount2.findViewById(R.id.txt_shop_name).performClick();
        assertEquals(FirmsProfilePage.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening the firm sets the static FIRM_ID, as a string, to "4".
        assertEquals("4", FirmsProfilePage.FIRM_ID);

        discount2.findViewById(R.id.img_endirim_share).performClick();
        // The share goes through a chooser, so the real share intent sits in EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The text starts with the firm name, the percentage and the description, each ended by a
        // line break.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("Moda Evi -də\n50% endirim \nQadın paltarlarına yay endirimi\n"));
        // The attached stream must point at a non-empty file, so the picture is written before the
        // share starts.
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }
}
