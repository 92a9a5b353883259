package com.sellatra.tricevendor.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picked dish image as the dish form and its preview keep it: stored, replaced, read back, cleared. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void dishImageIsStoredReplacedAndCleared() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        assertNull(db.getImage());

        db.updateImage("profile", new byte[]{1, 2, 3});
        assertArrayEquals(new byte[]{1, 2, 3}, db.getImage());

        // a second pick replaces the first image instead of adding a row before it
        db.updateImage("profile", new byte[]{4, 5});
        assertArrayEquals(new byte[]{4, 5}, db.getImage());
        db.updateImage("cover", new byte[]{6});
        assertArrayEquals(new byte[]{6}, db.getImage());

        db.deleteAllCart();
        assertNull(db.getImage());
    }
}
