package com.lanrador.choicescript;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.lanrador.unsupervised.R;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void res() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("Unsupervised", c.getString(R.string.app_name));
        assertEquals("adfree", c.getResources().getStringArray(R.array.known_products)[0]);
        c.getAssets().open("mygame/index.html").close();
    }
}
