package com.c2s.yesmaa;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;

/**
 * The app's start in its host here (README): opens the manifest's launcher activity under
 * Robolectric against the backend stand-in, lets its requests finish and prints what the home
 * screen shows. Run on its own with -Dtest=LaunchApp; the test suite leaves it out.
 */
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> activity = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity home = open(main.setClassName(app, activity.getName()), activity);
        System.out.println("Started " + activity.getSimpleName() + " against " + System.getProperty("yesmaa.backend"));
        for (String text : texts(home.getWindow().getDecorView())) {
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
    }
}
