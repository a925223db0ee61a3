/*
 * Builds a bare activity, passes an ApiException with code 200452 to
 * FeederBindHelper.showBindError, and checks that the latest dialog is showing with the
 * expired-code text in its message view.
 */
package app.account.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.soltalio.yflink.module.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.network.response.ApiException;

/** A bind error from the backend is shown to the user as the dialog its code stands for. */
@RunWith(RobolectricTestRunner.class)
public class FeederBindHelperTest {

    @Test
    public void expiredQrCodeShowsExpiredTips() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        FeederBindHelper.INSTANCE.showBindError(activity, new ApiException(200452, null));
        // Running the work queued on the main looper lets a dialog shown through it exist before
        // ShadowDialog is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The message view is looked up in the dialog, not the activity, since the text lives in
        // the dialog's own layout.
        TextView detail = dialog.findViewById(R.id.tv_message);
        assertEquals(activity.getString(R.string.resources_text_expire_code), detail.getText().toString());
    }
}
