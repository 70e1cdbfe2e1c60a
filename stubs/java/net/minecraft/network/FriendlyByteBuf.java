// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with Minecraft's var-int and
// UTF-8 encodings, so a message really crosses as bytes.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {

    private byte[] data = new byte[64];
    private int writer;
    private int reader;

    public void writeByte(int b) {
        if (writer == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writer++] = (byte) b;
    }

    public byte readByte() {
        if (reader >= writer) throw new IndexOutOfBoundsException("Read past the end of the buffer");
        return data[reader++];
    }

    public void writeBoolean(boolean b) {
        writeByte(b ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public void writeInt(int v) {
        for (int shift = 24; shift >= 0; shift -= 8) writeByte(v >>> shift);
    }

    public int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) v = (v << 8) | (readByte() & 0xFF);
        return v;
    }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        writeByte(v);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    /** writeVarIntArray */
    public FriendlyByteBuf m_130089_(int[] array) {
        m_130130_(array.length);
        for (int v : array) m_130130_(v);
        return this;
    }

    /** readVarIntArray */
    public int[] m_130100_() {
        // The length is not checked against the bytes left; Minecraft refuses a length larger than
        // readableBytes.
        int[] array = new int[m_130242_()];
        for (int i = 0; i < array.length; i++) array[i] = m_130242_();
        return array;
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String s) {
        // No length limit is checked on either side; Minecraft refuses strings over 32767
        // characters when writing or reading.
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        for (byte b : bytes) writeByte(b);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        byte[] bytes = new byte[m_130242_()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = readByte();
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public int readableBytes() {
        return writer - reader;
    }
}
