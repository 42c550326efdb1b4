package garvidor.companyapp.training.Srtuctures;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

/**
 * A screen that can sign the user out: the logout request's callbacks, and SetLogOut for a 401.
 */
public interface UnauthorizedView {

    void Responce_logout(Ser_Status_Change ser_status_change);

    void onFailure_logout(String appErrorMessage);

    void onServerFailure_logout(Ser_Status_Change serverResponse);

    void showWait_logout();

    void removeWait_logout();

    void SetLogOut();
}
