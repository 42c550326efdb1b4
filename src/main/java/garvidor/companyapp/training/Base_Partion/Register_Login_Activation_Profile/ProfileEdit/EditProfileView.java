/*
 * Callbacks for the profile-edit request: a wait pair, the parsed answer on success, the server's
 * error answer, or a failure message.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;

public interface EditProfileView {

    void Response(Ser_User_Update responce);

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_User_Update serverResponse);

    void showWait();

    void removeWait();
}
