/*
 * Robolectric tests of the main screen against the StandIn server. Each test signs in user u-reza,
 * opens Act_Main through its full lifecycle, and uses waitFor to wait until the asynchronous
 * answers show. The tests then check the sections, the stored settings, the screens that were
 * started, and the sign-out and blocked-device paths. A new StandIn is built before each test and
 * its server is stopped after it.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import static garvidor.companyapp.training.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_NewVersion;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.StandIn;

@RunWith(RobolectricTestRunner.class)
public class Act_MainTest {

    private StandIn standIn;
    private ClsSharedPreference preference;

    /**
     * Runs before each test, so every test gets its own server and session; preference reads the
     * same preferences file the app writes.
     */
    @Before
    public void signIn() throws Exception {
        standIn = new StandIn();
        standIn.signIn("u-reza");
        preference = new ClsSharedPreference(StandIn.context());
    }

    @After
    public void stopServer() throws Exception {
        standIn.server.stop();
    }

    /**
     * setup drives create, start, post-create, resume and visible, so the screen has sent its
     * requests before the test looks.
     */
    private Act_Main open() {
        return Robolectric.buildActivity(Act_Main.class).setup().get();
    }

    /**
     * Counts a section's items whichever way it shows them: the adapter's count when rv_section
     * has an adapter, else the number of child views in ll_section_items. A section whose adapter
     * is set but empty reports 0 and does not fall through to the layout.
     */
    private static int shown(Act_Main activity, int section) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(section).findViewById(R.id.rv_section)).getAdapter();
        return adapter != null ? adapter.getItemCount() : ((LinearLayout) activity.findViewById(section).findViewById(R.id.ll_section_items)).getChildCount();
    }

    /**
     * Only for sections that lay out their items in ll_section_items; index counts from 0.
     */
    private static View item(Act_Main activity, int section, int index) {
        return ((LinearLayout) activity.findViewById(section).findViewById(R.id.ll_section_items)).getChildAt(index);
    }

    @Test
    public void everySectionShowsTheServersItems() {
        Act_Main activity = open();
        // counts pairs with SECTIONS by position, so any change to the order or length of SECTIONS
        // needs the same change here; for example, the first section must show 6 items.
        int[] sections = Act_Main.SECTIONS;
        int[] counts = {6, 3, 6, 2, 2, 2, 1, 2, 1, 1, 2, 2, 3};
        // Polls until every section matches at the same moment, so a section that loads late still
        // passes.
        waitFor(() -> IntStream.range(0, sections.length).allMatch(i -> shown(activity, sections[i]) == counts[i]));
        for (int section : sections) {
            // Each section's progress bar must be hidden once its items show.
            assertEquals(View.GONE, activity.findViewById(section).findViewById(R.id.pb_section).getVisibility());
        }
        assertEquals("چطور برنامه نویس شویم", ((TextView) item(activity, R.id.section_blog, 0)).getText().toString());
    }

    @Test
    public void homeStoresTheSettingsAndOffersTheNewerVersion() {
        open();
        // started returns the Intent that opened Dialog_NewVersion; its extras carry the newer
        // version's link, its name and its kind.
        Intent offer = StandIn.started(Dialog_NewVersion.class);
        assertEquals(standIn.server.url("storage/training.apk"), offer.getStringExtra("link_app"));
        assertEquals("1.6.0", offer.getStringExtra("version_app"));
        assertEquals("normal", offer.getStringExtra("type"));
        assertEquals(standIn.server.url("storage/"), preference.get_file_url());
        assertEquals(standIn.server.url("storage/rules.html"), preference.getRuleUrl());
        // Accepts the version in either Latin or Persian digits, so the check holds whether or not
        // the text went through digit conversion.
        assertTrue(preference.getVERSION_TEXT().contains("1.6.0") || preference.getVERSION_TEXT().contains("۱.۶.۰"));
        assertTrue(preference.get_Percent_Active());
    }

    @Test
    public void aTappedTrainingOpensItsPage() {
        Act_Main activity = open();
        // Waits for the percent flag as well as the items, since the training card is expected to
        // open the percent page.
        waitFor(() -> preference.get_Percent_Active() && shown(activity, R.id.section_training) == 6 && shown(activity, R.id.section_shop_product) == 2);
        clickCard(activity, R.id.section_training, 1);
        // Training position 1 opens the percent page for tr-android, while shop product 0 opens
        // the plain page for sp-book.
        assertEquals("tr-android", StandIn.started(Act_Training_Single_Percent.class).getStringExtra("product_uuid"));
        clickCard(activity, R.id.section_shop_product, 0);
        assertEquals("sp-book", StandIn.started(Act_Training_Single.class).getStringExtra("product_uuid"));
    }

    /**
     * Waits until the RecyclerView has bound a holder at that position, because an unbound
     * position gives null. It then clicks the card's layout_clickable view, not the item's root
     * view.
     */
    private static void clickCard(Act_Main activity, int section, int position) {
        RecyclerView recyclerView = activity.findViewById(section).findViewById(R.id.rv_section);
        waitFor(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_clickable).performClick();
    }

    @Test
    public void pickingACategoryReloadsItsTrainings() {
        Act_Main activity = open();
        // Both sections must be loaded first, so the later count of 3 shows a reload and not a
        // first load.
        waitFor(() -> shown(activity, R.id.section_category) == 3 && shown(activity, R.id.section_training_all) == 6);
        TextView category = (TextView) item(activity, R.id.section_category, 2);
        assertEquals("زبان انگلیسی", category.getText().toString());
        // Choosing the third category cuts the all-trainings section from 6 items to 3; choosing
        // the category at index 0 brings all 6 back.
        category.performClick();
        waitFor(() -> shown(activity, R.id.section_training_all) == 3);
        item(activity, R.id.section_category, 0).performClick();
        waitFor(() -> shown(activity, R.id.section_training_all) == 6);
    }

    @Test
    public void anUnauthorizedUserIsSignedOut() {
        // Blocks u-reza before the screen opens. Exactly one Splash start is expected because
        // Splash.signOut returns early once the token is gone, so any later refused call starts
        // nothing more.
        standIn.server.users.get("u-reza").blocked = true;
        open();
        assertEquals(1, StandIn.starts(Splash.class));
        assertEquals("", preference.get_api_token());
    }

    @Test
    public void aBlockedDeviceClosesTheApp() {
        // Gives the device the ANDROID_ID that the server blocks; Global.getDeviceId reads this
        // value.
        Settings.Secure.putString(StandIn.context().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-blocked");
        standIn.server.blockedDevices.add("dev-blocked");
        Act_Main activity = open();
        // The screen must finish itself, and the blocked-device message must be the last toast
        // shown.
        waitFor(activity::isFinishing);
        assertEquals("دستگاه شما مسدود شده است", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePushTokenIsSentOnStart() throws Exception {
        preference.set_push_token("fcm-77");
        open();
        // Takes the recorded requests one by one, waiting up to 5 seconds for each, until the
        // push-token call appears. A null after the timeout ends the loop, and the test then fails
        // below.
        for (RecordedRequest request; (request = standIn.server.mockWebServer.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (request.getPath().equals("/user/push_token")) {
                // The body is form-url-encoded, so the stored token appears as push_token=fcm-77.
                assertTrue(request.getBody().readUtf8().contains("push_token=fcm-77"));
                return;
            }
        }
        throw new AssertionError("no push token sent");
    }
}
