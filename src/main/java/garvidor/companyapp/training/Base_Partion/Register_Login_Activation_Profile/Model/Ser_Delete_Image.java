/*
 * A photo-delete answer; Frg_Profile reads its status and message.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

public class Ser_Delete_Image extends Ser_Status_Change {
}
