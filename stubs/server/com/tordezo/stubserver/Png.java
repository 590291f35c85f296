/*
 * Stub server: a small replacement of the app's REST server (PAC API and the few fixed URLs the
 * app fetches), for local runs and tests. Not the real server; state lives in memory.
 *
 * Png: a tiny RGB canvas and PNG encoder (no AWT), for the studio layout image and the badge,
 * reward and club pictures the server hands out.
 */
package com.tordezo.stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Png {
    final int width;
    final int height;
    private final byte[] rgb;

    Png(int width, int height, int color) {
        this.width = width;
        this.height = height;
        this.rgb = new byte[width * height * 3];
        fill(0, 0, width, height, color);
    }

    void fill(int x, int y, int w, int h, int color) {
        for (int yy = Math.max(0, y); yy < Math.min(height, y + h); yy++) {
            for (int xx = Math.max(0, x); xx < Math.min(width, x + w); xx++) {
                int i = (yy * width + xx) * 3;
                rgb[i] = (byte) (color >> 16);
                rgb[i + 1] = (byte) (color >> 8);
                rgb[i + 2] = (byte) color;
            }
        }
    }

    /** A filled box with a 2-pixel border. */
    void box(int x, int y, int w, int h, int fill, int border) {
        fill(x, y, w, h, border);
        fill(x + 2, y + 2, w - 4, h - 4, fill);
    }

    byte[] encode() {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            raw.write(rgb, y * width * 3, width * 3);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, width);
        writeInt(ihdr, height);
        ihdr.writeBytes(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** A simple picture for a name: a coloured tile with a lighter square, stable per name. */
    static byte[] tile(String name, int size) {
        int h = name.hashCode();
        int color = 0x404040 | (h & 0x3f3f3f) << 1;
        Png p = new Png(size, size, color);
        p.fill(size / 4, size / 4, size / 2, size / 2, 0xF0F0F0);
        return p.encode();
    }
}
