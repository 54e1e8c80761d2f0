/*
 * A single Robolectric test that finds the launcher activity through the package manager and
 * starts it. It then runs the main looper until pending work is done, captures a screenshot and
 * writes it as a PNG under the build output folder.
 */
package com.myapp.lemoncamera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part under Robolectric. Resolves the manifest's launcher activity,
 * starts it as the system would (Robolectric creates the real App from the manifest) and saves
 * what shows, dialogs included, as target/launch.png. Run it with: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // The resolved component is set on the intent so the activity receives an explicit intent,
        // as it would from a real launch.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup();
        // Idling the paused main looper runs posted tasks, so dialogs shown after setup appear in
        // the screenshot.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap screen = InstrumentationRegistry.getInstrumentation().getUiAutomation().takeScreenshot();
        File png = new File("target", "launch.png");
        // Creates the target folder in case the build has not made it yet.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launcher: " + info.activityInfo.name + " shown, saved " + png.getAbsolutePath());
    }
}
