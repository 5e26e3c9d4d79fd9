package bratalio.com.googlomessenger;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import bratalio.com.googlomessenger.Login.E_login;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import stubserver.StubServer;

/** Runs each test against a fresh server stand-in, with the permissions a user grants and AsyncTasks run in turn. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String PHONE = "0501112233", PASSWORD = "123456";
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(URI.create(E_MainPage.CONNECT_IP).getPort());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Stops the server stand-in mid-test, as a lost connection would. */
    public void serverDown() {
        stopServer();
        server = null;
    }

    /** Runs {@code action} with the AsyncTasks it starts held back, and returns them, so a test sees what waits for the background. */
    public static List<Runnable> heldBack(Runnable action) {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            action.run();
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        }
        return held;
    }

    /** Runs what the main thread has been handed: AsyncTask results, posted work. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that {@code from} started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app from its launcher and signs in; returns the main page. */
    public static E_MainPage signIn(String phone, String password) {
        E_login login = Robolectric.buildActivity(E_login.class).setup().get();
        type(login, R.id.txt_login_phone, phone);
        type(login, R.id.txt_login_password, password);
        login.findViewById(R.id.btn_login).performClick();
        idle();
        return next(login);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text each row of a list shows in view {@code id} (header rows left out), comma-separated. */
    public static String rows(AdapterView<?> list, int id) {
        Adapter a = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            sb.append(i > 0 ? "," : "").append(text(a.getView(i, null, list), id));
        }
        return sb.toString();
    }

    /** Chooses a drawer item of the main page; returns the page it shows. */
    public static Fragment drawer(E_MainPage main, int item) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        main.getFragmentManager().executePendingTransactions();
        idle();
        return main.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps row or cell {@code position} of a list or grid. */
    public static void tap(View list, int position) {
        AdapterView<?> l = (AdapterView<?>) list;
        l.performItemClick(l.getAdapter().getView(position, null, l), position, l.getAdapter().getItemId(position));
        idle();
    }
}
