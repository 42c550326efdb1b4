/*
 * Exercises the registration activity for a signed-in user: local validation order, the Persian
 * birthday dialog, the gender radios, the rules link and each server reply. The submit helper
 * fills the three text fields, clicks submit and returns the latest toast. Synchronous checks read
 * that result directly, while server replies are awaited with waitFor on the toast text. Teardown
 * stops the server and restores the Global flag to product, because birthdayGenderAndRules changes
 * it.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register;

import static garvidor.companyapp.training.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.StandIn;

@RunWith(RobolectricTestRunner.class)
public class Act_RegisterTest {

    private StandIn standIn;
    /**
     * Shares preferences with the app, so the stored family and gender can be checked after
     * registering.
     */
    private final ClsSharedPreference preference = new ClsSharedPreference(StandIn.context());

    @Before
    public void signIn() throws Exception {
        standIn = new StandIn();
        standIn.signIn("u-sara");
    }

    @After
    public void stopServer() throws Exception {
        standIn.server.stop();
        Global.cafebazaar = "product";
    }

    private static Act_Register open() {
        return Robolectric.buildActivity(Act_Register.class).setup().get();
    }

    private static void pickBirthday(Act_Register activity) {
        activity.tvBirthday.performClick();
        // Accepting the dialog without changes keeps its initial date; idling the looper lets that
        // date reach the birthday label.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String submit(Act_Register activity, String name, String family, String reagent) {
        activity.et_name.setText(name);
        activity.et_family.setText(family);
        activity.et_reagent_code.setText(reagent);
        activity.tv_submit.performClick();
        // Only toasts raised during the click are current here; replies that come later must be
        // awaited by the caller.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void validationShowsTheFirstFailingCheck() {
        Act_Register activity = open();
        assertNotNull(activity.retrofitApiInterface);
        // Checks run in the order name, family, birthday, and only the first failure is shown. An
        // empty name fails first, a two-letter family fails next, and a full family with no
        // birthday picked fails on the date.
        assertEquals("لطفا نام خود را بررسی کنید", submit(activity, "", "", ""));
        assertEquals("لطفا نام خانوادگی خود را بررسی کنید", submit(activity, "سارا", "نی", ""));
        assertEquals("لطفا تاریخ تولد خود را تکمیل کنید", submit(activity, "سارا", "نیکویی", ""));
    }

    @Test
    public void registrationStoresTheUserAndRestartsAtSplash() {
        Act_Register activity = open();
        pickBirthday(activity);
        activity.radio_woman.performClick();
        // The server accepts the reagent code RZ100, so this submit succeeds.
        submit(activity, "سارا", "نیکویی", "RZ100");
        // Success starts Splash, greets the user by first name and finishes the register screen.
        StandIn.started(Splash.class);
        assertEquals("سارا عزیز خوش آمدید.", ShadowToast.getTextOfLatestToast());
        assertEquals("نیکویی", preference.get_family());
        // Choosing woman is stored locally as gender 1.
        assertEquals(1, preference.get_gender());
        // The server receives the birthday exactly as the label shows it.
        assertEquals(activity.tvBirthday.getText().toString(), standIn.server.users.get("u-sara").birthday);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachServerFailureShowsItsMessage() throws Exception {
        Act_Register activity = open();
        pickBirthday(activity);
        // A name made only of spaces gets past the local check, and the server's own name message
        // comes back as a toast.
        submit(activity, "   ", "نیکویی", "");
        waitFor(() -> "نام را وارد کنید".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown reagent code gets the server's rejection message.
        submit(activity, "سارا", "نیکویی", "NOBODY");
        waitFor(() -> "کد معرف وارد شده صحیح نیست".equals(ShadowToast.getTextOfLatestToast()));
        standIn.server.maintenance = true;
        submit(activity, "سارا", "نیکویی", "");
        waitFor(() -> activity.getString(R.string.error_server_Failure).equals(ShadowToast.getTextOfLatestToast()));
        // With the server stopped the request fails at the network level, which maps to a
        // different string from the maintenance reply.
        standIn.server.stop();
        submit(activity, "سارا", "نیکویی", "");
        waitFor(() -> activity.getString(R.string.errorserver).equals(ShadowToast.getTextOfLatestToast()));
        // After all these failures the submit button is visible again, so the user can retry.
        assertEquals(View.VISIBLE, activity.tv_submit.getVisibility());
    }

    /**
     * Depth-first search that returns the first NumberPicker under a view, or null when there is
     * none; in this dialog that first wheel is the year.
     */
    private static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        // Only a ViewGroup enters the loop, so a leaf view that is not a picker falls through to
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker wheel = firstWheel(((ViewGroup) view).getChildAt(i));
            if (wheel != null) {
                return wheel;
            }
        }
        return null;
    }

    @Test
    public void birthdayGenderAndRules() {
        Global.cafebazaar = "product";
        // The rules link opens whatever URL is stored in preferences as a VIEW intent.
        preference.setRuleUrl("https://rules.example.org/");
        Act_Register activity = open();
        PersianCalendar today = new PersianCalendar();
        activity.tvBirthday.performClick();
        NumberPicker year = firstWheel(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        // The year wheel starts at the current Persian year.
        assertEquals(today.getPersianYear(), year.getValue());
        year.setValue(1370);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The label is year/month/day with no zero padding. The month here is zero-based, hence
        // the +1; a month value of 4 with day 9 gives 1370/5/9.
        String picked = "1370/" + (today.getPersianMonth() + 1) + "/" + today.getPersianDay();
        assertEquals(picked, activity.tvBirthday.getText().toString());
        // Reopening and accepting keeps 1370, so the dialog starts from the date picked last, not
        // from today.
        pickBirthday(activity);
        assertEquals(picked, activity.tvBirthday.getText().toString());
        activity.radio_woman.performClick();
        // When woman is checked it shows the dark gray woman icon and the primary text colour,
        // while man shows the white icon. Clicking man switches man to the gray icon and woman to
        // the secondary colour.
        assertEquals(R.drawable.ic_woman_dark_gray_18dp, shadowOf(activity.radio_woman.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(R.drawable.ic_man_white_18dp, shadowOf(activity.radio_man.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), activity.radio_woman.getCurrentTextColor());
        activity.radio_man.performClick();
        assertEquals(R.drawable.ic_man_gray_18dp, shadowOf(activity.radio_man.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(activity.getResources().getColor(R.color.text_secondery), activity.radio_woman.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.tvRules.getVisibility());
        activity.tvRules.performClick();
        assertEquals("https://rules.example.org/", StandIn.started(intent -> Intent.ACTION_VIEW.equals(intent.getAction())).getDataString());
    }
}
