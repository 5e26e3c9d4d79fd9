/*
 * Walks from the drawer's business navigator to a firm's page and checks its info, its discount
 * and branch lists, the branch markers drawn on the map tab, and that the card shows only for firm
 * 1. Two flows start from that page. One adds a branch: the form is validated, placed through the
 * map activity's result, then sent, and a thanks dialog closes it. The other posts a vacancy under
 * a chosen sub-category, which must then head the vacancies list. The helpers take the activity
 * each step opened, so every step depends on the one before it.
 */
package bratalio.com.googlomessenger.FirmsProfilePages;

import static android.app.Activity.RESULT_OK;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.graphics.Canvas;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import bratalio.com.googlomessenger.AppTestBase;
import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.Navigator.Add_New_Navigator;
import bratalio.com.googlomessenger.Navigator.Navigation_groups_items;
import bratalio.com.googlomessenger.Navigator.NavigatorMapGoogle;
import bratalio.com.googlomessenger.R;
import bratalio.com.googlomessenger.Vakansiyalar.Add_new_vakans_firm;
import bratalio.com.googlomessenger.Vakansiyalar.VakansiyalarActivity;

/** Jobs 7, 9 and 10: a firm's page, a new branch and a vacancy posted from it (user 1 owns firm 1, not firm 2). */
public class FirmProfileTest extends AppTestBase {

    @Test
    public void firmPageShowsInfoDiscountsAndBranchesOnTheMapAndTheCardToItsOwnerAlone() {
        Navigation_groups_items firms = firmsOfFirstNavigatorGroup(signIn(PHONE, PASSWORD));
        FirmsProfilePage page = openFirm(firms, 0);

        assertEquals("Avto Lider", page.getSupportActionBar().getTitle());
        assertEquals(asList("Avto Lider", "Ehtiyat hissələri", "Bütün markalar üçün orijinal ehtiyat hissələri",
                "0124001122", "info@avtolider.az"), asList(text(page, R.id.txt_firm_page_name),
                text(page, R.id.txt_user_status), text(page, R.id.txt_firm_info), text(page, R.id.txt_firm_phone),
                text(page, R.id.txt_firm_email)));
        // The card is visible for firm 1, which user 1 owns; the check on firm 2 below expects it
        // gone.
        assertEquals(View.VISIBLE, page.findViewById(R.id.cv).getVisibility());
        // The same comma-joined names, in the same order, must match both the list rows and the
        // marker titles.
        String branches = "Avto Lider Nərimanov,Avto Lider Yasamal";
        assertEquals(branches, rows(page.findViewById(R.id.lst_firm_info), R.id.txt_filial_name));
        assertEquals("Əyləc bəndlərinə endirim", rows(page.findViewById(R.id.lst_vak_tab_firm), R.id.txt_shop_info));
        assertEquals(branches, markers(page));

        assertEquals(View.GONE, openFirm(firms, 1).findViewById(R.id.cv).getVisibility());
    }

    @Test
    public void ownerAddsABranchPlacedOnTheMap() throws Exception {
        Navigation_groups_items firms = firmsOfFirstNavigatorGroup(signIn(PHONE, PASSWORD));
        FirmsProfilePage page = openFirm(firms, 0);
        page.findViewById(R.id.btn_firms_profile_add_filial).performClick();
        Add_New_Navigator form = next(page);
        int[] fields = {R.id.txt_new_nav_name, R.id.txt_new_nav_address, R.id.txt_xeritede_yeri, R.id.txt_new_nav_phone};

        type(form, R.id.txt_new_nav_name, "Avto Lider Binəqədi");
        shadowOf(form).clickMenuItem(R.id.add_new_address_ok);
        // Pressing OK with only the name typed must still set an error on each of the four fields.
        for (int id : fields) {
            assertNotNull(((TextView) form.findViewById(id)).getError());
        }

        type(form, R.id.txt_new_nav_address, "Binəqədi r., Azadlıq pr. 1");
        type(form, R.id.txt_new_nav_phone, "0124001124");
        form.findViewById(R.id.txt_xeritede_yeri).performClick();
        // Kept so that the map's answer can be passed back to the form through receiveResult
        // below.
        Intent toMap = shadowOf(form).peekNextStartedActivity();
        NavigatorMapGoogle map = next(form);
        map.findViewById(R.id.nav_map_view).performClick(); // a tap on the map's centre
        assertTrue(map.isFinishing());
        assertEquals(RESULT_OK, shadowOf(map).getResultCode());
        // The map only sets its result and finishes; the form shows the picked coordinates once
        // this call delivers that result.
        shadowOf(form).receiveResult(toMap, RESULT_OK, null);
        assertEquals("X: 40.4093\nY: 49.8671", text(form, R.id.txt_xeritede_yeri));

        shadowOf(form).clickMenuItem(R.id.add_new_address_ok);
        // The confirm dialog's OK starts the send, and the held work runs at once, so the server
        // holds the branch before the main thread has handled the answer.
        heldBack(() -> {
            ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
            idle();
        }).forEach(Runnable::run);
        assertTrue(new JsonParser().getJSON(E_MainPage.CONNECT_IP + "googlo/Navigator.asmx/FIRM_BY_ID?FIRM_ID=1").contains("Binəqədi")); // sent off the main thread
        // Lets the main thread handle the answer, which opens the thanks dialog.
        idle();
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Təşəkkür edirik.", shadowOf(thanks).getTitle());
        thanks.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());

