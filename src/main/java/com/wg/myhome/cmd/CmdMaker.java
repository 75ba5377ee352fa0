/*
 * Builds outgoing command packets as byte arrays. Each framed method emits PKG_HEAD, a length byte
 * counting the command byte plus its payload, the command, the payload and PKG_SEND_END. Bytes are
 * collected in a list and converted with Guava's Bytes.toArray.
 */
package com.wg.myhome.cmd;

import com.google.common.primitives.Bytes;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class CmdMaker {
    private static byte head = Cmd.PKG_HEAD;
    private static byte sendEnd = Cmd.PKG_SEND_END;

    public static byte[] getCmdNoParam(byte cmd){
        List<Byte> list = new ArrayList<>();
        list.add(head);
        // Length 0x01 covers only the command byte, giving FF 01 cmd FD.
        list.add((byte)0x01);
        list.add(cmd);
        list.add(sendEnd);
        return Bytes.toArray(list);
    }

    public static byte[] getCmdOneByte(byte cmd,byte type){
        List<Byte> list = new ArrayList<>();
        list.add(head);
        list.add((byte)0x02);
        list.add(cmd);
        list.add(type);
        list.add(sendEnd);
        return Bytes.toArray(list);
    }

    /**
     * The short is written big-endian after length 0x03; e.g. cmd 0x26 with 0x0102 yields FF 03 26
     * 01 02 FD.
     */
    public static byte[] getCmdOneInt16(byte cmd,short type){
        List<Byte> list = new ArrayList<>();
        list.add(head);
        list.add((byte)0x03);
        list.add(cmd);
        list.add( (byte)((type&0xff00)>>8) );
        list.add((byte)(type&0x00ff));
        list.add(sendEnd);
        return Bytes.toArray(list);
    }

    /**
     * Unlike the other methods, this returns only the command and data bytes, with no head, length
     * or end marker.
     */
    public static byte[] getCmdCommonHeartBeat(byte cmd, byte data){
        List<Byte> list = new ArrayList<>();
        list.add(cmd);
        list.add(data);
        return Bytes.toArray(list);
    }

    public static byte[] getCmdWithByteArray(byte cmd,byte[] data){
        List<Byte> list = new ArrayList<>();
        list.add(head);
        // The length is data.length + 1 cast to a byte, so an empty array gives 0x01 and a null
        // array throws before anything is built.
        list.add((byte)(data.length + 1));
        list.add(cmd);
        for(byte b : data) {
            list.add(b);
        }
        list.add(sendEnd);
        return Bytes.toArray(list);
    }
}
