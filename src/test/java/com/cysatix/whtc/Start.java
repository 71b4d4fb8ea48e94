package com.cysatix.whtc;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program the way Android would, with Robolectric as the host (README, "Start"): the
 * replacement server, the manifest's Application, then the launcher activity or the one named by
 * -Dstart.activity (as `am start -n` would). It lets start-up run, prints the visible texts of the
 * screen reached and writes a PNG of it (-Dstart.png, default target/start.png).
 * Left out of `mvn test`; run with `mvn test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static final String LAUNCHER = "com.zenvetia.xdpark.ui.activity.gloableactivity.WelcomeActivity";

    @Test
    public void start() throws Exception {
        // The replacement server (stubs/server), through reflection while it is on the left-out list.
        Class.forName("server.ReplacementServer").getMethod("start").invoke(null);
        String name = System.getProperty("start.activity", LAUNCHER);
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        List<View> behind = new ArrayList<>();
        // Follow the screens that start-up opens, as Android would bring each to the front.
        for (int i = 0; i < 10; i++) {
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextClass =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            behind.add(activity.getWindow().getDecorView());
            activity = Robolectric.buildActivity(nextClass, next).setup().get();
            settle();
        }

        List<View> roots = rootViews();
        roots.removeAll(behind);
        // A dialog shown in onCreate is added before the activity's own window: the activity goes first.
        View front = activity.getWindow().getDecorView();
        if (roots.remove(front)) {
            roots.add(0, front);
        }
        StringBuilder texts = new StringBuilder();
        for (View root : roots) {
            collectTexts(root, texts);
        }
        System.out.println("Started " + name + "; screen reached: " + activity.getClass().getName());
        System.out.print(texts);

        int w = 0;
        int h = 0;
        for (View root : roots) {
            w = Math.max(w, root.getWidth());
            h = Math.max(h, root.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            int save = canvas.save();
            canvas.translate((w - root.getWidth()) / 2f, (h - root.getHeight()) / 2f);
            if (root != roots.get(0)) {
                canvas.drawColor(0x66000000);
            }
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png);
    }

    /** Lets the main looper and background work run for two seconds. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Every window on screen, the activity's first, then dialogs and pop-ups in the order shown. */
    @SuppressWarnings("unchecked")
    private static List<View> rootViews() throws ReflectiveOperationException {
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> out = new ArrayList<>();
        for (View v : (List<View>) views.get(WindowManagerGlobal.getInstance())) {
            if (v.isShown()) {
                out.add(v);
            }
        }
        return out;
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append("  ").append(text.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
