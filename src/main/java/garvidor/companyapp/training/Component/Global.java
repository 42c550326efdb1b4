package garvidor.companyapp.training.Component;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;

import garvidor.companyapp.training.R;

/**
 * The application: the build's store flag, device and screen helpers, and the Dagger component
 * that hands the REST API to the screens.
 */
public class Global extends Application {

    /**
     * The store build: "product" is the Cafe Bazaar build, which updates through the store; any
     * other value is the build that downloads its updates itself.
     */
    public static String cafebazaar = "product";

    private GitHubComponent gitHubComponent;

    /**
     * Built on first use, on the server address of the system property server_url, else of the
     * server_url resource.
     */
    public GitHubComponent getGitHubComponent() {
        if (gitHubComponent == null) {
            String serverUrl = System.getProperty("server_url", getString(R.string.server_url));
            gitHubComponent = DaggerGitHubComponent.builder().netModule(new NetModule(serverUrl)).build();
        }
        return gitHubComponent;
    }

    /**
     * From Android 10 on, the app's own external folder needs no storage permission.
     */
    public static boolean checkNotNeedPermissionStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static ProviderFindFile getProviderFindFile(Context context) {
        return new ProviderFindFile();
    }

    /**
     * Finds the folder that downloads are saved to; the FileProvider shares it (xml/provider_paths).
     */
    public static class ProviderFindFile {
        public File getPathEnviroment(Context context) {
            return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
    }

    public static int getSizeScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getSizeScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean NetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The Wi-Fi interface's hardware address, or Android's placeholder where it is not readable.
     */
    public static String getMacAddr() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (!networkInterface.getName().equalsIgnoreCase("wlan0") || mac == null) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    builder.append(String.format("%02X:", b));
                }
                return builder.substring(0, builder.length() - 1);
            }
        } catch (Exception ignored) {
        }
        return "02:00:00:00:00:00";
    }
}
