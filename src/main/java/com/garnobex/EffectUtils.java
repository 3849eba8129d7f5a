package com.garnobex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.ArrayList;

/**
 * The online effects' listing, one entry per effect in each list, and the checks the effects
 * screen makes.
 */
public class EffectUtils {

    public static ArrayList<Integer> EffectIds = new ArrayList<>();
    public static ArrayList<String> EffectName = new ArrayList<>();
    public static ArrayList<Integer> Fps = new ArrayList<>();
    public static ArrayList<Integer> total_frame = new ArrayList<>();
    public static ArrayList<String> downloaded_thumb_url = new ArrayList<>();
    public static boolean isAppInstalled;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The file path of a file URI, else the DATA column of the row behind it.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return com.pelvetra.BitmapUtils.Utils.getRealPathFromURI(context, uri);
    }
}
