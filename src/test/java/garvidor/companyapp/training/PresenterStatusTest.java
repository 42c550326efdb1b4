package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garvidor.companyapp.training.Base_Partion.Main.Activity.MainPresenter;
import garvidor.companyapp.training.Base_Partion.Main.Activity.MainView;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.ProfilePresenter;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.ProfileView;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.EditProfilePresenter;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.EditProfileView;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register.RegisterPresenter;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register.RegisterView;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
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
        MainPresenter main = new MainPresenter(standIn.api(), standIn.view(UnauthorizedView.class), standIn.view(MainView.class));
        Ser_First_Page home = (Ser_First_Page) standIn.expect("Responce", () -> main.getDataHome("tok-reza", "u-reza", "push-1", "dev-1", 0, "رضا", "کریمی", "0912", 0, "0"));
        assertEquals("1.6.0", home.getVersion_app());
        assertEquals("push-1", standIn.server.users.get("u-reza").push_token);
        assertEquals(6, ((Ser_Trainings) standIn.expect("Responce_training", main::getTrains)).getData().size());
        assertEquals(3, ((Ser_AllTrainsProducts_Model) standIn.expect("Responce_trainingAll", () -> main.getTrainsAll("tok-reza", "u-reza", 2))).getData().size());
        standIn.expect("blockUser", () -> main.getTrainsAll("wrong", "u-reza", 0));
        standIn.server.blockedDevices.add("dev-1");
        standIn.expect("blockDevice", () -> main.getDataHome("tok-reza", "u-reza", "", "dev-1", 0, "", "", "", 0, "0"));
        standIn.server.maintenance = true;
        assertNull(standIn.expect("onServerFailure_category", main::getCategories));
        standIn.server.maintenance = false;
        standIn.expect("Responce_logout", () -> main.Logout("tok-reza", "u-reza", "dev-1", "mac", 0));
        standIn.server.stop();
        standIn.expect("onFailure_blog", main::getBlogs);
    }

    @Test
    public void registerPresenter() throws Exception {
        RegisterPresenter presenter = new RegisterPresenter(standIn.view(RegisterView.class), standIn.api());
        assertTrue(((Ser_User_Update) standIn.expect("Register", () -> presenter.Update("tok-sara", "u-sara", "سارا", "نیکو", "1375/2/3", "RZ100", 1, 0))).isStatus());
        assertEquals("نیکو", standIn.server.users.get("u-sara").family);
        assertFalse(((Ser_User_Update) standIn.expect("Register", () -> presenter.Update("tok-sara", "u-sara", "", "نیکو", "1375/2/3", "", 1, 0))).isStatus());
        standIn.expect("OnFailureReagentCode", () -> presenter.Update("tok-sara", "u-sara", "سارا", "نیکو", "1375/2/3", "NOBODY", 1, 0));
        standIn.expect("OnServerFailureRegister", () -> presenter.Update("wrong", "u-sara", "سارا", "نیکو", "1375/2/3", "", 1, 0));
        standIn.server.stop();
        standIn.expect("OnFailureRegister", () -> presenter.Update("tok-sara", "u-sara", "سارا", "نیکو", "1375/2/3", "", 1, 0));
    }

    @Test
    public void editProfilePresenter() throws Exception {
        EditProfilePresenter presenter = new EditProfilePresenter(standIn.api(), standIn.view(EditProfileView.class), standIn.view(UnauthorizedView.class));
        assertTrue(((Ser_User_Update) standIn.expect("Response", () -> presenter.edit("tok-reza", "u-reza", "رضا", "رضایی", "1369/1/1", 0, 1))).isStatus());
        assertEquals(1, standIn.server.users.get("u-reza").gender);
        standIn.expect("onFailure", () -> presenter.edit("tok-reza", "u-reza", "رضا", "رضایی", "1369/1/1", 777, 1));
        standIn.expect("SetLogOut", () -> presenter.edit("wrong", "u-reza", "رضا", "رضایی", "1369/1/1", 0, 1));
        standIn.server.maintenance = true;
        assertNull(standIn.expect("onServerFailure", () -> presenter.edit("tok-reza", "u-reza", "رضا", "رضایی", "1369/1/1", 0, 1)));
        standIn.server.maintenance = false;
        standIn.expect("Responce_logout", () -> presenter.Logout("tok-reza", "u-reza", "dev", "mac", 0));
        standIn.expect("SetLogOut", () -> presenter.edit("tok-reza", "u-reza", "رضا", "رضایی", "1369/1/1", 0, 1));
        standIn.server.stop();
        standIn.expect("onFailure_logout", () -> presenter.Logout("tok-reza", "u-reza", "dev", "mac", 0));
    }

    @Test
    public void profilePresenter() throws Exception {
        ProfilePresenter presenter = new ProfilePresenter(standIn.api(), standIn.view(ProfileView.class), standIn.view(UnauthorizedView.class));
        assertEquals("کریمی", ((Ser_User_Show) standIn.expect("GetProfile_show", () -> presenter.GetProfile("tok-reza", "u-reza", 1))).getFamily());
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[5000]);
        Ser_User_Upload_Image uploaded = (Ser_User_Upload_Image) standIn.expect("GetProfile_upload", () -> presenter.uploadFilePhoto("tok-reza", "u-reza", photo, 0));
        assertEquals(5000, standIn.server.files.get(uploaded.getImg()).length);
        assertEquals(100, standIn.calls.get("showWait_percent"));
        standIn.expect("GetProfile_delete", () -> presenter.Delete_Photo("tok-reza", "u-reza", uploaded.getFile_id()));
        assertEquals("", standIn.server.users.get("u-reza").img);
        standIn.expect("SetLogOut", () -> presenter.GetProfile("wrong", "u-reza", 1));
        standIn.server.maintenance = true;
        standIn.expect("onServerFailure_upload", () -> presenter.uploadFilePhoto("tok-reza", "u-reza", photo, 0));
        standIn.server.maintenance = false;
        standIn.expect("Responce_logout", () -> presenter.Logout("tok-reza", "u-reza", "dev", "mac", 0));
        standIn.server.stop();
        standIn.expect("onFailure_show", () -> presenter.GetProfile("tok-reza", "u-reza", 1));
    }
}
