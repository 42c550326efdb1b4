/*
 * Drives the profile fragment inside the main activity, and the edit-profile activity, against the
 * StandIn server, with a test user signed in before each test. openProfile builds the main
 * activity, opens the profile tab, idles the main looper so the fragment transaction commits, then
 * waits until the fetched family name appears, so later clicks act on loaded data. The tests cover
 * display, photo upload and delete, logout, editing and edit errors. A user marked blocked on the
 * server makes the next authorised request send the app back to Splash with the stored token
 * cleared.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import static garvidor.companyapp.training.StandIn.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.StandIn;

@RunWith(RobolectricTestRunner.class)
public class Frg_ProfileTest {

    private StandIn standIn;
    /**
     * Shares preferences with the app, so tests read the stored token, family and reload flag
     * after each action.
     */
    private final ClsSharedPreference preference = new ClsSharedPreference(StandIn.context());
    /**
     * Kept as a field so later steps can pause and resume the activity and read intents started
     * for a result.
     */
    private ActivityController<Act_Main> main;

    @Before
    public void signIn() throws Exception {
        standIn = new StandIn();
        standIn.signIn("u-reza");
    }

    @After
    public void stopServer() throws Exception {
        standIn.server.stop();
    }

    private Frg_Profile openProfile() {
        main = Robolectric.buildActivity(Act_Main.class).setup();
        main.get().findViewById(R.id.tv_profile).performClick();
        // The tab click only posts the fragment transaction; idling the looper runs it so
        // findFragmentById can find the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        Frg_Profile profile = (Frg_Profile) main.get().getSupportFragmentManager().findFragmentById(R.id.frame_profile);
        // The profile is fetched asynchronously, and an empty family text means the response has
        // not arrived yet.
        waitFor(() -> profile.tvFamily.getText().length() > 0);
        return profile;
    }

    private static void click(Frg_Profile profile, int id) {
        profile.requireView().findViewById(id).performClick();
    }

    @Test
    public void profileShowsTheUserAndA401SignsOut() {
        Frg_Profile profile = openProfile();
        assertEquals("رضا", profile.tvName.getText().toString());
        assertEquals("کریمی", profile.tvFamily.getText().toString());
        assertEquals("1370/5/9", profile.tvBirthday.getText().toString());
        // Blocking the user makes the server refuse its token, so the delete click gets a 401;
        // that must start Splash exactly once and empty the stored token.
        standIn.server.users.get("u-reza").blocked = true;
        click(profile, R.id.tv_delete);
        assertEquals(1, StandIn.starts(Splash.class));
        assertEquals("", preference.get_api_token());
    }

    @Test
    public void aPickedPhotoIsUploadedWithItsPercentThenDeleted() {
        Frg_Profile profile = openProfile();
        // The 6000 zero bytes only need to reach the server unchanged; their content does not
        // matter.
        byte[] photo = new byte[6000];
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registering the stream lets the app's content resolver open the picked URI as if it came
        // from the gallery.
        shadowOf(StandIn.context().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        click(profile, R.id.tv_upload);
        // The upload button starts a picker for a result, which must ask for any image through
        // ACTION_GET_CONTENT.
        Intent pick = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        // Returning RESULT_OK with the URI as data hands the picked photo back to the fragment,
        // which starts the upload.
        shadowOf(main.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Waits until the server has stored an image name and the percent view has left VISIBLE
        // (0); the last percent shown is then 100%.
        waitFor(() -> !standIn.server.users.get("u-reza").img.isEmpty() && profile.tvPercent.getVisibility() != 0);
        assertEquals("100%", profile.tvPercent.getText().toString());
        assertArrayEquals(photo, standIn.server.files.get(standIn.server.users.get("u-reza").img));
        // Deleting right after the upload clears the stored image name on the server.
        click(profile, R.id.tv_delete);
        waitFor(() -> standIn.server.users.get("u-reza").img.isEmpty());
    }

    @Test
    public void logoutEndsTheSessionThereAndHere() {
        click(openProfile(), R.id.tv_logout);
        // Logout must restart at Splash, empty the local token and also null the token on the
        // server.
        StandIn.started(Splash.class);
        assertEquals("", preference.get_api_token());
        assertNull(standIn.server.users.get("u-reza").api_token);
    }

    @Test
    public void editedValuesAreStoredAndShownBackOnTheProfile() {
        Frg_Profile profile = openProfile();
        click(profile, R.id.tv_edit);
        // Building the edit screen from the intent the profile started checks that the profile
        // passes the current family and birthday across.
        Dialog_EditProfile edit = Robolectric.buildActivity(Dialog_EditProfile.class, StandIn.started(Dialog_EditProfile.class)).setup().get();
        assertEquals("کریمی", edit.familyEdit.getText().toString());
        assertEquals("1370/5/9", edit.birthdayView.getText().toString());
        edit.familyEdit.setText("رضایی");
        // Choosing woman is sent as gender 1, as the server-side assertion below shows.
        edit.womanRadio.performClick();
        edit.submitView.performClick();
        // Saving is asynchronous, and the screen finishes only when the save succeeds.
        waitFor(edit::isFinishing);
        assertEquals(1, standIn.server.users.get("u-reza").gender);
        assertEquals("رضایی", preference.get_family());
        // Pausing and resuming the main activity makes the profile show the saved family again and
        // leaves the reload flag false.
        main.pause().resume();
        waitFor(() -> profile.tvFamily.getText().toString().equals("رضایی"));
        assertFalse(preference.getReload());
    }

    @Test
    public void editFailuresShowTheirMessages() {
        // openEdit supplies a one-letter name, which fails local validation; a snackbar reports it
        // before any request is made.
        Dialog_EditProfile edit = openEdit();
        edit.submitView.performClick();
        // The snackbar is shown through the looper, so it is idled before its text view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("نام خود را بررسی کنید", ((TextView) edit.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        edit.nameEdit.setText("رضا");
        // In maintenance mode the server's failure reply becomes the server-failure toast.
        standIn.server.maintenance = true;
        edit.submitView.performClick();
        waitFor(() -> edit.getString(R.string.error_server_Failure).equals(ShadowToast.getTextOfLatestToast()));
        standIn.server.maintenance = false;
        // Blocking the user turns this submit into a 401, which starts Splash once and drops the
        // token on the server.
        standIn.server.users.get("u-reza").blocked = true;
        edit.submitView.performClick();
        assertEquals(1, StandIn.starts(Splash.class));
        waitFor(() -> standIn.server.users.get("u-reza").api_token == null);
        // With no active network the connection toast appears at once, so the check runs before
        // any request is attempted.
        shadowOf(edit.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        edit.submitView.performClick();
        assertEquals(edit.getString(R.string.errorconnection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheEditScreen() {
        Dialog_EditProfile edit = openEdit();
        TextView back = edit.findViewById(R.id.iv_back);
        assertEquals("بازگشت", back.getText().toString());
        back.performClick();
        assertTrue(edit.isFinishing());
    }

    private Dialog_EditProfile openEdit() {
        // The edit screen reads the birthday from preferences but takes name and family from the
        // intent extras.
        preference.setBirthday("1370/5/9");
        Intent intent = new Intent(StandIn.context(), Dialog_EditProfile.class).putExtra("name", "ر").putExtra("family", "کریمی");
        return Robolectric.buildActivity(Dialog_EditProfile.class, intent).setup().get();
    }
}
