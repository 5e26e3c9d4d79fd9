/*
 * Exercises the vacancies page from the drawer and the tabbed screen of its first category's first
 * sub-category. It covers the category grid, the most-viewed CV grid and the dialogs their rows
 * open. Two forms are filled and sent through that screen's add menu, a firm vacancy and a CV with
 * a birth date and picture, and each must then head its tab's list. A vacancy sent after
 * serverDown() must leave its form open. openVacanciesPage sets the shared main and page, and
 * openMuhasib and vacancyForm rely on it having run first.
 */
package bratalio.com.googlomessenger.Vakansiyalar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bratalio.com.googlomessenger.AppTestBase;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

public class VakansiyalarTest extends AppTestBase {
    /**
     * Set by openVacanciesPage. openMuhasib needs it to find the sub-category screen that the main
     * page starts.
     */
    private E_MainPage main;
    private E_MainPage_Vakansiyalar page;

    /** Signs in and opens the drawer's vacancies page. */
    private void openVacanciesPage() {
        main = signIn(PHONE, PASSWORD);
        page = (E_MainPage_Vakansiyalar) drawer(main, R.id.nav_vakansiyalar);
    }

    /** Category 0 (Maliyyə), then its first sub-category (Mühasib, sub-category 1). */
    private VakansiyalarActivity openMuhasib() {
        tap(page.getView().findViewById(R.id.gridView), 0);
        ListView subs = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("Mühasib", rowText(subs, 0, R.id.txt_sub_category_name));
        assertEquals("Maliyyə analitiki", rowText(subs, 1, R.id.txt_sub_category_name));
        tap(subs, 0);
        return next(main);
    }

    /**
     * Builds the row through the adapter's getView instead of reading laid-out children, so any
     * position can be read whatever is on screen.
     */
    private static String rowText(View list, int position, int id) {
        AdapterView<?> l = (AdapterView<?>) list;
        return text(l.getAdapter().getView(position, null, l), id);
    }

    private static String dialogText(int id) {
        // Reads from the latest dialog of any kind, which covers the dialogs that the list taps
        // open.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static void send(Activity form) {
        // Unlike sendAndConfirm, this lets the background work run at once. It suits sends that
        // stop at validation or fail.
        shadowOf(form).clickMenuItem(R.id.add_new_cv_ok);
        idle();
    }

