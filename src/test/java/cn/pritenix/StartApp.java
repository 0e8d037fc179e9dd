package cn.pritenix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import apiserver.StandIn;

/**
 * Opens the app the way a user does: the manifest's Application, then the launcher activity and the screens
 * it leads to, against the API stand-in at the release address (apiserver.StandIn). Prints what each screen
 * shows and saves it as target/start/N-Name.png.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public final StandIn standIn = new StandIn();

    private static final String EMAIL = "ann@example.org";
    private static final String PASSWORD = "pw123456";

    private int screen;

    /** A new phone: the splash leads to the guide. */
    @Test
    public void open() throws Exception {
        standIn.onScreen(activity -> show("", activity));
        standIn.launch();
    }

    /** An account made and named on the stand-in, signed in through the app's screens: home shows what the stand-in holds. */
    @Test
    public void openSignedIn() throws Exception {
        standIn.signUp(EMAIL, PASSWORD, "Ann");
        standIn.onScreen(activity -> show("signed-in-", activity));
        standIn.signIn(EMAIL, PASSWORD);
    }

    private void show(String prefix, Activity activity) {
        View root = activity.getWindow().getDecorView();
        screen++;
        System.out.println("Screen " + screen + ": " + activity.getClass().getName());
        print(root, "  ");
        save(root, new File("target/start/" + prefix + screen + "-" + activity.getClass().getSimpleName() + ".png"));
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static void save(View view, File file) {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("  saved " + file);
    }
}
