/*
 * Checks how CmdMaker and CmdParam lay out outgoing frames and which incoming replies
 * App.ParseRecvData accepts. The effect of a 0x28 reply on the current device's type serves as the
 * sign that a reply was read.
 */
package com.wg.myhome;

import com.wg.myhome.cmd.CmdMaker;
import com.wg.myhome.cmd.CmdParam;
import com.wg.myhome.model.DeviceDataModel;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class FrameTest extends AppTestCase {

    @Test
    public void framesAreLaidOutHeadLengthCommandParamsEnd() {
        // A frame is 0xFF, a length byte, the command, its parameters and 0xFD; the length counts
        // the command plus its parameters, so three array bytes give 4. The common heartbeat has
        // no such framing.
        assertArrayEquals(b(0xFF, 1, 0x28, 0xFD), CmdMaker.getCmdNoParam((byte) 0x28));
        assertArrayEquals(b(0xFF, 2, 0x24, 5, 0xFD), CmdMaker.getCmdOneByte((byte) 0x24, (byte) 5));
        assertArrayEquals(b(0xFF, 3, 4, 0x81, 0xFE, 0xFD), CmdMaker.getCmdOneInt16((byte) 4, (short) 0x81FE));
        assertArrayEquals(b(0xFF, 4, 0x21, 1, 2, 3, 0xFD), CmdMaker.getCmdWithByteArray((byte) 0x21, b(1, 2, 3)));
        assertArrayEquals(b(0x55, 0xAA), CmdMaker.getCmdCommonHeartBeat((byte) 0x55, (byte) 0xAA));

        CmdParam p = new CmdParam();
        p.putByte((byte) 9);
        p.putShort((short) 0x0102);
        p.putInt(0x03040506);
        assertArrayEquals(b(9, 1, 2, 3, 4, 5, 6), p.getParam());
        // putShort and putInt write the high byte first, and each byte is then printed as a
        // decimal number in turn, so 9, 1, 2 ... 6 read "9123456".
        assertEquals("9123456", p.asIntToString());
        p = new CmdParam();
        p.putByteArray("V1.0".getBytes());
        assertEquals("V1.0", p.asUTF8ToString());
    }

    @Test
    public void replyIsIgnoredWhenTooShortMisframedOrOfTheWrongLengthForItsCommand() {
        App.currentDevice = new DeviceDataModel();
        int[][] ignored = {
                {0xFF, 3, 0x28},                       // under 4 bytes
                {0xFF, 3, 0x28, 0, 0xFE},              // fewer bytes than its length says
                {0xFF, 0, 0x28, 0, 0x12, 0xFE},        // no length
                {0x00, 3, 0x28, 0, 0x12, 0x00},        // bad head and tail
                {0xFF, 2, 0x28, 0, 0xFE},              // one param byte short for 0x28
                {0xFF, 4, 0x28, 0, 0x12, 0, 0xFE},     // one param byte over
        };
        for (int[] frame : ignored) {
            App.ParseRecvData(b(frame));
            // A fresh DeviceDataModel reads type 0, so any frame that got parsed would show up
            // here as a change.
            assertEquals(0, App.currentDevice.getDeviceType());
        }
        // A bad head alone or a bad tail alone is still read, as the code is written.
        App.ParseRecvData(b(0x00, 3, 0x28, 0, 0x12, 0xFE));
        assertEquals(0x12, App.currentDevice.getDeviceType());
        App.ParseRecvData(b(0xFF, 3, 0x28, 0, 0x13, 0x00));
        assertEquals(0x13, App.currentDevice.getDeviceType());
    }

    /**
     * Keeps only the low byte of each int, so values such as 0xFF and 0xFD need no casts at the
     * call site.
     */
    private static byte[] b(int... v) {
        byte[] out = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            out[i] = (byte) v[i];
        }
        return out;
    }
}
