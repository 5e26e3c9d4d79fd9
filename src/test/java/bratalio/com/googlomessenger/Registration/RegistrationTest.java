/*
 * Registers users from the login screen through the registration form. The form's background work
 * is held back, so its result can be checked both before and after it runs. A success shows a
 * toast, closes the form and copies the phone and password into the login fields. A repeated
 * phone, unequal passwords and a missing SIM serial are each checked.
 */
package bratalio.com.googlomessenger.Registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import bratalio.com.googlomessenger.AppTestBase;
import bratalio.com.googlomessenger.Login.E_login;
import bratalio.com.googlomessenger.R;

public class RegistrationTest extends AppTestBase {

    /** The phone's SIM, whose serial the registration sends. */
    @Before
    public void insertSim() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Every test starts with this serial, and aPhoneWithoutASimRegisters clears it to null.
        shadowOf(telephony).setSimSerialNumber("8999401234567890");
    }

    /**
     * Opens the form from login, fills it with fixed names and a fixed first password, then
     * submits and idles. Callers choose the phone and the second password, so each test picks a
     * mismatch or a phone that is already taken.
     */
    private static Registration fill(E_login login, String phone, String password2) {
        login.findViewById(R.id.btn_reg).performClick();
        Registration registration = next(login);
        type(registration, R.id.edit_uname, "Nigar");
        type(registration, R.id.edit_firstname, "Quliyeva");
        type(registration, R.id.edit_phone, phone);
        type(registration, R.id.edit_password1, "parol123");
        type(registration, R.id.edit_password2, password2);
        registration.findViewById(R.id.btn_register).performClick();
        idle();
        return registration;
    }

    @Test
    public void aNewUserFillsTheLoginFieldsAndTheSamePhoneAgainIsTaken() {
        E_login login = Robolectric.buildActivity(E_login.class).setup().get();
        // A one-slot array lets the lambda hand back the form, because a lambda cannot assign a
        // local variable.
        Registration[] held = new Registration[1];
        List<Runnable> tasks = heldBack(() -> held[0] = fill(login, "994509998877", "parol123"));
        // No toast appears yet, because the answer only comes once the held-back tasks run.
        assertNull(ShadowToast.getTextOfLatestToast());
        tasks.forEach(Runnable::run);
        idle();
        Registration registration = held[0];
        assertEquals("Qeydiyyat uğurla tamamlanmışdır .", ShadowToast.getTextOfLatestToast());
        assertTrue(registration.isFinishing());
        assertEquals("994509998877", text(login.getWindow().getDecorView(), R.id.txt_login_phone));
        assertEquals("parol123", text(login.getWindow().getDecorView(), R.id.txt_login_password));

        // The same phone is sent a second time, this time with nothing held back.
        fill(login, "994509998877", "parol123");
        assertEquals("Bu telefon artıq qeydiyyatdan keçirilmişdir.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void differentPasswordsAreRefused() {
        E_login login = Robolectric.buildActivity(E_login.class).setup().get();
        Registration registration = fill(login, "994509998866", "parol124");
        assertEquals("Şifrələr eyni deyil.", ShadowToast.getTextOfLatestToast());
        // "parol124" differs from the first password, so the form stays open.
        assertTrue(!registration.isFinishing());
    }

    @Test
    public void aPhoneWithoutASimRegisters() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Registration still succeeds when the SIM serial is null.
        shadowOf(telephony).setSimSerialNumber(null);
        fill(Robolectric.buildActivity(E_login.class).setup().get(), "994509998855", "parol123");
        assertEquals("Qeydiyyat uğurla tamamlanmışdır .", ShadowToast.getTextOfLatestToast());
    }
}
