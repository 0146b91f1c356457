/*
 * Boots the app in Robolectric against a seeded StubServer and follows its chain of activity
 * starts from the package's launch intent: each activity is built and set up, then the main looper
 * runs until that activity starts another, and the loop moves on. When no further start comes
 * before runUntil gives up, the last activity's window, plus the latest dialog if still showing,
 * is printed as its visible texts and drawn into one PNG.
 */
package example;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.sns.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would (README, "Start the app"): the stand-in server on this
 * machine, the launcher through Robolectric, the main looper run; then prints the texts on
 * screen and writes target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // seed() fills the server before its port is read and printed.
        System.out.println("stand-in server: http://127.0.0.1:" + AppHarness.start().seed().port());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // follows the activities the app starts until it settles
        while (intent != null) {
            // The class comes from the intent's component; asSubclass throws if that class is not
            // an Activity.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("opened " + activity.getClass().getSimpleName());
            // One-element array because the lambda cannot assign a local variable; it stays null
            // when runUntil times out, which ends the loop.
            Intent[] started = new Intent[1];
            AppHarness.runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            intent = started[0];
        }
        View screen = activity.getWindow().getDecorView();
        // Taken before drawing; it is null when the app never opened a dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            printTexts(window);
            // Translucent black over the screen, alpha 0x99 of 0xFF, dims it behind the dialog.
            canvas.drawColor(0x99000000);
            // Centres the dialog: a 720-pixel screen and a 600-pixel dialog shift it right by 60.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/screen.png");
    }

    private static void printTexts(View view) {
        // isShown also requires every ancestor to be visible; texts print depth-first in child
        // order, empty ones skipped.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
