package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

/**
 * The uploaded photo: its path under the file URL and the file id that deletes it.
 */
public class Ser_User_Upload_Image extends Ser_Status_Change {
    private String img;
    private int file_id;

    public String getImg() {
        return img;
    }

    public int getFile_id() {
        return file_id;
    }
}
