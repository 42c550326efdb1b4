/*
 * Declares what the main screen must answer for the home call and for each of its thirteen
 * sections. Each gets a show-wait, remove-wait, result, server-failure and transport-failure
 * method, and two block callbacks are added on top. Act_Main implements each section's methods by
 * touching only that section's views, so the answers may arrive in any order.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;

/**
 * The main screen: one set of wait, result and failure callbacks per section. The server-failure
 * callbacks get a null body for codes outside 200-299.
 */
public interface MainView {

    /**
     * Act_Main answers with a server logout, the same path as an expired session.
     */
    void blockUser();

    /**
     * Act_Main shows a notice and then closes its task's activities.
     */
    void blockDevice();

    /**
     * The wait pair for the home call; Act_Main shows and hides pb_home.
     */
    void showWait();

    void removeWait();

    /**
     * The home answer, carrying the settings to store and any update offer.
     */
    void Responce(Ser_First_Page response);

    void onServerFailure(Ser_First_Page response);

    /**
     * A transport failure of the home call; the message arrives as text.
     */
    void onFailure(String message);

    /**
     * From here on, each section has five methods in the same order: show wait, remove wait,
     * result, server failure and transport failure.
     */
    void showWait_training();

    void removeWait_training();

    void Responce_training(Ser_Trainings response);

    void onServerFailure_training(Ser_Trainings response);

    void onFailure_training(String message);

    void showWait_trainingAll();

    void removeWait_trainingAll();

    /**
     * The all-trainings result uses the training screen's model rather than one of the main
     * screen's models.
     */
    void Responce_trainingAll(Ser_AllTrainsProducts_Model response);

    void onServerFailure_trainingAll(Ser_AllTrainsProducts_Model response);

    void onFailure_trainingAll(String message);

    void showWait_shop_product();

    void removeWait_shop_product();

    /**
     * Shop products share Ser_Trainings with the trainings section.
     */
    void Responce_shop_product(Ser_Trainings response);

    void onServerFailure_shop_product(Ser_Trainings response);

    void onFailure_shop_product(String message);

    void showWait_free_files();

    void removeWait_free_files();

    void Responce_free_files(Ser_Trainings_Free response);

    void onServerFailure_free_files(Ser_Trainings_Free response);

    void onFailure_free_files(String message);

    void showWait_Stories();

    void removeWait_Stories();

    void Responce_Stories(Ser_Stories response);

    void onServerFailure_Stories(Ser_Stories response);

    void onFailure_Stories(String message);

    void showWait_ad();

    void removeWait_ad();

    /**
     * The ad, slider, banner and special-offer sections all take Ser_Sliders.
     */
    void Responce_ad(Ser_Sliders response);

    void onServerFailure_ad(Ser_Sliders response);

    void onFailure_ad(String message);

    void showWait_slider();

    void removeWait_slider();

    void Responce_slider(Ser_Sliders response);

    void onServerFailure_slider(Ser_Sliders response);

    void onFailure_slider(String message);

    void showWait_banner();

    void removeWait_banner();

    void Responce_banner(Ser_Sliders response);

    void onServerFailure_banner(Ser_Sliders response);

    void onFailure_banner(String message);

    void showWait_special_offer();

    void removeWait_special_offer();

    void Responce_special_offer(Ser_Sliders response);

    void onServerFailure_special_offer(Ser_Sliders response);

    void onFailure_special_offer(String message);

    void showWait_teacher();

    void removeWait_teacher();

    void Responce_teacher(Ser_Teacher response);

    void onServerFailure_teacher(Ser_Teacher response);

    void onFailure_teacher(String message);

    void showWait_category();

    void removeWait_category();

    /**
     * Categories use the forum's Ser_Category.
     */
    void Responce_category(Ser_Category response);

    void onServerFailure_category(Ser_Category response);

    void onFailure_category(String message);

    void showWait_blog();

    void removeWait_blog();

    void Responce_blog(Ser_Blogs response);

    void onServerFailure_blog(Ser_Blogs response);

    void onFailure_blog(String message);

    void showWait_tag();

    void removeWait_tag();

    /**
     * Tags arrive as Ser_Carets.
     */
    void Responce_tag(Ser_Carets response);

    void onServerFailure_tag(Ser_Carets response);

    void onFailure_tag(String message);
}
