/*
 * Drives the app screen by screen under Robolectric rather than checking anything. start points
 * the two service base URLs in UserInfo at the app.url property. For each screen it builds the
 * activity from the intent that started it, lets the main looper settle, prints the screen's name
 * and saves a picture of it, then asks nextStarted for the following intent. The run ends once no
 * app screen starts within four seconds, so a screen that waits for input is the last one
 * captured. Screens are numbered from 1, and the number leads each PNG name so the files sort in
 * launch order.
 */
package com.dorbenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here, with Robolectric as its host: points the web service and the bill lookup
 * at -Dapp.url, launches the launcher activity, SplashScreen, then each activity the app starts
 * in turn, printing each screen's class and saving a PNG of it under target/screens/. The
 * README's start command runs it (mvn test -Dtest=AppHost); the plain test command does not.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppHost {

    @Test
    public void start() throws Exception {
        // String.replace swaps only the host part, so any path kept after it in the stored URLs
        // stays as it is.
        String url = System.getProperty("app.url", "http://127.0.0.1:8090");
        UserInfo.COMMON_URL = UserInfo.COMMON_URL.replace("https://topup-service.example", url);
        UserInfo.BILL_URL = UserInfo.BILL_URL.replace("https://billing.example", url);
        File screens = new File("target/screens");
        // mkdirs returns false when the directory already exists; the result is ignored, and the
        // FileOutputStream below throws if the directory could not be made.
        screens.mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class);
        for (int n = 1; intent != null; n++) {
            // buildActivity needs a Class, so the class is loaded from the intent's component
            // name; asSubclass throws ClassCastException if that class is not an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, postCreate, resume and visible, so
            // the decor view is laid out before it is drawn.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Runs everything posted to the main thread so far, so the capture shows its effects.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen " + n + ": " + screen.getName());
            View root = activity.getWindow().getDecorView();
            // The size is the decor view's laid-out size under the w360dp-h640dp qualifiers;
            // createBitmap throws if either side is zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(screens, n + "-" + screen.getSimpleName() + ".png"))) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            intent = nextStarted(4000);
        }
    }

    /**
     * The next screen of the app started within the given time, or null. Intents to the system,
     * such as a permission request, name no component and are passed over.
     */
    private static Intent nextStarted(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each call removes the intent it returns from the queue, so intents passed over here
            // are gone.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            // Idling and sleeping between polls lets background work finish and its posted results
            // run, which is what may start the next screen.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return null;
    }
}
