package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

/**
 * The signed-in user's profile. img is the photo's path under the file URL (empty without one).
 */
public class Ser_User_Show extends Ser_User_Upload_Image {
    private String name;
    private String family;
    private String birthday;
    private int gender;

    public String getName() {
        return name;
    }

    public String getFamily() {
        return family;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }
}
