/*
 * Tests MyProfile after sign-in: the user's header and shared posts, deleting a post, and
 * uploading the profile and background pictures. It also covers editing the profile through
 * MyProfileUpdate, sharing a post with a picture, and searching friends through to a guest
 * profile. The static helpers are shared. myProfile signs in and opens the screen, pickPicture
 * answers the last gallery request with a 4 by 4 bitmap, and returnResult hands a finished child's
 * result to its parent. status reads an HTTP code straight from the server to see whether an
 * upload landed. Several steps hold the background work back to check the state in between.
 */
package bratalio.com.googlomessenger.MyProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import bratalio.com.googlomessenger.AppTestBase;
import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;
import bratalio.com.googlomessenger.User_DB.User_db_repo;
import bratalio.com.googlomessenger.User_Profile.Guest_User_Profile;

public class MyProfileTest extends AppTestBase {

    /** Signs in and opens MyProfile from the drawer header's picture. */
    static MyProfile myProfile() {
        E_MainPage main = signIn(PHONE, PASSWORD);
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.imageProfile).performClick();
        return next(main);
    }

    /**
     * Returns only the response code and disconnects in finally, so a thrown error still releases
     * the connection; 404 before an upload and 200 after it show whether the file exists.
     */
    static int status(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    /** Answers the gallery that {@code activity} opened last with a small picture. */
    static void pickPicture(Activity activity) {
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        // Fails unless the last started activity was a gallery pick, so call this right after the
        // click that opens the gallery.
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The bitmap is sent in the "data" extra; the background picture step below covers a
        // result that carries only a content URI.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        idle();
    }

    /** Hands {@code child}'s result back to the activity that started it, as Android would. */
    static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // The child's start intent is matched to the parent's request, and the code and data the
        // child set before finishing go with it.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    @Test
    public void myProfileShowsUserAndSharesDeletesOneAndUploadsItsPicture() throws Exception {
        MyProfile profile = myProfile();
        assertEquals("Elvin Məmmədov", text(profile.getWindow().getDecorView(), R.id.txt_username));
        assertEquals("Proqramçıyam, Bakıda yaşayıram", text(profile.getWindow().getDecorView(), R.id.txt_user_status));
        assertEquals("Yeni layihəmə başladım,Bu gün Bulvarda gəzdik", rows(profile.lst, R.id.txt_shop_info));

        HeaderViewListAdapter shares = (HeaderViewListAdapter) profile.lst.getAdapter();
        // The wrapped adapter is used directly, because the list's adapter adds header rows; row 0
        // is the first post.
        shares.getWrappedAdapter().getView(0, null, profile.lst).findViewById(R.id.img_i_love_button).performClick();
        List<Runnable> held = heldBack(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)); // "Bu paylaşımı sil"
        String mine = E_MainPage.CONNECT_IP + "googlo/Users.asmx/USERS_SHAREDS?U_REC_ID=1";
        assertTrue(new JsonParser().getJSON(mine).contains("Yeni layihəmə")); // the call waits for the background
        held.forEach(Runnable::run);
        idle();
        // Only the second post is left.
        assertEquals("Bu gün Bulvarda gəzdik", rows(profile.lst, R.id.txt_shop_info));

        String picture = E_MainPage.CONNECT_IP + "googlo_images/enable_user_profile_images/1.jpg";
        // No profile picture exists for user 1 before the upload, so 404 followed by 200 shows
        // that the upload arrived.
        assertEquals(404, status(picture));
        profile.findViewById(R.id.img_select_prof_image).performClick();
        pickPicture(profile);
        assertEquals(200, status(picture));

        // a gallery that hands back only the picture's address
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The JPEG bytes are registered for the URI so the activity can read the picture through
        // its content resolver.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(profile.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
        profile.findViewById(R.id.img_select_back_image).performClick();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        assertEquals(200, status(E_MainPage.CONNECT_IP + "googlo_images/enable_user_background_profile_images/1.jpg"));

        serverDown(); // a failed upload says so
        profile.findViewById(R.id.img_select_prof_image).performClick();
        pickPicture(profile);
        // The picture flow reaches the upload, which fails with the server down.
        assertEquals("Şəkil qəbul edilmədi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingTheProfileChecksAndSendsItAndTheProfileShowsIt() {
        MyProfile profile = myProfile();
        profile.findViewById(R.id.img_m_prof_edit).performClick();
        MyProfileUpdate update = next(profile);
        EditText name = update.findViewById(R.id.txt_uname);
        assertEquals("Elvin", name.getText().toString());
        assertEquals("0501112233", text(update.getWindow().getDecorView(), R.id.txt_u_mobile));
        assertEquals("Kişi", text(update.getWindow().getDecorView(), R.id.txt_u_sex));

        // A two-letter name is refused on the form itself: an error shows and the screen stays
        // open.
        name.setText("El");
        shadowOf(update).clickMenuItem(R.id.update);
        assertNotNull(name.getError());
        assertFalse(update.isFinishing());

        name.setText("Elnur");
        type(update, R.id.txt_u_status, "Yeni status");
        List<Runnable> held = heldBack(() -> shadowOf(update).clickMenuItem(R.id.update));
        assertFalse(update.isFinishing()); // the call waits for the background
        held.forEach(Runnable::run);
        idle();
        // The update screen finished itself, and its result must reach MyProfile for the header to
        // refresh.
        returnResult(profile, update);
        // The header joins the new first name with the unchanged surname.
        assertEquals("Elnur Məmmədov", text(profile.getWindow().getDecorView(), R.id.txt_username));
        assertEquals("Yeni status", text(profile.getWindow().getDecorView(), R.id.txt_user_status));
        assertEquals("1", new User_db_repo(profile).getUserDetails().u_sex); // the untouched sex is sent as it was
    }

    @Test
    public void sharingAPostWithAPicture() throws Exception {
        MyProfile profile = myProfile();
        profile.findViewById(R.id.txt_new_share).performClick();
        MyProfileShare share = next(profile);
        share.findViewById(R.id.my_share_send).performClick();
        assertNotNull(share.my_share_text.getError()); // an empty text is refused
        assertFalse(share.isFinishing());

        share.my_share_text.setText("Dənizkənarı parkda");
        share.my_share_img.performClick();
        pickPicture(share);
        share.findViewById(R.id.my_share_send).performClick();
        idle();
        returnResult(profile, share);
        // The new post lists first, ahead of the two already shown.
        assertEquals("Dənizkənarı parkda,Yeni layihəmə başladım,Bu gün Bulvarda gəzdik", rows(profile.lst, R.id.txt_shop_info));
        // The post's picture address must answer 200, so the image was uploaded along with the
        // text.
        assertEquals(200, status(profile.rowItems.get(0).getIMG_URL()));
    }

    @Test
    public void friendsSearchAndGuestProfile() {
        MyProfile profile = myProfile();
        profile.findViewById(R.id.img_m_prof_friends).performClick();
        MyProfileSearch_Friends friends = next(profile);
        assertEquals("Leyla Əliyeva,Rəşad Hüseynov", rows(friends.lst_friends, R.id.txt_friend_name));

        shadowOf(friends).clickMenuItem(R.id.action_search_friends);
        // The match ignores case: a lowercase full name finds the row.
        friends.searchView.setQuery("rəşad hüseynov", true);
        idle();
        assertEquals("Rəşad Hüseynov", rows(friends.lst_friends, R.id.txt_friend_name));
        View row = friends.lst_friends.getAdapter().getView(0, null, friends.lst_friends);
        friends.lst_friends.performItemClick(row, 0, 0);

        Guest_User_Profile guest = next(friends);
        View screen = guest.getWindow().getDecorView();
        assertEquals("Rəşad Hüseynov", text(screen, R.id.txt_username));
        assertEquals("Həkiməm", text(screen, R.id.txt_user_status));
        assertEquals("Sağlam qidalanın", rows(guest.findViewById(R.id.guest_user_list), R.id.txt_shop_info));
        guest.findViewById(R.id.img_send_friend).performClick();
        assertEquals("Hazırlanma ərəfəsindədir.", ShadowToast.getTextOfLatestToast());
        // Both buttons show the same toast, so the first is cleared to make sure the second click
        // shows its own.
        ShadowToast.reset();
        guest.findViewById(R.id.img_send_message).performClick();
        assertEquals("Hazırlanma ərəfəsindədir.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchBeforeTheFriendsHaveComeShowsWhatItFound() {
        MyProfile profile = myProfile();
        profile.findViewById(R.id.img_m_prof_friends).performClick();
        MyProfileSearch_Friends[] friends = new MyProfileSearch_Friends[1];
        // The screen is built inside heldBack and the held work is never run, so any rows come
        // from the search alone; the array lets the lambda pass the activity out.
        heldBack(() -> friends[0] = next(profile)); // the friends list has not come yet
        shadowOf(friends[0]).clickMenuItem(R.id.action_search_friends);
        friends[0].searchView.setQuery("rəşad hüseynov", true);
        idle();
        assertEquals("Rəşad Hüseynov", rows(friends[0].lst_friends, R.id.txt_friend_name));
    }
}
