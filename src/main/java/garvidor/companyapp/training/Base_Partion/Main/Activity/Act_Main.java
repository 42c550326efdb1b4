/*
 * Builds the main screen from activity_main, titles each section, and on creation starts every
 * section's request through MainPresenter, along with the home call and the push-token call. Each
 * answer comes back through that section's MainView callbacks. These toggle the section's own
 * indicator and fill it with cards through Adapter_All_Train or with plain title rows, or replace
 * its rows with a failure text. Picking a category re-runs the all-trainings request for that
 * category only. Settings from the home answer go to ClsSharedPreference, and each of the three
 * logout outcomes ends in Splash.signOut.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import javax.inject.Inject;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_NewVersion;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_All_Train;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * The main screen: a column of sections that load from the server at once, each with its own wait
 * indicator. The home answer brings the settings other screens read and, for a newer version, the
 * update offer.
 */
public class Act_Main extends AppCompatActivity implements MainView, UnauthorizedView {

    /** activity_main's sections, in the order of the section_titles array. */
    static final int[] SECTIONS = {R.id.section_training, R.id.section_category, R.id.section_training_all,
            R.id.section_shop_product, R.id.section_free_files, R.id.section_stories, R.id.section_ad, R.id.section_slider,
            R.id.section_banner, R.id.section_special_offer, R.id.section_teacher, R.id.section_blog, R.id.section_tag};

