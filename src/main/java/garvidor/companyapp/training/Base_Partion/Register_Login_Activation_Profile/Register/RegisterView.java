/*
 * Callbacks for the registration request: success, OnFailureReagentCode and other server errors
 * each with the parsed answer, a failure message, and a wait pair.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;

public interface RegisterView {

    void Register(Ser_User_Update ser_login);

    void OnFailureReagentCode(Ser_User_Update serRegister);

    void OnServerFailureRegister(Ser_User_Update user);

    void OnFailureRegister(String message);

    void ShowWaitRegister();

    void RemoveWaitRegister();
}
