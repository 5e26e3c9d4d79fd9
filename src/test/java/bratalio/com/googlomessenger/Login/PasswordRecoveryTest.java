/*
 * Opens the password-recovery dialog from the login screen. A known phone leads to a second dialog
 * for a new password, which is stored and then signs in; a phone shorter than nine characters is
 * refused with a toast. recoveryDialog returns the dialog's root view so that type() and the
 * clicks can reach its fields.
 */
package bratalio.com.googlomessenger.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import bratalio.com.googlomessenger.AppTestBase;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

public class PasswordRecoveryTest extends AppTestBase {

    private static View recoveryDialog(E_login login) {
        login.findViewById(R.id.txt_password_recovery).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog.findViewById(R.id.btn_edit_pass).getRootView();
    }

    @Test
    public void aRecoveredPhoneGetsANewPasswordThatSignsIn() {
        E_login login = Robolectric.buildActivity(E_login.class).setup().get();
        View dialog = recoveryDialog(login);
        type(dialog, R.id.phone_no, PHONE);
        dialog.findViewById(R.id.btn_edit_pass).performClick();
        idle();

        AlertDialog newPassword = ShadowAlertDialog.getLatestAlertDialog();
        // The same layout switches mode: the new-password fields show and the phone field hides.
        assertEquals(View.VISIBLE, newPassword.findViewById(R.id.yeni_sfire).getVisibility());
        assertEquals(View.GONE, newPassword.findViewById(R.id.phone_no).getVisibility());
        type(newPassword.findViewById(R.id.yeni_sfire).getRootView(), R.id.yeni_sfire, "yenisifre");
        type(newPassword.findViewById(R.id.yeni_sfire).getRootView(), R.id.yeni_sfirenin_tekrari, "yenisifre");
        // While the update is held back the dialog must stay open; it closes only after the held
        // work runs and the main thread idles.
        List<Runnable> update = heldBack(() -> newPassword.findViewById(R.id.btn_edit_pass).performClick());
        assertTrue(newPassword.isShowing());
        update.forEach(Runnable::run);
        idle();
        assertEquals("Yeni şifrə uğurla təsdiqləndi.", ShadowToast.getTextOfLatestToast());
        assertFalse(newPassword.isShowing());

        E_MainPage main = signIn(PHONE, "yenisifre");
        assertEquals(E_MainPage.class, main.getClass());
    }

    @Test
    public void aShortPhoneIsRefused() {
        E_login login = Robolectric.buildActivity(E_login.class).setup().get();
        View dialog = recoveryDialog(login);
        // Five digits, below the nine-character minimum; the toast is checked without idle(), so
        // the refusal comes on the click itself.
        type(dialog, R.id.phone_no, "05011");
        dialog.findViewById(R.id.btn_edit_pass).performClick();
        assertEquals("Telefon nömrəsi 9 simvoldan az olmamalıdır.", ShadowToast.getTextOfLatestToast());
    }
}
