package jp.co.soltalix.android.remix;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    @Test
    public void withoutConnectionSaysSo() {
        EsmActivity activity = Robolectric.buildActivity(EsmActivity.class).setup().get();
        assertEquals(activity.getString(R.string.err_msg_not_regist_url),
                ((TextView) activity.findViewById(R.id.loginDispLabel)).getText().toString());
    }
}
