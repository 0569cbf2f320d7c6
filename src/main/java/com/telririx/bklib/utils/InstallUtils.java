/*
 * Checks whether a package is installed and opens an address with whichever app handles it.
 */
package com.telririx.bklib.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class InstallUtils {


    public static boolean isInstall(Context context, String packages) {

        PackageManager packageManager = context.getPackageManager();
        try {
            // Only whether the lookup succeeds matters; a missing package throws
            // NameNotFoundException, which is mapped to false.
            packageManager.getPackageInfo(packages, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public static void goToMarket(Context context, String address) {

        Uri uri = Uri.parse(address);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
