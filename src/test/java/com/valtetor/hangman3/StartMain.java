/*
 * Runs the app instead of checking it, and leaves images and text behind. It starts the game
 * server, then MainActivity under Robolectric with native graphics on a fixed 360x640 dp screen.
 * It pumps the main looper for three more seconds, then saves PNGs of the window and of each
 * dialog fragment that has a dialog, and prints their visible texts. save and printTexts both take
 * a root view; printTexts walks the tree depth first.
 */
package com.valtetor.hangman3;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.valtetor.wsstub.GameServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the host's part. Starts the game server's stand-in, launches
 * MainActivity, lets start-up finish, writes the screen to target/start-screen.png and prints the
 * texts on screen. Runs only when asked: mvn -B test -Dtest=StartMain
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartMain {

    @Test
    public void start() throws Exception {
        // Started before the activity, so the app reaches the server during start-up.
        GameServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTest.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("csh.u_MF") != null);
        // a few seconds more for the title to type itself and the server's answer to arrive
        long end = System.currentTimeMillis() + 3000;
        // Wall-clock time bounds the loop. Each pass advances the looper 100 ms of virtual time,
        // then sleeps 20 ms so work on other threads, such as the server's reply, can post back.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }

        View screen = activity.getWindow().getDecorView();
        save(screen, new File("target/start-screen.png"));
        System.out.println("== screen (target/start-screen.png)");
        printTexts(screen);
        // Numbers the dialog files from 1, in fragment order.
        int n = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a dialog fragment that currently holds a Dialog has a window to capture.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View dialog = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                File file = new File("target/start-dialog-" + (++n) + ".png");
                save(dialog, file);
                System.out.println("== dialog " + f.getTag() + " (" + file + ")");
                printTexts(dialog);
            }
        }
    }

    private static void save(View view, File file) throws Exception {
        // The view must be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 does not matter for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // isShown is false below any hidden ancestor, so one check here cuts off the whole hidden
        // subtree.
        if (!view.isShown()) return;
        // Views with empty text print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
