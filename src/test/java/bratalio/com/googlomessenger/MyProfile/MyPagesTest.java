/*
 * Follows the pages screen opened from MyProfile through the user's page list, a search that
 * narrows it, and a new page added through category, sub-category and name dialogs. It then checks
 * that a long press shows options and opens nothing. Last, it searches with the server down and
 * taps a row, checking that the list from before the failed search still decides which firm page
 * opens. myProfile comes from MyProfileTest and does the sign-in.
 */
package bratalio.com.googlomessenger.MyProfile;

import static bratalio.com.googlomessenger.MyProfile.MyProfileTest.myProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import bratalio.com.googlomessenger.AppTestBase;
import bratalio.com.googlomessenger.FirmsProfilePages.FirmsProfilePage;
import bratalio.com.googlomessenger.R;

public class MyPagesTest extends AppTestBase {

    @Test
    public void myPagesListSearchNewPageAndFirmPage() {
        MyProfile profile = myProfile();
        profile.findViewById(R.id.img_m_prof_pages).performClick();
        MyPages pages = next(profile);
        assertEquals("Avto Lider,Bazar Market,Texno Dünya", rows(pages.lst_mypages, R.id.txt_page_name));

        shadowOf(pages).clickMenuItem(R.id.action_search);
        // The query is submitted and the list reloads after idle(); the match ignores case, as
        // "texno" finds "Texno Dünya".
        pages.searchView.setQuery("texno", true);
        idle();
        assertEquals("Texno Dünya", rows(pages.lst_mypages, R.id.txt_page_name));

        shadowOf(pages).clickMenuItem(R.id.add_page);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(13); // Marketlər
        idle();
        ListView subs = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("Supermarketlər,Geyim mağazaları", rows(subs, R.id.txt_sub_category_name));
        // performItemClick is given a row built from the adapter for position 0, the first
        // sub-category.
        subs.performItemClick(subs.getAdapter().getView(0, null, subs), 0, 0);
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        type(shadowOf(name).getView(), R.id.edit_text_page_name, "Yeni Market");
        List<Runnable> held = heldBack(() -> shadowOf(name).getView().findViewById(R.id.btn_next).performClick());
        assertTrue(name.isShowing()); // the call waits for the background
        held.forEach(Runnable::run);
        idle();
        assertFalse(name.isShowing()); // stored: the name dialog closes

        profile.findViewById(R.id.img_m_prof_pages).performClick();
        pages = next(profile);
        assertEquals("Avto Lider,Bazar Market,Texno Dünya,Yeni Market", rows(pages.lst_mypages, R.id.txt_page_name));
        // The fourth row is the new page, so its category must be the sub-category chosen above.
        assertEquals("Supermarketlər", rows(pages.lst_mypages, R.id.txt_page_category).split(",")[3]);

        // a long press shows the page's options and opens nothing
        View row = pages.lst_mypages.getChildAt(0);
        // The middle of the first child row, in the list's own coordinates.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        pages.lst_mypages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper two seconds between down and up makes the framework treat the
        // touch as a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pages.lst_mypages.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // No started activity shows that the long press did not also count as a tap.
        assertNull(shadowOf(pages).getNextStartedActivity());

        serverDown(); // a search that fails keeps the list a tap reads
        shadowOf(pages).clickMenuItem(R.id.action_search);
        pages.searchView.setQuery("avto", true);
        idle();
        // Position 2 is read from the list kept before the failed search, "Texno Dünya", which
        // must open firm 7.
        pages.lst_mypages.performItemClick(null, 2, 2);
        assertEquals(FirmsProfilePage.class.getName(), shadowOf(pages).getNextStartedActivity().getComponent().getClassName());
        assertEquals("7", FirmsProfilePage.FIRM_ID);
    }
}