    private static String latestTitle() {
        // String.valueOf turns a missing title into "null", so startsWith never meets null.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /** Sends the form (the call waits for the background, not the tap), confirms the answer's dialog (which closes the form). */
    private static void sendAndConfirm(Activity form) {
        List<Runnable> held = heldBack(() -> shadowOf(form).clickMenuItem(R.id.add_new_cv_ok));
        // Before the held tasks run, no sent-confirmation dialog is shown; once they have run, it
        // is the latest dialog.
        assertFalse(latestTitle().startsWith("Göndərildi"));
        held.forEach(Runnable::run);
        idle();
        assertTrue(latestTitle().startsWith("Göndərildi"));
        AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
        // Its positive button is what finishes the form.
        sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
    }

    @Test
    public void vacanciesPageCategoriesAndSubCategoryTabs() {
        openVacanciesPage();
        View top = page.getView().findViewById(R.id.grid_users);
        assertEquals(12, ((AdapterView<?>) page.getView().findViewById(R.id.gridView)).getCount());
        // The page has 12 categories, and the most-viewed grid has 5 CVs.
        assertEquals(5, ((AdapterView<?>) top).getCount());
        assertEquals("Elvin", rowText(top, 0, R.id.txt_user)); // the most viewed CV first
        tap(top, 0);
        assertEquals("Elvin Məmmədov", dialogText(R.id.txt_vak_uname));
        // Each opening counts as a view, so the second tap shows one more than the first. The text
        // is trimmed before parseInt.
        int views = Integer.parseInt(dialogText(R.id.txt_view_count).trim());
        tap(top, 0);
        assertEquals(views + 1, Integer.parseInt(dialogText(R.id.txt_view_count).trim()));

        VakansiyalarActivity tabs = openMuhasib();
        // The title is the category, and the subtitle is the sub-category.
        assertEquals("Maliyyə", tabs.getSupportActionBar().getTitle());
        assertEquals("Mühasib", tabs.getSupportActionBar().getSubtitle());

        View vacancies = tabs.findViewById(R.id.lst_vak_tab_firm);
        assertEquals(2, ((AdapterView<?>) vacancies).getCount());
        assertEquals("Şəfa Klinikası", rowText(vacancies, 0, R.id.txt_vak_tab_firm));
        assertEquals("Bazar Market", rowText(vacancies, 1, R.id.txt_vak_tab_firm));
        // The dialog for row 1 shows that vacancy's firm and position.
        tap(vacancies, 1);
        assertEquals("Bazar Market", dialogText(R.id.txt_vak_fname));
        assertEquals("Mühasib", dialogText(R.id.txt_vak_fposition));

        View cvs = tabs.findViewById(R.id.lst_vak_tab_users);
        assertEquals(2, ((AdapterView<?>) cvs).getCount());
        assertEquals("Nigar Qasımova", rowText(cvs, 0, R.id.txt_name_vak_tab_user));
        tap(cvs, 1);
        assertEquals("Leyla Əliyeva", dialogText(R.id.txt_vak_uname));
    }

    @Test
    public void postVacancyChecksFieldsThenListsIt() {
        Add_new_vakans_firm form = vacancyForm();

        // An empty send marks the phone field with an error.
        send(form);
        assertEquals("Mobil telefon nömrə", ((TextView) form.findViewById(R.id.txt_new_cv_phone)).getError());
        fillVacancy(form);
        send(form); // experience not picked yet: marked, nothing sent
        assertEquals("İş təcrübəsi", ((TextView) form.findViewById(R.id.txt_new_cv_tecrube)).getError());
        // The filled salary field carries no error.
        assertNull(((TextView) form.findViewById(R.id.txt_new_cv_salary)).getError());
        form.findViewById(R.id.txt_new_cv_tecrube).performClick();
        // Picks item 1 of the experience list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        sendAndConfirm(form);

        View vacancies = openMuhasib().findViewById(R.id.lst_vak_tab_firm);
        // The new vacancy now heads a list of three.
        assertEquals(3, ((AdapterView<?>) vacancies).getCount());
        assertEquals("Yeni Şirkət", rowText(vacancies, 0, R.id.txt_vak_tab_firm));
        assertEquals("Kassir-mühasib", rowText(vacancies, 0, R.id.txt_vak_tab_position));
    }

    @Test
    public void vacancyNotSentWhenServerLostSaysSoAndFreesTheForm() {
        Add_new_vakans_firm form = vacancyForm();
        fillVacancy(form);
        form.findViewById(R.id.txt_new_cv_tecrube).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        serverDown();
        // After serverDown() the send fails. A toast appears, the spinner closes, and the form
        // stays open for another try.
        send(form);
        assertEquals("Xəta başverdi! Yenidən cəhd edin", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the spinner
        assertFalse(form.isFinishing());
    }

    /** Opens the vacancy form from the Mühasib sub-category's tab menu. */
    private Add_new_vakans_firm vacancyForm() {
        openVacanciesPage();
        VakansiyalarActivity tabs = openMuhasib();
        // This menu item opens the vacancy form while tab 0 is selected.
        // postCvWithBirthDateAndPictureThenListsIt selects tab 1 first and gets the CV form
        // instead.
        shadowOf(tabs).clickMenuItem(R.id.add_new_vakans);
        idle();
        return next(tabs);
    }

    /** Fills the vacancy form but for its experience. */
    private static void fillVacancy(Activity form) {
        type(form, R.id.edit_txt_firm_name, "Yeni Şirkət");
        type(form, R.id.txt_new_cv_mobile, "0501234567");
        type(form, R.id.txt_new_cv_phone, "0124441122");
        type(form, R.id.txt_new_cv_email, "hr@yeni.az");
        type(form, R.id.txt_new_cv_olke, "Bakı");
        type(form, R.id.txt_new_cv_yash_heddi, "20-40");
        type(form, R.id.txt_new_cv_vezife, "Kassir-mühasib");
        type(form, R.id.txt_new_cv_telebler, "Excel");
        type(form, R.id.txt_new_cv_elaveler, "Tam iş günü");
        type(form, R.id.txt_new_cv_salary, "800");
        form.findViewById(R.id.txt_new_cv_edu).performClick();
        // Picks item 5 of the education list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
    }

    @Test
    public void postCvWithBirthDateAndPictureThenListsIt() throws Exception {
        openVacanciesPage();
        VakansiyalarActivity tabs = openMuhasib();
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        shadowOf(tabs).clickMenuItem(R.id.add_new_vakans);
        idle();
        Add_new_vakans_user form = next(tabs);

        type(form, R.id.txt_new_cv_first, "Həsənov");
        type(form, R.id.txt_new_cv_name, "Kamran");
        type(form, R.id.txt_new_cv_bacariq, "1C");
        type(form, R.id.txt_new_cv_email, "kamran@example.az");
        type(form, R.id.txt_new_cv_mobile, "0509998877");
        type(form, R.id.txt_new_cv_language, "Azərbaycan");
        type(form, R.id.txt_new_cv_position, "Mühasib");
        type(form, R.id.txt_new_cv_salary, "900");
        form.findViewById(R.id.txt_new_cv_sex).performClick();
        // Sex item 0, education item 4 and experience item 1 are picked from their dialogs.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        form.findViewById(R.id.txt_new_cv_edu).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        form.findViewById(R.id.txt_new_cv_work).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        form.findViewById(R.id.txt_new_cv_birth).performClick();
        idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 2 is March and the field shows 14.3.1995.
        date.updateDate(1995, 2, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("14.3.1995", text(form.findViewById(android.R.id.content), R.id.txt_new_cv_birth));

        form.findViewById(R.id.img_new_cv).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        // The picture button asks for an image with ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // a gallery that ignores return-data answers with the picture's address alone
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // A second pick answers with both the address and a 40×30 bitmap in the "data" extra.
        form.findViewById(R.id.img_new_cv).performClick();
        pick = shadowOf(form).getNextStartedActivity();
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/7"))
                .putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, picked);
        sendAndConfirm(form);

        VakansiyalarActivity again = openMuhasib();
        View cvs = again.findViewById(R.id.lst_vak_tab_users);
        // The tab now has three CVs, with the new one first.
        assertEquals(3, ((AdapterView<?>) cvs).getCount());
        assertEquals("Kamran Həsənov", rowText(cvs, 0, R.id.txt_name_vak_tab_user));
        tap(cvs, 0);
        // The age field shows the birth date with a leading space.
        assertEquals(" 14.3.1995", dialogText(R.id.txt_vak_yash));

        // The first row's image address is fetched over HTTP. A 200 answer that starts with 0xFF
        // 0xD8, the JPEG start-of-image marker, shows the upload was stored as a JPEG.
        String img = ((RowItems) ((AdapterView<?>) cvs).getAdapter().getItem(0)).getIMG();
        HttpURLConnection get = (HttpURLConnection) new URL(img).openConnection();
        assertEquals(200, get.getResponseCode());
        try (InputStream in = get.getInputStream()) {
            byte[] jpeg = in.readAllBytes();
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
        }
    }
}