    /**
     * Filled by inject_main in onCreate; that must happen before the presenter is built, because
     * the presenter receives this field's value when it is constructed.
     */
    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    /**
     * The activity itself, set in onCreate; used as the context for adapters, new views, toasts
     * and intents.
     */
    private Context contInst;
    private ClsSharedPreference sharedPreference;
    /**
     * Created once in onCreate and shared by every section request; onDestroy hands its teardown
     * to it.
     */
    private MainPresenter mainPresenter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so views inflated by this activity pass through ViewPump's
        // interceptors; this runs before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every findViewById below and in the callbacks
        // looks inside it.
        setContentView(R.layout.activity_main);
        contInst = this;
        // Supplies the stored token, uuid, push token and user fields sent with the requests, and
        // receives the settings from the home answer.
        sharedPreference = new ClsSharedPreference(this);
        // Titles pair with SECTIONS by index; for example, titles[2] goes to section_training_all.
        // The array needs at least as many entries as SECTIONS, and each section needs a
        // tv_section_title.
        String[] titles = getResources().getStringArray(R.array.section_titles);
        for (int i = 0; i < SECTIONS.length; i++) {
            ((TextView) findViewById(SECTIONS[i]).findViewById(R.id.tv_section_title)).setText(titles[i]);
        }
        // The profile fragment replaces frame_profile's content and joins the back stack, so Back
        // removes it again.
        findViewById(R.id.tv_profile).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_profile, new Frg_Profile()).addToBackStack(null).commit());
        ((Global) getApplication()).getGitHubComponent().inject_main(this);
        // The injection on the line above must run first; otherwise a null interface would be
        // passed here.
        mainPresenter = new MainPresenter(retrofitApiInterface, this, this);
        // Read once and reused by the home call and the push-token call.
        String deviceId = Global.getDeviceId(this);
        // The home request with the stored user fields; its answer arrives in Responce,
        // onServerFailure or onFailure.
        mainPresenter.getDataHome(sharedPreference.get_api_token(), sharedPreference.get_uuid(), sharedPreference.get_push_token(), deviceId, 0,
                sharedPreference.get_name(), sharedPreference.get_family(), sharedPreference.get_mobile(), 0, "0");
        // The section requests start together and none waits on another. Answers can arrive in any
        // order, which works because each callback touches only its own section's views.
        mainPresenter.getTrains();
        // Category 0 loads the trainings of all categories; a category pick later calls the same
        // method with its own id.
        getTrainsAll(0);
        mainPresenter.getShopProducts();
        mainPresenter.getFreeFiles();
        mainPresenter.getStories();
        mainPresenter.getAd();
        mainPresenter.getSliders();
        mainPresenter.getBanner();
        mainPresenter.getSpecialOffer();
        mainPresenter.getTeachers();
        mainPresenter.getCategories();
        mainPresenter.getBlogs();
        mainPresenter.getHashtags();
        // Sends the stored push token with the stored token, uuid and device id.
        mainPresenter.Send_PushToken(sharedPreference.get_api_token(), sharedPreference.get_uuid(), deviceId, sharedPreference.get_push_token(), "fa", 0);
    }

    @Override
    protected void onDestroy() {
        // Teardown goes to the presenter before the activity itself is destroyed.
        mainPresenter.onDestroy();
        super.onDestroy();
    }

    /** The trainings of one category; 0 is all of them. */
    private void getTrainsAll(int categoryId) {
        // Its answer replaces the section_training_all grid, so each pick shows only that
        // category's trainings.
        mainPresenter.getTrainsAll(sharedPreference.get_api_token(), sharedPreference.get_uuid(), categoryId);
    }

    private void setWait(int section, boolean shown) {
        // Each section includes its own pb_section; GONE also frees the space the indicator took.
        findViewById(section).findViewById(R.id.pb_section).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** Trainings and products as cards; a horizontal row (orientation 0) or a grid of two. */
    private void showList(int section, List<Obj_Data> items, boolean withPercent, int orientation) {
        // Each call builds a fresh adapter and layout manager, so a new answer replaces the old
        // cards instead of adding to them.
        RecyclerView recyclerView = findViewById(section).findViewById(R.id.rv_section);
        // Percent display is on for the two training sections and off for shop products and free
        // files.
        Adapter_All_Train adapter = new Adapter_All_Train(contInst, "online", withPercent, orientation);
        adapter.setData(items);
        // Orientation 0 gives a horizontal row and any other value gives a two-column grid;
        // Responce_trainingAll passes 1, so all trainings show as a grid.
        recyclerView.setLayoutManager(orientation == 0 ? new LinearLayoutManager(contInst, RecyclerView.HORIZONTAL, false) : new GridLayoutManager(contInst, 2));
        recyclerView.setAdapter(adapter);
        // The list is made visible, then any failure text left in ll_section_items by an earlier
        // attempt is cleared.
        recyclerView.setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(section).findViewById(R.id.ll_section_items)).removeAllViews();
    }

    /** The items' titles, each clickable when a listener is given. */
    private void showTitles(int section, List<Obj_Data> items, ItemClick itemClick) {
        // Old rows are removed first, so a repeated answer replaces the titles; an empty list
        // leaves the section blank.
        LinearLayout itemsLayout = findViewById(section).findViewById(R.id.ll_section_items);
        itemsLayout.removeAllViews();
        for (Obj_Data item : items) {
            // One TextView per item, in list order, with 8 pixels of padding on every side.
            TextView titleView = new TextView(contInst);
            titleView.setText(item.getTitle());
            titleView.setPadding(8, 8, 8, 8);
            // With no listener the rows stay plain text; every caller except showCategories passes
            // null.
            if (itemClick != null) {
                // The lambda captures this loop's item, so each row reports its own item.
                titleView.setOnClickListener(v -> itemClick.onClick(item));
            }
            itemsLayout.addView(titleView);
        }
    }

    /**
     * Called with the item whose title row was tapped.
     */
    private interface ItemClick {
        void onClick(Obj_Data item);
    }

    /** Picking a category reloads the trainings of that category; the first entry is all of them. */
    private void showCategories(List<Obj_Data> categories) {
        // Each category row reloads the all-trainings grid with that category's id.
        showTitles(R.id.section_category, categories, item -> getTrainsAll(item.getId()));
        // The "all" row is built after the category rows and then inserted at index 0, so it comes
        // first; tapping it asks for category 0.
        TextView allView = new TextView(contInst);
        allView.setText("همه");
        allView.setPadding(8, 8, 8, 8);
        allView.setOnClickListener(v -> getTrainsAll(0));
        ((LinearLayout) findViewById(R.id.section_category).findViewById(R.id.ll_section_items)).addView(allView, 0);
    }

    private void showFailure(int section, int message) {
        // The section's rows are cleared and replaced by a single text.
        LinearLayout itemsLayout = findViewById(section).findViewById(R.id.ll_section_items);
        itemsLayout.removeAllViews();
        TextView messageView = new TextView(contInst);
        // setText with an int reads a string resource, so the message must be a resource id such
        // as R.string.errorserver.
        messageView.setText(message);
        itemsLayout.addView(messageView);
    }

    @Override
    public void showWait() {
        // pb_home serves the home call and, through showWait_logout, the logout call.
        findViewById(R.id.pb_home).setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        // Hides pb_home; removeWait_logout also ends here.
        findViewById(R.id.pb_home).setVisibility(View.GONE);
    }

    /** Stores the settings that other screens read, and offers a newer version when there is one. */
    @Override
    public void Responce(Ser_First_Page response) {
        // Stored for other screens; Frg_Profile puts this file URL in front of the photo path.
        sharedPreference.set_file_url(response.getFile_url());
        sharedPreference.setRuleUrl(response.getRule_url());
        sharedPreference.setVERSION_TEXT(response.getVersion_text());
        // The percent flag is stored for other screens to read.
        sharedPreference.set_Percent_Active(response.isPercent_active());
        // A null or empty link means there is no newer version; otherwise Dialog_NewVersion opens
        // with the link, version and type as extras.
        if (response.getLink_app() != null && !response.getLink_app().isEmpty()) {
            Intent intent = new Intent(contInst, Dialog_NewVersion.class);
            intent.putExtra("link_app", response.getLink_app());
            intent.putExtra("version_app", response.getVersion_app());
            intent.putExtra("type", response.getType());
            startActivity(intent);
        }
    }

    @Override
    public void onServerFailure(Ser_First_Page response) {
        // A server answer outside success gets the generic server-failure toast; the body is not
        // read.
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String message) {
        // A transport failure gets a generic toast; the message text is not shown.
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void blockUser() {
        // A blocked user is logged out through the same path as an expired session.
        SetLogOut();
    }

    @Override
    public void blockDevice() {
        // A blocked device gets a long notice, then finishAffinity closes this activity and those
        // below it in its task.
        Toast.makeText(contInst, "دستگاه شما مسدود شده است", Toast.LENGTH_LONG).show();
        finishAffinity();
    }

    @Override
    public void showWait_training() {
        setWait(R.id.section_training, true);
    }

    @Override
    public void removeWait_training() {
        setWait(R.id.section_training, false);
    }

    @Override
    public void Responce_training(Ser_Trainings response) {
        // Trainings show as a horizontal card row with percent display.
        showList(R.id.section_training, response.getData(), true, 0);
    }

    @Override
    public void onServerFailure_training(Ser_Trainings response) {
        // A section failure shows inside that section rather than as a toast.
        showFailure(R.id.section_training, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_training(String message) {
        showFailure(R.id.section_training, R.string.errorserver);
    }

    @Override
    public void showWait_trainingAll() {
        setWait(R.id.section_training_all, true);
    }

    @Override
    public void removeWait_trainingAll() {
        setWait(R.id.section_training_all, false);
    }

    @Override
    public void Responce_trainingAll(Ser_AllTrainsProducts_Model response) {
        // All trainings show as a two-column grid with percent display, which each category pick
        // replaces.
        showList(R.id.section_training_all, response.getData(), true, 1);
    }

    @Override
    public void onServerFailure_trainingAll(Ser_AllTrainsProducts_Model response) {
        showFailure(R.id.section_training_all, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_trainingAll(String message) {
        showFailure(R.id.section_training_all, R.string.errorserver);
    }

    @Override
    public void showWait_shop_product() {
        setWait(R.id.section_shop_product, true);
    }

    @Override
    public void removeWait_shop_product() {
        setWait(R.id.section_shop_product, false);
    }

    @Override
    public void Responce_shop_product(Ser_Trainings response) {
        // Shop products reuse Ser_Trainings and show as a row without percent display.
        showList(R.id.section_shop_product, response.getData(), false, 0);
    }

    @Override
    public void onServerFailure_shop_product(Ser_Trainings response) {
        showFailure(R.id.section_shop_product, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_shop_product(String message) {
        showFailure(R.id.section_shop_product, R.string.errorserver);
    }

    @Override
    public void showWait_free_files() {
        setWait(R.id.section_free_files, true);
    }

    @Override
    public void removeWait_free_files() {
        setWait(R.id.section_free_files, false);
    }

    @Override
    public void Responce_free_files(Ser_Trainings_Free response) {
        // Free files show as a horizontal row without percent display.
        showList(R.id.section_free_files, response.getData(), false, 0);
    }

    @Override
    public void onServerFailure_free_files(Ser_Trainings_Free response) {
        showFailure(R.id.section_free_files, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_free_files(String message) {
        showFailure(R.id.section_free_files, R.string.errorserver);
    }

    @Override
    public void showWait_Stories() {
        setWait(R.id.section_stories, true);
    }

    @Override
    public void removeWait_Stories() {
        setWait(R.id.section_stories, false);
    }

    @Override
    public void Responce_Stories(Ser_Stories response) {
        // Stories show as plain titles that cannot be tapped.
        showTitles(R.id.section_stories, response.getData(), null);
    }

    @Override
    public void onServerFailure_Stories(Ser_Stories response) {
        showFailure(R.id.section_stories, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_Stories(String message) {
        showFailure(R.id.section_stories, R.string.errorserver);
    }

    @Override
    public void showWait_ad() {
        setWait(R.id.section_ad, true);
    }

    @Override
    public void removeWait_ad() {
        setWait(R.id.section_ad, false);
    }

    @Override
    public void Responce_ad(Ser_Sliders response) {
        // The ad, slider, banner and special-offer sections all take Ser_Sliders, but each fills
        // only its own section.
        showTitles(R.id.section_ad, response.getData(), null);
    }

    @Override
    public void onServerFailure_ad(Ser_Sliders response) {
        showFailure(R.id.section_ad, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_ad(String message) {
        showFailure(R.id.section_ad, R.string.errorserver);
    }

    @Override
    public void showWait_slider() {
        setWait(R.id.section_slider, true);
    }

    @Override
    public void removeWait_slider() {
        setWait(R.id.section_slider, false);
    }

    @Override
    public void Responce_slider(Ser_Sliders response) {
        showTitles(R.id.section_slider, response.getData(), null);
    }

    @Override
    public void onServerFailure_slider(Ser_Sliders response) {
        showFailure(R.id.section_slider, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_slider(String message) {
        showFailure(R.id.section_slider, R.string.errorserver);
    }

    @Override
    public void showWait_banner() {
        setWait(R.id.section_banner, true);
    }

    @Override
    public void removeWait_banner() {
        setWait(R.id.section_banner, false);
    }

    @Override
    public void Responce_banner(Ser_Sliders response) {
        showTitles(R.id.section_banner, response.getData(), null);
    }

    @Override
    public void onServerFailure_banner(Ser_Sliders response) {
        showFailure(R.id.section_banner, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_banner(String message) {
        showFailure(R.id.section_banner, R.string.errorserver);
    }

    @Override
    public void showWait_special_offer() {
        setWait(R.id.section_special_offer, true);
    }

    @Override
    public void removeWait_special_offer() {
        setWait(R.id.section_special_offer, false);
    }

    @Override
    public void Responce_special_offer(Ser_Sliders response) {
        showTitles(R.id.section_special_offer, response.getData(), null);
    }

    @Override
    public void onServerFailure_special_offer(Ser_Sliders response) {
        showFailure(R.id.section_special_offer, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_special_offer(String message) {
        showFailure(R.id.section_special_offer, R.string.errorserver);
    }

    @Override
    public void showWait_teacher() {
        setWait(R.id.section_teacher, true);
    }

    @Override
    public void removeWait_teacher() {
        setWait(R.id.section_teacher, false);
    }

    @Override
    public void Responce_teacher(Ser_Teacher response) {
        // Teachers show as plain titles.
        showTitles(R.id.section_teacher, response.getData(), null);
    }

    @Override
    public void onServerFailure_teacher(Ser_Teacher response) {
        showFailure(R.id.section_teacher, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_teacher(String message) {
        showFailure(R.id.section_teacher, R.string.errorserver);
    }

    @Override
    public void showWait_category() {
        setWait(R.id.section_category, true);
    }

    @Override
    public void removeWait_category() {
        setWait(R.id.section_category, false);
    }

    @Override
    public void Responce_category(Ser_Category response) {
        // Categories go through showCategories, which adds tappable rows and the leading "all"
        // row.
        showCategories(response.getData());
    }

    @Override
    public void onServerFailure_category(Ser_Category response) {
        showFailure(R.id.section_category, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_category(String message) {
        showFailure(R.id.section_category, R.string.errorserver);
    }

    @Override
    public void showWait_blog() {
        setWait(R.id.section_blog, true);
    }

    @Override
    public void removeWait_blog() {
        setWait(R.id.section_blog, false);
    }

    @Override
    public void Responce_blog(Ser_Blogs response) {
        // Blogs show as plain titles.
        showTitles(R.id.section_blog, response.getData(), null);
    }

    @Override
    public void onServerFailure_blog(Ser_Blogs response) {
        showFailure(R.id.section_blog, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_blog(String message) {
        showFailure(R.id.section_blog, R.string.errorserver);
    }

    @Override
    public void showWait_tag() {
        setWait(R.id.section_tag, true);
    }

    @Override
    public void removeWait_tag() {
        setWait(R.id.section_tag, false);
    }

    @Override
    public void Responce_tag(Ser_Carets response) {
        // Tags arrive as Ser_Carets and show as plain titles.
        showTitles(R.id.section_tag, response.getData(), null);
    }

    @Override
    public void onServerFailure_tag(Ser_Carets response) {
        showFailure(R.id.section_tag, R.string.error_server_Failure);
    }

    @Override
    public void onFailure_tag(String message) {
        showFailure(R.id.section_tag, R.string.errorserver);
    }

    @Override
    public void Responce_logout(Ser_Status_Change ser_status_change) {
        // Each logout outcome, whether success, transport failure or server failure, signs out
        // locally in the same way.
        Splash.signOut(contInst);
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        Splash.signOut(contInst);
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change serverResponse) {
        Splash.signOut(contInst);
    }

    @Override
    public void showWait_logout() {
        // Logout reuses the home indicator.
        showWait();
    }

    @Override
    public void removeWait_logout() {
        removeWait();
    }

    /** The server no longer knows the session: end it there too; its answer signs out here. */
    @Override
    public void SetLogOut() {
        // Sends the stored token and uuid with the device id and MAC address; Responce_logout or
        // either failure callback then signs out.
        mainPresenter.Logout(sharedPreference.get_api_token(), sharedPreference.get_uuid(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
    }
}
