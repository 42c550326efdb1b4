/*
 * Calls three presenters directly, with StandIn's API client and recorded views, and sends each
 * request down one status path by switching the server between maintenance, normal and stopped.
 * standIn.expect runs the call and waits for the named view callback. For the maintenance cases
 * the test also asserts that expect returns null. Stopping the server is always the last step in
 * each test, because nothing here starts it again.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garvidor.companyapp.training.Base_Partion.Main.Activity.MainPresenter;
import garvidor.companyapp.training.Base_Partion.Main.Activity.MainView;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.ProfilePresenter;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.ProfileView;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.EditProfilePresenter;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.EditProfileView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Each presenter's status paths through real requests to the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterStatusTest {

    private StandIn standIn;

    @Before
    public void startServer() throws Exception {
        standIn = new StandIn();
    }

    @After
    public void stopServer() throws Exception {
        standIn.server.stop();
    }

    @Test
    public void mainPresenter() throws Exception {
        // Each view is a recorded instance of its interface built by standIn.view, so callbacks
        // can be matched by method name.
        MainPresenter main = new MainPresenter(standIn.api(), standIn.view(UnauthorizedView.class), standIn.view(MainView.class));
        standIn.server.maintenance = true;
        // In maintenance mode the category request ends in the server-failure callback.
        assertNull(standIn.expect("onServerFailure_category", main::getCategories));
        standIn.server.maintenance = false;
        // With the server back to normal, logout reaches the logout response callback.
        standIn.expect("Responce_logout", () -> main.Logout("tok-reza", "u-reza", "dev-1", "mac", 0));
        standIn.server.stop();
        // Once the server is stopped, requests fail at the network level and end in the onFailure
        // callbacks.
        standIn.expect("onFailure_blog", main::getBlogs);
    }

    @Test
    public void editProfilePresenter() throws Exception {
        EditProfilePresenter presenter = new EditProfilePresenter(standIn.api(), standIn.view(EditProfileView.class), standIn.view(UnauthorizedView.class));
        // The call with 777 in this argument ends in onFailure even while the server runs
        // normally; the maintenance call below uses 0 instead.
        standIn.expect("onFailure", () -> presenter.edit("tok-reza", "u-reza", "رضا", "رضایی", "1369/1/1", 777, 1));
        standIn.server.maintenance = true;
        assertNull(standIn.expect("onServerFailure", () -> presenter.edit("tok-reza", "u-reza", "رضا", "رضایی", "1369/1/1", 0, 1)));
        standIn.server.maintenance = false;
        standIn.expect("Responce_logout", () -> presenter.Logout("tok-reza", "u-reza", "dev", "mac", 0));
        standIn.server.stop();
        standIn.expect("onFailure_logout", () -> presenter.Logout("tok-reza", "u-reza", "dev", "mac", 0));
    }

    @Test
    public void profilePresenter() throws Exception {
        ProfilePresenter presenter = new ProfilePresenter(standIn.api(), standIn.view(ProfileView.class), standIn.view(UnauthorizedView.class));
        // A temporary 5000-byte file gives the upload a real file to send.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[5000]);
        standIn.server.maintenance = true;
        standIn.expect("onServerFailure_upload", () -> presenter.uploadFilePhoto("tok-reza", "u-reza", photo, 0));
        standIn.server.maintenance = false;
        standIn.expect("Responce_logout", () -> presenter.Logout("tok-reza", "u-reza", "dev", "mac", 0));
        standIn.server.stop();
        // With the server stopped, fetching the profile ends in onFailure_show.
        standIn.expect("onFailure_show", () -> presenter.GetProfile("tok-reza", "u-reza", 1));
    }
}
