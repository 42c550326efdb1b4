package garvidor.companyapp.training.Base_Partion.Main.Model;

/**
 * The home answer: settings that other screens read, and the update offer, which the server fills
 * only when it has a newer version than the one the app sent.
 */
public class Ser_First_Page {
    private String file_url;
    private String rule_url;
    private String version_text;
    private boolean percent_active;
    private String link_app;
    private String version_app;
    private String type;

    public String getFile_url() {
        return file_url;
    }

    public String getRule_url() {
        return rule_url;
    }

    public String getVersion_text() {
        return version_text;
    }

    public boolean isPercent_active() {
        return percent_active;
    }

    public String getLink_app() {
        return link_app;
    }

    public String getVersion_app() {
        return version_app;
    }

    public String getType() {
        return type;
    }
}
