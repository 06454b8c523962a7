package com.melderia.xy.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;

import com.melderia.xy.AppTestBase;
import com.melderia.xy.R;
import com.melderia.xy.activity.ImgConsultingActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Shared steps of the consultation and payment tests: log in, ask a doctor (seeded doctor 101), pick an image. */
public abstract class PayTestBase extends AppTestBase {

    /** The screen as the doctor page's link opens it. */
    static ImgConsultingActivity consult(int type, int price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgConsultingActivity.class)
                .putExtra("puserid", "101").putExtra("type", type).putExtra("price", price);
        return Robolectric.buildActivity(ImgConsultingActivity.class, intent).setup().get();
    }

    /** Sends a question and returns the screen it opens once the order is made. */
    static Intent ask(Activity activity, String question) {
        ((EditText) activity.findViewById(R.id.edit_sendcontent)).setText(question);
        activity.findViewById(R.id.text_custom).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the grid's add cell and returns one new image from the picker. */
    static void pickImage(Activity activity, int gridId) throws Exception {
        AdapterView<?> grid = activity.findViewById(gridId);
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("outputList", paths));
    }
}
