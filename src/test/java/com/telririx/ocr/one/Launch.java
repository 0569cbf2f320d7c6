/*
 * Starts the home screen through AppRunner and waits for UserContact.vipList to be set. It then
 * prints the texts on the screen and on any dialog still showing, and draws the window into
 * target/launch.png.
 */
package com.telririx.ocr.one;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program in its host, Robolectric, as the launcher would (`mvn -q test -Dtest=Launch`):
 * the backend stand-in, the launcher activity, the texts on screen, and target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Activity activity = AppRunner.start();
        // The result of settle is not asserted, so the run goes on to print and draw either way.
        AppRunner.settle(() -> com.telririx.bklib.utils.UserContact.vipList != null);
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + AppRunner.texts(screen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + AppRunner.texts(dialog.getWindow().getDecorView()));
        }
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/launch.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launch.png");
    }
}
