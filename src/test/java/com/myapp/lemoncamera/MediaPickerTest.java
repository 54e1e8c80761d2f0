/*
 * Robolectric tests of the app's picking flows. DIYActivity's add button starts an image content
 * picker, asking for read-storage permission first when it is missing, and a cancelled pick leaves
 * the photo view empty. The home screen's chooser dialog opens DIYActivity from its second item,
 * and DateUtils.parseTime rejects a slash-separated date. Each test builds its activity with
 * setup(), so it is created, started and resumed before any click is simulated.
 */
package com.myapp.lemoncamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.myapp.config.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.ParseException;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {

    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    @Test
    public void cancelledPickLeavesPhotoEmpty() {
        // The permission is granted before the activity is built so the click can reach the picker
        // at once, leaving an intent for getNextStartedActivityForResult to return.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        DIYActivity activity = Robolectric.buildActivity(DIYActivity.class).setup().get();
        activity.findViewById(R.id.btn_add).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Feeding the started intent back with RESULT_CANCELED and no data plays the picker's
        // cancel into the activity; the photo view must still hold no drawable afterwards.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertNull(((ImageView) activity.findViewById(R.id.pv)).getDrawable());
    }

    @Test
    public void missingPermissionIsAskedThenPickerOpens() {
        DIYActivity activity = Robolectric.buildActivity(DIYActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btn_add).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertNotEquals(110, request.requestCode);
        // Drops whatever the click may have started, so the intent read after the grant can only
        // come from onRequestPermissionsResult.
        shadow.clearNextStartedActivities();
        // Granting on the application shadow makes later permission checks succeed; the result
        // array passed below does not change those checks by itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent started = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        assertEquals("image/*", started.getType());
    }

    @Test
    public void homeChooserItemOneOpensDiy() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ll_clear).performClick();
        // Runs the main looper's pending tasks so anything the click posted, such as showing the
        // dialog, has happened before getLatestDialog is called.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Child 1 of the dialog's list is its second row, and clicking it must start DIYActivity.
        dialog.getRecyclerView().getChildAt(1).performClick();
        assertEquals(DIYActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test(expected = ParseException.class)
    public void badDateThrows() throws ParseException {
        // The test passes only if parseTime throws ParseException for this string; returning
        // normally or throwing anything else fails it.
        DateUtils.parseTime("2021/09/05 18:00");
    }
}
