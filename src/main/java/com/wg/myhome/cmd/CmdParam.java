/*
 * Accumulates a parameter payload byte by byte, writing shorts and ints big-endian, then returns
 * it as an array or renders it as text. Call the put methods in wire order. getParam returns a new
 * array of the list as built so far, and the string methods read that same list.
 */
package com.wg.myhome.cmd;

import com.google.common.primitives.Bytes;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CmdParam {

    private List<Byte> list;

    public CmdParam(){
        this.list = new ArrayList<>();
    }

    public void putByte(byte data){
        this.list.add(data);
    }

    /**
     * Sign extension is masked off, so 0x1234 writes 0x12 then 0x34, and -1 writes 0xFF twice.
     */
    public void putShort(short data){
        this.list.add( (byte)((data&0xff00)>>8) );
        this.list.add((byte)(data&0x00ff));
    }

    /**
     * Writes four bytes, most significant first: 0x01020304 gives 01 02 03 04. Each byte cast
     * keeps only the low eight bits after its shift.
     */
    public void putInt(int data){
        this.list.add( (byte)((data&0xff000000)>>24) );
        this.list.add( (byte)((data&0x00ff0000)>>16) );
        this.list.add( (byte)((data&0x0000ff00)>>8) );
        this.list.add((byte)((data&0x000000ff)));
    }

    public void putByteArray(byte[] data){
        for(byte b : data) {
            this.list.add(b);
        }
    }

    public byte[] getParam(){
        return Bytes.toArray(list);
    }

    /**
     * Decodes UTF-8 through a CharBuffer; Charset.decode replaces malformed sequences instead of
     * throwing.
     */
    public static char[] getChars(byte[] bytes) {
        Charset cs = Charset.forName("UTF-8");
        ByteBuffer bb = ByteBuffer.allocate(bytes.length);
        bb.put(bytes);
        bb.flip();
        CharBuffer cb = cs.decode(bb);
        // the backing array may be longer than the decoded text
        return Arrays.copyOf(cb.array(), cb.limit());
    }

    /**
     * Joins each signed byte's decimal value with no separator, so bytes 1 and -1 give "1-1", and
     * an empty list gives an empty string.
     */
    public String asIntToString(){
        String temp = "";
        for(int i=0; i<list.size(); i++)
        {
            temp = temp.concat( list.get(i) + "" );
        }

        return temp;
    }

    public String asUTF8ToString(){
        byte[] temp = this.getParam();
        String result = "";
        // The String constructor with a charset name declares a checked exception, so it must be
        // caught; if it is thrown, the initial empty result is returned.
        try {
            result = new String(temp,"UTF-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return result;
    }

    public String asCharsToString(){
        return String.valueOf(CmdParam.getChars(this.getParam()));
    }
}
