package com.c2s.yesmaa;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.c2s.yesmaa.Models.USER;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefManager;
import com.c2s.yesmaa.VollePacks.VolleySingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import shopbackend.ShopBackend;

/**
 * Runs the app's screens under Robolectric against the backend stand-in, started once and
 * reached through the app's base-address setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ShopBackend backend;
    protected Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = ShopBackend.start(0);
            System.setProperty("yesmaa.backend", "http://127.0.0.1:" + backend.port() + "/");
        }
    }

    @Before
    public void freshApp() {
        // The app keeps its preferences helper as a singleton; each test has a new application.
        ReflectionHelpers.setStaticField(SharedPrefManager.class, "mInstance", null);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        settle();
    }

    private static int users;

    /** Registers a new user with the stand-in and stores it as logged in; returns its login id. */
    protected String newLoggedInUser() throws java.io.IOException {
        String login = "70000" + String.format("%05d", ++users);
        java.net.URLConnection register = new java.net.URL(System.getProperty("yesmaa.backend") + "register").openConnection();
        register.setDoOutput(true);
        register.getOutputStream().write(("bcommerce=Test%20Shop&username=user" + login + "&bid=" + login
                + "&bpass=pw&pincode=110001&Add=Delhi").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        register.getInputStream().close();
        logIn(login);
        return login;
    }

    /** Stores a user as a login through the stand-in does. */
    protected void logIn(String loginId) {
        ShopBackend.User user = backend.user(loginId);
        SharedPrefManager.getInstance(app).Login(new USER(user.status, user.username, user.login, user.gender,
                user.name, user.id, user.prodId, user.coverphoto, user.profilephoto));
        SharedPrefManager.getInstance(app).updatePassword(new USER(user.password));
    }

    /** Runs a step while the backend stand-in is stopped, then starts it again on its port. */
    protected static void withBackendDown(Runnable step) throws java.io.IOException {
        int port = backend.port();
        backend.stop();
        try {
            step.run();
        } finally {
            backend = ShopBackend.start(port);
        }
    }

    /** Asks the backend stand-in directly, as another device would. */
    protected static String call(String pathAndQuery) throws java.io.IOException {
        java.net.URL url = new java.net.URL(System.getProperty("yesmaa.backend") + pathAndQuery);
        try (java.io.InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    protected <T extends Activity> T open(Class<T> activityClass) {
        return open(new Intent(app, activityClass), activityClass);
    }

    protected <T extends Activity> T open(Intent intent, Class<T> activityClass) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        settle();
        return controller.get();
    }

    /** Opens the screen the given activity started last, as Android would. */
    protected <T extends Activity> T openNext(Activity from, Class<T> activityClass) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(activityClass.getName())) {
            throw new AssertionError("expected " + activityClass.getSimpleName() + " to start, got " + next);
        }
        return open(next, activityClass);
    }

    /** Lets every request of the app finish and its answer reach the screens. */
    protected void settle() {
        long deadline = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            quiet = pending() == 0 ? quiet + 1 : 0;
            if (quiet == 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private static int pending() {
        int count = 0;
        Object volley = ReflectionHelpers.getStaticField(VolleySingleton.class, "mInstance");
        if (volley != null) {
            count += requests(ReflectionHelpers.getField(volley, "mRequestQueue"));
        }
        Object multipart = ReflectionHelpers.getStaticField(com.bikomobile.multipart.Multipart.class, "requestQueue");
        if (multipart != null) {
            count += requests(multipart);
        }
        return count;
    }

    private static int requests(Object queue) {
        Collection<?> current = ReflectionHelpers.getField(queue, "mCurrentRequests");
        synchronized (current) {
            return current.size();
        }
    }

    /** Taps a row of a list as a finger would. */
    protected void tapRow(RecyclerView list, int position) {
        // apart from the last tap by more than the double-tap timeout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The row shown at a position of a list. */
    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The text of one view in each row of a list. */
    protected List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Every text a view tree shows, in order. */
    protected static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
