/*
 * Checks what the app keeps in its database across reloads: the device list through
 * saveDeviceList() and onCreate(), and fingerprint and card records kept per lock. The two record
 * tests follow the same steps. Each saves five records for three MACs with save codes 2, 1, 0, 3
 * and -1, then checks which records come back for MAC and in what order, and that lookup by MAC
 * and save code and deletion work.
 */
package com.wg.myhome;

import com.wg.myhome.model.CardModel;
import com.wg.myhome.model.DeviceDataModel;
import com.wg.myhome.model.FingerPrintModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StorageTest extends AppTestCase {

    @Test
    public void deviceListComesBackAfterARestartAsItWasSavedButDisconnectedAndLocked() {
        saveLock("AA:AA:AA:AA:AA:AA", "BK-Gone");
        DeviceDataModel lock = saveLock(MAC, "BK-Door");
        lock.setDcCustomName("Front");
        lock.setDeviceType((byte) 0x12);
        lock.setSaveLoginPwd(true);
        lock.setLoginPwd("123456");
        lock.setSavePublicUnlockPwd(true);
        lock.setLastTimePublicUnlockSuccess(true);
        lock.setPublicUnlockPwd("4321");
        lock.setConnected(true);
        lock.setLocked(false);
        // The first lock saved is dropped before saving, so the stored list must come back holding
        // only BK-Door.
        App.deviceList.remove(0);
        app.saveDeviceList();

        App.deviceList = new ArrayList<>();
        app.onCreate();
        // The reload does not bring back connected and unlocked: the loaded copy is disconnected
        // and locked, so the expected model is changed to match before the two are compared
        // through toString().
        lock.setConnected(false);
        lock.setLocked(true);
        assertEquals(1, App.deviceList.size());
        assertEquals(lock.toString(), App.deviceList.get(0).toString());
    }

    @Test
    public void fingerprintsAreKeptPerLockInSaveCodeOrder() {
        for (String[] f : new String[][]{{MAC, "2"}, {MAC, "1"}, {"BB", "0"}, {"", "3"}, {MAC, "-1"}}) {
            FingerPrintModel m = new FingerPrintModel();
            m.reset();
            m.setMac(f[0]);
            m.setSaveCode(Integer.parseInt(f[1]));
            m.setName("finger " + f[1]);
            m.setFingPrintCode(7);
            m.setLockPermission(3);
            app.saveFingerPrintInfo(m);
        }
        List<FingerPrintModel> list = app.getFingerPrintList(MAC);
        // Only save codes 1 and 2 of MAC come back, in ascending order. The -1 record is left out,
        // and an empty MAC gets nothing even though one record was saved under it.
        assertEquals(2, list.size());
        assertEquals(1, list.get(0).getSaveCode());
        assertEquals(2, list.get(1).getSaveCode());
        assertTrue(app.getFingerPrintList("").isEmpty());
        // A single record is looked up by its MAC, an underscore and its save code.
        FingerPrintModel two = app.getFingerPrint(MAC + "_2");
        assertEquals(list.get(1).toString(), two.toString());
        assertEquals("finger 2", two.getName());

        app.delFingerPrintInfo(two);
        assertNull(app.getFingerPrint(MAC + "_2"));
        assertEquals(1, app.getFingerPrintList(MAC).size());
    }

    @Test
    public void cardsAreKeptPerLockInSaveCodeOrder() {
        for (String[] c : new String[][]{{MAC, "2"}, {MAC, "1"}, {"BB", "0"}, {"", "3"}, {MAC, "-1"}}) {
            CardModel m = new CardModel();
            m.reset();
            m.setMac(c[0]);
            m.setSaveCode(Integer.parseInt(c[1]));
            m.setName("card " + c[1]);
            m.setCardCode(0x01020304);
            m.setLockPermission(2);
            CardModel.saveCardInfo(m);
        }
        List<CardModel> list = CardModel.getCardList(MAC);
        assertEquals(2, list.size());
        assertEquals(1, list.get(0).getSaveCode());
        assertEquals(2, list.get(1).getSaveCode());
        assertTrue(CardModel.getCardList("").isEmpty());
        CardModel two = CardModel.getCard(MAC + "_2");
        assertEquals(list.get(1).toString(), two.toString());
        assertEquals(0x01020304, two.getCardCode());

        CardModel.delCardInfo(two);
        assertNull(CardModel.getCard(MAC + "_2"));
        assertEquals(1, CardModel.getCardList(MAC).size());
    }
}