        // Opening the firm again reloads it, so the new branch must show last in both the list and
        // the markers.
        FirmsProfilePage again = openFirm(firms, 0);
        String branches = "Avto Lider Nərimanov,Avto Lider Yasamal,Avto Lider Binəqədi";
        assertEquals(branches, rows(again.findViewById(R.id.lst_firm_info), R.id.txt_filial_name));
        assertEquals(branches, markers(again));
    }

    @Test
    public void aBranchThatCannotBeSentSaysSoAndKeepsTheForm() {
        FirmsProfilePage page = openFirm(firmsOfFirstNavigatorGroup(signIn(PHONE, PASSWORD)), 0);
        page.findViewById(R.id.btn_firms_profile_add_filial).performClick();
        Add_New_Navigator form = next(page);
        for (int id : new int[]{R.id.txt_new_nav_name, R.id.txt_new_nav_address, R.id.txt_xeritede_yeri, R.id.txt_new_nav_phone}) {
            type(form, id, "1");
        }
        shadowOf(form).clickMenuItem(R.id.add_new_address_ok);
        // The server goes down after the form passed its checks but before the confirm, so only
        // the send fails.
        serverDown();
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
        // No progress dialog may still be showing after the failure.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof ProgressDialog && d.isShowing());
        }
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Xəta başverdi, xahiş edirik yenidən cəhd edin !", shadowOf(error).getMessage());
        assertTrue(error.isShowing());
        // The form stays open with what was typed.
        assertFalse(form.isFinishing());
    }

    @Test
    public void ownerPostsAVacancyFromTheFirmPage() {
        E_MainPage main = signIn(PHONE, PASSWORD);
        FirmsProfilePage page = openFirm(firmsOfFirstNavigatorGroup(main), 0);
        page.findViewById(R.id.btn_firms_profile_add_video).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Maliyyə
        idle();
        tap(dialogList(), 0); // Mühasib (sub-category 1)
        Add_new_vakans_firm form = next(page);
        // The chosen sub-category's name becomes the form's subtitle.
        assertEquals("Mühasib", form.getSupportActionBar().getSubtitle());

        int[] fields = {R.id.edit_txt_firm_name, R.id.txt_new_cv_phone, R.id.txt_new_cv_email, R.id.txt_new_cv_olke,
                R.id.txt_new_cv_edu, R.id.txt_new_cv_tecrube, R.id.txt_new_cv_yash_heddi, R.id.txt_new_cv_vezife,
                R.id.txt_new_cv_telebler, R.id.txt_new_cv_salary};
        String[] values = {"Avto Lider", "0124001122", "hr@avtolider.az", "Bakı", "Ali", "1 / 2 İL", "22-40",
                "Anbar mühasibi", "1C bilmək", "950"};
        // Fields and values pair by index, so the two arrays must keep the same order and length.
        for (int i = 0; i < fields.length; i++) {
            type(form, fields[i], values[i]);
        }
        shadowOf(form).clickMenuItem(R.id.add_new_cv_ok);
        idle(); // the answer comes back from the background
        assertEquals("Göndərildi.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // The vacancies screen is opened through the same first category and sub-category, and the
        // new post must head its list.
        drawer(main, R.id.nav_vakansiyalar);
        tap(main.findViewById(R.id.gridView), 0);
        tap(dialogList(), 0);
        VakansiyalarActivity listed = next(main);
        assertEquals("Anbar mühasibi", rows(listed.findViewById(R.id.lst_vak_tab_firm), R.id.txt_vak_tab_position).split(",")[0]);
    }

    /** Drawer -> business navigator -> first category -> its first group (firms 1 Avto Lider and 2 Motor Servis). */
    private static Navigation_groups_items firmsOfFirstNavigatorGroup(E_MainPage main) {
        drawer(main, R.id.nav_navigator);
        tap(main.findViewById(R.id.gridView), 0);
        tap(dialogList(), 0);
        return next(main);
    }

    private static FirmsProfilePage openFirm(Navigation_groups_items firms, int position) {
        tap(firms.findViewById(R.id.nav_sub_items_list), position);
        return next(firms);
    }

    private static AdapterView<?> dialogList() {
        // Takes the newest alert dialog's view as its list, so call this only while a list dialog
        // is the latest one.
        return (AdapterView<?>) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    /** The titles of the markers that the map tab draws. */
    private static String markers(FirmsProfilePage page) {
        ((TabLayout) page.findViewById(R.id.tabs)).getTabAt(2).select();
        idle();
        // The map view is drawn onto a bitmap-backed canvas; the shadow canvas records each text
        // drawn, and those texts are read back as marker titles in drawing order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888));
        page.findViewById(R.id.mapView).draw(canvas);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            titles.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return String.join(",", titles);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
