/*
 * Checks the splash routing. With no session it starts nothing and stays open; with a session but
 * no stored name it starts registration; once a name is stored it starts the main activity.
 */
package garvidor.companyapp.training.Base_Partion.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register.Act_Register;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Builds a new splash each time and returns the class of the first activity it started;
     * reading the intent removes it from the queue.
     */
    private static String routed() {
        Robolectric.buildActivity(Splash.class).setup();
        return shadowOf(StandIn.context()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void routesBySessionAndStoredName() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertNull(shadowOf(StandIn.context()).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        ClsSharedPreference preference = new ClsSharedPreference(StandIn.context());
        // Stores token, user id, a numeric value and phone number; the name is still empty, so
        // routing goes to registration.
        preference.createSession("tok-sara", "u-sara", 2, "09120000002");
        assertEquals(Act_Register.class.getName(), routed());
        preference.updateUser("سارا", "نیکویی");
        assertEquals(Act_Main.class.getName(), routed());
    }
}
