/*
 * Shows an update prompt as a window-sized activity and offers up to three ways to get the new
 * build. The ways are a direct in-app download, opening the link in a browser, or opening the
 * app's page in a store app. onCreate reads the link, version and type extras, then chooses which
 * buttons to show from Global.cafebazaar and asks for the matching permissions. A direct download
 * runs DownloadFileAsync, which saves the APK and drives the progress dialog from onCreateDialog.
 * It then calls doInstall, which hands the file to the system installer only if its package name
 * matches this app.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;

public class Dialog_NewVersion extends AppCompatActivity {
    private Context contInst;
    private String version_app;
    private String link_app;
    private String type;
    private String updatetext;
    public View getAppCafebazaarButton;
    public View getAppExplorerButton;
    public View getAppButton;
    public RichText richUpdate;
    private ClsSharedPreference sharedPreferences;

    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private ProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_update_app);

        // Makes the window span the full width but only as tall as its content, so the activity
        // looks like a dialog.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Touching outside the window does not close it, so the user has to pick one of the
        // buttons.
        setFinishOnTouchOutside(false);

        // Must run after setContentView, because it looks up views in the inflated layout.
        _bindViews();
        contInst = this;
        link_app = getIntent().getStringExtra("link_app");
        version_app = getIntent().getStringExtra("version_app");
        type = getIntent().getStringExtra("type");
        // type is compared with "force" in onBackPressed, so it must not be null.
        if (type == null)
            type = "";

        sharedPreferences = new ClsSharedPreference(contInst);

        updatetext = sharedPreferences.getVERSION_TEXT();


        richUpdate.setRichText(updatetext, newState -> {

        });

        String[] permissions;
        // In "product" mode only the store button is shown; otherwise the direct download and
        // browser buttons are shown. Each branch builds its own permission list.
        if ("product".equals(Global.cafebazaar)) {
            getAppButton.setVisibility(View.GONE);
            getAppExplorerButton.setVisibility(View.GONE);
            getAppCafebazaarButton.setVisibility(View.VISIBLE);
            permissions = new String[3];
            permissions[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
            permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            permissions[2] = Manifest.permission.WAKE_LOCK;
            // When Global reports that storage permissions are not needed, the list becomes empty,
            // so hasPermissions returns true and no request is made.
            if (Global.checkNotNeedPermissionStorage())
                permissions = new String[0];
        } else {
            getAppButton.setVisibility(View.VISIBLE);
            getAppExplorerButton.setVisibility(View.VISIBLE);
            getAppCafebazaarButton.setVisibility(View.GONE);
            permissions = new String[4];
            permissions[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
            permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            permissions[2] = Manifest.permission.WAKE_LOCK;
            permissions[3] = Manifest.permission.INSTALL_PACKAGES;
            if (Global.checkNotNeedPermissionStorage()) {
                // INSTALL_PACKAGES is kept for the direct download path even when the storage
                // permissions are dropped.
                permissions = new String[1];
                permissions[0] = Manifest.permission.INSTALL_PACKAGES;
            }
        }
        // Permissions are requested only when at least one is missing, using request code 1.
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Returns false at the first permission that is not granted. It returns true for a null
     * context, a null array or an empty array, because the loop never runs.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Downloads the APK at aurl[0] on a background thread. A null result means success, and any
     * other string is an error message for onPostExecute.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showDialog calls onCreateDialog the first time, which creates mProgressDialog;
            // onProgressUpdate relies on that field.
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // The server-reported size is used as the divisor for the progress percent.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                String path = Global.getProviderFindFile(contInst).getPathEnviroment(contInst).toString();
                File file = new File(path);
                file.mkdirs();
                File outputFile = new File(file, "shahkarezehn.apk");
                // Any earlier download is removed so the new file starts empty.
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                FileOutputStream fos = new FileOutputStream(outputFile);

                byte[] data = new byte[1024];
                long total = 0;

                // The try-with-resources closes both the file stream and the network stream, even
                // when reading throws.
                try (fos; InputStream is = conexion.getInputStream()) {
                    while ((count = is.read(data)) != -1) {
                        total += count;
                        // Percent is bytes so far times 100 over the total; for example, 1024 of
                        // 2048 bytes gives 50.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        fos.write(data, 0, count);
                    }

                    fos.flush();
                }

                // A file that cannot be parsed as an APK, or that has another package name, is
                // deleted and reported as an error.
                if (!isPackageUpdate(outputFile)) {
                    outputFile.delete();
                    return "not an update of this app";
                }

            } catch (Exception e) {
                return e.toString();
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // Progress arrives as a string from publishProgress and is parsed back to an int for
            // the bar.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String error) {
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            if (error != null)
                Toast.makeText(contInst, "دانلود نسخه جدید انجام نشد", Toast.LENGTH_SHORT).show();
            String path = Global.getProviderFindFile(contInst).getPathEnviroment(contInst).toString();
            // doInstall runs after errors too, but its own isPackageUpdate check returns early
            // when the file was deleted or never written.
            doInstall(path, "/shahkarezehn.apk");
        }
    }


    /**
     * getPackageArchiveInfo yields null for a file that is not a readable APK, so such files count
     * as not an update.
     */
    private boolean isPackageUpdate(File apk) {
        PackageInfo info = getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        return info != null && getPackageName().equals(info.packageName);
    }

    private void doInstall(String filePath, String fileName) {

        Uri downloadedApk;
        Intent intent;

        if (!isPackageUpdate(new File(filePath + "/" + fileName)))
            return;

        // From Android N on, the file is shared through a FileProvider content URI with a read
        // grant. Older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            downloadedApk = FileProvider.getUriForFile(contInst, "garvidor.companyapp.shahkarezehn.provider", new File(filePath + "/" + fileName));
        } else {
            intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            downloadedApk = Uri.fromFile(new File(filePath + "/" + fileName));
        }

        // The APK MIME type makes the system route the intent to the package installer.
        intent.setDataAndType(downloadedApk, "application/vnd.android.package-archive");
        contInst.startActivity(intent);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // The dialog shows itself here and cannot be cancelled, so it stays up until
            // onPostExecute dismisses it.
            case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("در حال دانلود ...");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }


    public void tvGetApp() {
        new DownloadFileAsync().execute(link_app);
    }

    public void tvNotdl() {
        // Leaving without a download goes through onBackPressed, so a forced update closes the
        // whole task.
        onBackPressed();
    }


    public void tvGetApp_cafebazaar() {
        // Opens the app's details page only in the store app named here; if that app is absent, a
        // toast is shown instead.
        if (appInstalledOrNot(contInst, "com.farsitel.bazaar")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("bazaar://details?id=garvidor.companyapp.shahkarezehn"));
            intent.setPackage("com.farsitel.bazaar");
            startActivity(intent);
        } else
            Toast.makeText(contInst, "برای نصب اپ نیاز به نصب کافه بازار می باشد.",
                    Toast.LENGTH_SHORT).show();
    }

    public void tvGetApp_explorer() {

        if (!link_app.startsWith("http://") && !link_app.startsWith("https://"))
            link_app = "http://" + link_app;

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_app));
        startActivity(browserIntent);
    }

    public boolean appInstalledOrNot(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            // Any NameNotFoundException means the package is not installed, and the method returns
            // false.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so layout inflation in this activity passes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // For a "force" update, backing out also finishes every activity below this one in the
        // task, so the app cannot be used without updating.
        if (type.equals("force"))
            finishAffinity();
    }

    private void _bindViews() {

        richUpdate = findViewById(R.id.tvUpdate);
        getAppButton = findViewById(R.id.tvGetApp);
        getAppExplorerButton = findViewById(R.id.tvGetApp_explorer);
        getAppCafebazaarButton = findViewById(R.id.tvGetApp_cafebazaar);

        // Each button forwards to a private handler that calls the matching public tv method.
        findViewById(R.id.tvGetApp_explorer).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog_NewVersion.this.onExplorerClick(v);
                    }
                });

        findViewById(R.id.tvGetApp_cafebazaar).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog_NewVersion.this.onCafebazaarClick(v);
                    }
                });

        findViewById(R.id.tvGetApp).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog_NewVersion.this.onGetAppClick(v);
                    }
                });

        findViewById(R.id.tvNotdl).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog_NewVersion.this.onNotDownloadClick(v);
                    }
                });


    }

    private void onExplorerClick(View v) {
        tvGetApp_explorer();
    }


    private void onCafebazaarClick(View v) {
        tvGetApp_cafebazaar();
    }

    private void onGetAppClick(View v) {
        tvGetApp();
    }

    private void onNotDownloadClick(View v) {
        tvNotdl();
    }

}
