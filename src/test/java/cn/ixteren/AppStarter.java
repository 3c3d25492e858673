/*
 * Runs the home screen in Robolectric against the backend replacement and records what it shows.
 * The activity is driven through setup, and the code waits until the room list has data and
 * laid-out rows. The decor view is then walked for visible text and drawn into a bitmap.
 */
package cn.ixteren;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixteren.activity.YYSMainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (the host's part, not a test): starts the backend replacement, then the launcher under
 * Robolectric, prints the texts that the home screen shows and saves it as target/home.png.
 * Run with: mvn test -Dtest=AppStarter
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStarter {

    @Test
    public void start() throws Exception {
        TestUtil.startBackend();
        Activity activity = Robolectric.buildActivity(YYSMainTabActivity.class).setup().get();
        RecyclerView rooms = activity.findViewById(R.id.mRoomRecyclerView);
        // Item count means the data arrived, and child count means rows were laid out, so the text
        // walk and the drawing both include them.
        TestUtil.waitFor(() -> rooms.getAdapter().getItemCount() > 0 && rooms.getChildCount() > 0);
        View root = activity.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        collect(root, shown);
        System.out.println("== The home screen shows:\n" + shown);
        // The bitmap takes the decor view's size after layout; the class's native graphics mode
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; try-with-resources closes the file even
        // if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks depth first in child order and skips any subtree that is INVISIBLE or GONE; text views
     * with empty text add nothing.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
