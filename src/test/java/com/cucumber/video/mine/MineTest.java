/*
 * Drives the "mine" section's screens in Robolectric: the feedback form, the ICP record lookup
 * against the local test server, the name-and-ID form that leads to the check screen, and the
 * fragment entry that chooses between those two screens by what is saved. Each test builds its
 * screens directly, clicks views with performClick and reads results from toasts, view text, text
 * colours and the shadow's queue of started intents. The @Before step resets Butter Knife's click
 * flag, and idle() runs posted main-looper work between clicks so that later clicks are not
 * swallowed.
 */
package com.cucumber.video.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cucumber.video.TestSupport;
import com.cucumber.video.ui.second.Authentication;
import com.cucumber.video.ui.second.CheckIdCardActivity;
import com.cucumber.video.util.PreferenceHelper;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import xin.cucumber.video.R;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void enableClicks() throws Exception {
        // Butter Knife re-enables clicks by a post that an earlier test may have left unrun.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The flag is a private static field, so access has to be opened before writing it;
        // setBoolean takes null as its target because no instance is involved.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static void idle() {
        // Runs every task already queued on the paused main looper, including the post that
        // re-enables clicks after a Butter Knife click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent intent(Class<?> cls) {
        // Builds an explicit intent for cls on the test application context, used as the launch
        // intent passed to buildActivity.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void feedbackNeedsOneFilledField() {
        AdviceActivity a = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        View submit = a.findViewById(R.id.btnSubmit);
        ((EditText) a.findViewById(R.id.edit_des)).setText("  ");
        submit.performClick();
        assertFalse(a.isFinishing());
        assertEquals("未输入反馈建议及联系方式", ShadowToast.getTextOfLatestToast());
        // Lets the debounce post run; without it the next performClick would be dropped and the
        // activity would not finish.
        idle();
        ((EditText) a.findViewById(R.id.edit_phone)).setText("13800000000");
        submit.performClick();
        assertTrue(a.isFinishing());
        assertEquals("反馈已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void icpLookupShowsRecordThenRedTextForUnknownName() {
        TestSupport.startServer();
        ProviderActivity a = Robolectric.buildActivity(ProviderActivity.class,
                intent(ProviderActivity.class).putExtra("provider", "粤ICP备2024251882号-8A")).setup().get();
        TextView result = a.findViewById(R.id.result);
        TestSupport.waitFor(() -> result.length() > 0);
        assertTrue(result.getText().toString().contains("App名称: 黄瓜视频工具"));
        assertEquals(Color.parseColor("#2E00E5"), result.getCurrentTextColor());

        ((EditText) a.findViewById(R.id.search)).setText(" 无此应用 ");
        a.findViewById(R.id.qib_search).performClick();
        TestSupport.waitFor(() -> result.getCurrentTextColor() == Color.parseColor("#FF0606"));
        assertEquals("App未备案/备案号填写错误", result.getText().toString());
    }

    @Test
    public void authenticationChecksNameAndIdThenCheckScreenShowsThem() {
        Authentication a = Robolectric.buildActivity(Authentication.class,
                intent(Authentication.class).putExtra("type", 1)).setup().get();
        EditText name = a.findViewById(R.id.et_name);
        EditText id = a.findViewById(R.id.et_id);
        View sure = a.findViewById(R.id.qtv_sure);
        // The confirm button stays unclickable until both fields pass the checks.
        assertFalse(sure.isClickable());
        name.setText("张三");
        id.setText("110105194912310021"); // wrong check code
        assertFalse(sure.isClickable());
        // A 15-digit number is accepted even though it has no check character.
        id.setText("110105491231002"); // 15 digits
        assertTrue(sure.isClickable());
        // A name in Latin letters turns the button off again.
        name.setText("Zhang");
        assertFalse(sure.isClickable());
        name.setText("张三");
        // A lowercase x as the last character is accepted.
        id.setText("11010519491231002x");
        assertTrue(sure.isClickable());

        sure.performClick();
        // Advances the looper clock by ten seconds so that delayed work queued by the click runs
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(a).getNextStartedActivity();
        CheckIdCardActivity c = Robolectric.buildActivity(CheckIdCardActivity.class, next).setup().get();
        assertEquals("姓名：张三", ((TextView) c.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("身份证号码：11010519491231002x", ((TextView) c.findViewById(R.id.tv_id)).getText().toString());
    }

    @Test
    public void checkEntryOpensAuthenticationUntilSomethingIsSaved() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set on the host before the fragment is added, so the fragment's views
        // inflate under the app theme.
        host.setTheme(R.style.AppTheme);
        MineFragment f = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View check = f.requireView().findViewById(R.id.qib_check);
        check.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so the later check
        // sees only the second click's screen.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(Authentication.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));

        // Writes to the same "status" store the fragment reads; a saved name and ID turn the entry
        // into a link to the check screen.
        PreferenceHelper sp = new PreferenceHelper(host, "status");
        sp.putString("name", "张三");
        sp.putString("id", "110105491231002");
        // Lets the click-enable post from the first click run before clicking again.
        idle();
        check.performClick();
        assertEquals(CheckIdCardActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
