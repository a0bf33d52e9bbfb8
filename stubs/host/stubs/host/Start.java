/*
 * The start, not part of the app: runs the real app under Robolectric (the app's host here).
 * Host.setUp() starts the servers from stubs/, then MainListActivity is launched through
 * BaseApplication as Android would; it prints the album titles the home screen shows and saves
 * a screenshot to target/start-screen.png. Run it with the README's start command.
 */
package stubs.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvovia.fm.R;
import com.renvovia.fm.ui.MainListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Host.setUp();
        ActivityController<MainListActivity> controller = Robolectric.buildActivity(MainListActivity.class).setup();
        MainListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        List<ImageView> covers = new ArrayList<>();
        Host.idleUntil(() -> {
            titles.clear();
            covers.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView title = row.findViewById(R.id.item_grid_cate_name);
                if (title != null && title.getText().length() > 0) {
                    titles.add(title.getText().toString());
                    covers.add(row.findViewById(R.id.item_grid_cate_img));
                }
            }
            return !titles.isEmpty() && covers.stream().allMatch(cover -> cover.getDrawable() != null);
        }, 15_000);
        System.out.println("Home screen albums: " + titles);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
        controller.pause().stop().destroy();
    }
}
