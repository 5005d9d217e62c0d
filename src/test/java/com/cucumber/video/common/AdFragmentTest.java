/*
 * Checks the case where ads are on but none are available. Ads are switched on, the ad SDK manager
 * is initialized and MainActivity is opened. A tap on Page1Fragment's image must still open
 * DetailActivity. In EditFragment, tapping the first item and choosing 观看视频 in the dialog must
 * lead to the no-video toast, after which the feature reports itself unlocked. Ads are switched
 * off again afterwards because AdConfig is static and other test classes expect them off.
 */
package com.cucumber.video.common;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cucumber.video.MainActivity;
import com.cucumber.video.TestSupport;
import com.cucumber.video.ad.AdConfig;
import com.cucumber.video.ad.AdSdkManager;
import com.cucumber.video.ui.EditFragment;
import com.cucumber.video.ui.Page1Fragment;
import com.cucumber.video.ui.second.DetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xin.cucumber.video.R;

/** Ads on, but the ad network has none to give: taps still act, and a locked feature gets unlocked. */
@RunWith(RobolectricTestRunner.class)
public class AdFragmentTest {

    private static View withText(View v, String text) {
        // Depth-first search for the first view whose text equals the given string exactly;
        // returns null when none does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Picks the first attached fragment of the given type; get() throws NoSuchElementException
        // if there is none.
        return type.cast(main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    @After
    public void tearDown() {
        // Runs whether the test passes or fails, so AdConfig's static flag never leaks into later
        // tests.
        AdConfig.adDisabled = true; // later tests run with ads off
    }

    @Test
    public void noAdStillRunsTheTapAndUnlocks() {
        AdConfig.adDisabled = false;
        // The callback does nothing; the test only needs the manager initialized before
        // MainActivity asks for ads.
        AdSdkManager.init(new TTAdSdk.Callback() {
            public void success() { }
            public void fail(int code, String msg) { }
        });
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        page(main, Page1Fragment.class).getView().findViewById(R.id.iv).performClick();
        // StartFlowTest.next idles the looper until an activity is started, so this also covers a
        // tap that first waits on an ad request.
        assertEquals(DetailActivity.class.getName(), StartFlowTest.next(main).getComponent().getClassName());

        EditFragment edit = page(main, EditFragment.class);
        RecyclerView rv = edit.getView().findViewById(R.id.rv);
        assertFalse(edit.isFeatureUnlocked());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The dialog button is found by its text rather than by a view id.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "观看视频").performClick();
        // The unlock happens on the path where no video is available; waitFor keeps idling the
        // looper until that toast appears.
        TestSupport.waitFor(() -> "暂无视频，已为你解锁壁纸".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFeatureUnlocked());
    }
}
