/*
 * Stand-in for com.tencent.tauth.Tencent of the QQ SDK, which no registry serves (QQ itself is a
 * host app that can't be had here). Only the calls the app makes: the instance for its app id, and whether
 * the QQ app is installed, answered from the package manager (so false wherever QQ is absent).
 */
package com.tencent.tauth;

import android.content.Context;
import android.content.pm.PackageManager;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        // The app id and context are ignored in this stub; the QQ SDK binds the instance it
        // returns to the app id.
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
