/*
 * Callbacks a profile screen receives for three server requests: showing the user, deleting an
 * image and uploading one. Each request has its own pair of wait callbacks, a success callback
 * with the parsed answer, a server-failure callback with the error answer, and a failure callback
 * with a message. The upload also reports its progress as a percent.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;

public interface ProfileView {

    void showWait_show();

    void removeWait_show();

    void GetProfile_show(Ser_User_Show ser_user_show);

    void onServerFailure_show(Ser_User_Show ser_user_show);

    void onFailure_show(String message);

    void showWait_delete();

    void removeWait_delete();

    void GetProfile_delete(Ser_Delete_Image ser_delete_image);

    void onServerFailure_delete(Ser_Delete_Image ser_delete_image);

    void onFailure_delete(String message);

    void showWait_upload();

    void removeWait_upload();

    void showWait_percent(int percent);

    void GetProfile_upload(Ser_User_Upload_Image ser_user_upload_image);

    void onServerFailure_upload(Ser_User_Upload_Image ser_user_upload_image);

    void onFailure_upload(String message);
}
