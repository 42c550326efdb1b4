/*
 * Dagger builds this component over NetModule. Each inject method fills the injectable fields of
 * one screen with the single RetrofitApiInterface that @Singleton keeps for the life of the
 * component. Global builds one instance of the component on first use.
 */
package garvidor.companyapp.training.Component;

import javax.inject.Singleton;

import dagger.Component;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register.Act_Register;

@Singleton
@Component(modules = NetModule.class)
public interface GitHubComponent {

    void inject_register(Act_Register act_register);

    void inject_edit_profile(Dialog_EditProfile dialog_editProfile);

    void inject_main(Act_Main act_main);

    void inject_profile(Frg_Profile frg_profile);
}
