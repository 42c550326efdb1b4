package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.R;

@RunWith(RobolectricTestRunner.class)
public class Act_RegisterTest {

    @Test
    public void submitWithoutNameShowsTheNameToast() {
        Act_Register activity = Robolectric.buildActivity(Act_Register.class).setup().get();
        assertNotNull(activity.retrofitApiInterface);
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("لطفا نام خود را بررسی کنید", ShadowToast.getTextOfLatestToast());
    }
}
