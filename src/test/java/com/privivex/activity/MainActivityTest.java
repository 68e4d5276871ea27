/*
 * Drives MainActivity through Robolectric. It checks the default amount and product list, the
 * spinner setting the product, and register unlocking the pay buttons. It also checks each
 * button's toast, the empty-product error, and Back.
 */
package com.privivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // setupActivity runs create through resume, so the views are laid out and the spinner
        // reports its first row.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click left queued on the main looper, such as toasts, before
        // the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsDefaultsAndProducts() {
        assertEquals("6.00", ((EditText) activity.findViewById(R.id.edit_money)).getText().toString());
        Spinner spinner = activity.findViewById(R.id.spinner_selection);
        assertEquals(3, spinner.getCount());
        // Rows come from ProductList.items in order, so row 1 is the 300-diamond entry.
        assertEquals("300 diamonds (30.00)", spinner.getItemAtPosition(1));
        assertFalse(activity.findViewById(R.id.button_interface_1).isEnabled());
    }

    @Test
    public void selectionSetsProduct() {
        ((Spinner) activity.findViewById(R.id.spinner_selection)).setSelection(1);
        // The spinner delivers onItemSelected through the main looper, so the fields change only
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PRODUCT_300", activity.productId);
        assertEquals("300 diamonds", activity.goodsName);
    }

    @Test
    public void registerUnlocksAndPaysUnpaid() {
        click(R.id.button_register);
        assertTrue(activity.findViewById(R.id.button_interface_1).isEnabled());
        assertFalse(activity.findViewById(R.id.button_register).isEnabled());
        // Register shows the pay listener's result toast with code 0.
        assertEquals("0: init ok", ShadowToast.getTextOfLatestToast());
        ((Spinner) activity.findViewById(R.id.spinner_selection)).setSelection(1);
        click(R.id.button_interface_1);
        // The first pay button reports code 1 with the selected product's id.
        assertEquals("1: unpaid: product PRODUCT_300", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit_money)).setText("30.00");
        click(R.id.button_interface_2);
        // The second button's toast carries the goods name and the amount typed into edit_money.
        assertEquals("1: unpaid: 300 diamonds for 30.00 {\"Gid\":\"GOODS_33\",\"Uid\":10043481}",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyProductIsAnError() {
        activity = Robolectric.buildActivity(MainActivity.class).create().get(); // spinner not laid out: no product yet
        click(R.id.button_register);
        click(R.id.button_interface_1);
        assertEquals("2: nothing to pay for", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesAndKillsProcess() {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
        // ShadowProcess records killProcess calls, so this confirms Back ended the app's own
        // process as well as finishing the activity.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
