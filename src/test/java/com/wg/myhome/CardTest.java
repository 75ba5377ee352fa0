/*
 * Runs the card screens against a FakeLock through the real activities and adapters. Each entry in
 * lock.cards is {save code, card code, permission}. The tests cover listing and keeping local
 * names while dropping cards the lock no longer has, add and delete modes with their toasts, a
 * full list of 128 cards, and permission boxes on a double-lock device. open connects once per
 * test through the device list and then opens the manage screen.
 */
package com.wg.myhome;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.wg.myhome.model.CardModel;
import com.wg.myhome.ui.activity.CardAddActivity;
import com.wg.myhome.ui.activity.CardDecActivity;
import com.wg.myhome.ui.activity.CardManageActivity;
import com.wg.myhome.ui.pop.PopEdit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CardTest extends AppTestCase {

    private final FakeLock lock = new FakeLock(MAC);

    @Test
    public void theScreenListsTheLocksCardsKeepsNamesAndDropsGoneOnes() {
        for (int i = 1; i <= 4; i++) {
            // Four cards with save codes 1 to 4, consecutive codes and permission 3.
            lock.cards.add(new int[]{i, 0x12C8A0F0 + i, 3});
        }
        CardManageActivity screen = open();
        assertEquals(4, rows(screen).getAdapter().getCount());
        // Row 1 is the card with i = 2: 0x12C8A0F0 is 315138288, plus 2 gives 315138290.
        assertEquals("315138290", text(row(screen, 1), R.id.tv_code));
        // With the lock's default type the permission boxes are hidden.
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.lyt_perm).getVisibility());

        click(row(screen, 0), R.id.btn_rename);
        PopEdit.current.edtMsg.setText("Office");
        PopEdit.current.btnOk.performClick();
        // Index 1 is the card with save code 2; the next open must drop it.
        lock.cards.remove(1);
        screen = open();
        assertEquals(3, rows(screen).getAdapter().getCount());
        assertEquals("Office", text(row(screen, 0), R.id.tv_name));
        // After the removal, row 1 holds save code 3.
        assertEquals("3", text(row(screen, 1), R.id.tv_save_code));
        assertEquals(3, CardModel.getCardList(MAC).size());

        click(row(screen, 1), R.id.btn_delete);
        // The delete reaches the lock only after the popup is confirmed; idle(1000) lets the
        // screen reload its list.
        confirm();
        assertEquals(2, lock.cards.size());
        idle(1000);
        assertEquals(2, rows(screen).getAdapter().getCount());
        click(screen.getWindow().getDecorView(), R.id.btn_clear);
        confirm();
        assertTrue(lock.cards.isEmpty());
        idle(1000);
        assertEquals(0, rows(screen).getAdapter().getCount());
        assertTrue(CardModel.getCardList(MAC).isEmpty());
    }

    @Test
    public void addAndDeleteModesTellTheLockAndShowItsNotifications() {
        CardManageActivity screen = open();
        click(screen.getWindow().getDecorView(), R.id.btn_add);
        ActivityController<?> add = opened(screen, CardAddActivity.class);
        // A card shown to the lock in add mode; the toast gives its code unsigned, 0xA1B2C3D4 as
        // 2712847316.
        assertEquals(1, lock.presentCard(0xA1B2C3D4));
        idle(0);
        assertEquals(app.getString(R.string.fm_word_add_card_ok, "2712847316"), lastToast());
        // Stopping the add screen sends one 0x13 command to the lock, checked by the count below.
        add.pause().stop();
        idle(0);
        assertEquals(1, lock.count(0x13));

        click(screen.getWindow().getDecorView(), R.id.btn_dec);
        ActivityController<?> dec = opened(screen, CardDecActivity.class);
        // Removing in delete mode gives one toast per card; removing 0 gives the clear toast.
        assertTrue(lock.removeCard(1));
        idle(0);
        assertEquals(app.getString(R.string.fm_word_del_card_ok, "2712847316"), lastToast());
        assertTrue(lock.removeCard(0));
        idle(0);
        assertEquals(app.getString(R.string.fm_word_clear_card_ok), lastToast());
        dec.pause().stop();
        idle(0);
        assertEquals(2, lock.count(0x13));
    }

    @Test
    public void aLockWith128CardsListsThemAll() {
        for (int i = 1; i <= 128; i++) {
            // The codes end at 0xA1B2C3D4, so the last row, index 127, shows 2712847316.
            lock.cards.add(new int[]{i, 0xA1B2C3D4 - 128 + i, 3});
        }
        CardManageActivity screen = open();
        assertEquals(128, rows(screen).getAdapter().getCount());
        assertEquals("2712847316", text(row(screen, 127), R.id.tv_code));
    }

    @Test
    public void onADoubleLockABoxChangesOnlyWhenTheLockAgrees() {
        // This type makes the lock a double-lock device, as the visible layout below shows.
        lock.deviceType = 0x12;
        // One card whose permission 1 is lock 1 only.
        lock.cards.add(new int[]{1, 1, 1});
        CardManageActivity screen = open();
        View row = row(screen, 0);
        CheckBox lock1 = row.findViewById(R.id.ck_lock1);
        CheckBox lock2 = row.findViewById(R.id.ck_lock2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.lyt_perm).getVisibility());
        assertTrue(lock1.isChecked());

        lock2.performClick();
        // Right after the click the box is back to unticked; it becomes ticked only once the
        // lock's reply runs on idle.
        assertFalse(lock2.isChecked());
        idle(0);
        assertTrue(lock2.isChecked());
        assertArrayEquals(new byte[]{(byte) 0xFF, 4, 0x1A, 0, 1, 3, (byte) 0xFD}, lock.last(0x1A));
        assertEquals(3, lock.cards.get(0)[2]);
        assertEquals(3, CardModel.getCardList(MAC).get(0).getLockPermission());

        // With the card gone from the lock, the request to take lock 1 away is not agreed: the box
        // stays ticked and the stored permission stays 3.
        lock.cards.clear();
        lock1.performClick();
        idle(0);
        assertTrue(lock1.isChecked());
        assertEquals(3, CardModel.getCardList(MAC).get(0).getLockPermission());
    }

    private CardManageActivity open() {
        // Connects only on the first open of a test; the row click sets App.currentDevice.
        if (App.currentDevice == null) {
            connectedList(lock);
        }
        CardManageActivity screen = Robolectric.buildActivity(CardManageActivity.class).setup().get();
        // Gives the screen a second to fetch the list from the lock.
        idle(1000);
        return screen;
    }


    private static ListView rows(CardManageActivity screen) {
        return screen.findViewById(R.id.lv_card_list);
    }

    private static View row(CardManageActivity screen, int i) {
        return rows(screen).getAdapter().getView(i, null, rows(screen));
    }
}
