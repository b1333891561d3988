package com.tencent.vasdolly.helper;

import android.content.Context;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Replacement for the channel-packaging tool's reader (not served by any registry): reads the
 * channel written as an ID-value pair into the APK Signing Block of the installed APK; null where
 * there is none.
 */
public final class ChannelReaderUtil {

    private static final int CHANNEL_BLOCK_ID = 0x881155ff;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";

    private ChannelReaderUtil() {
    }

    /**
     * Only the signing-block pair is read here; VasDolly's reader also finds a channel written
     * into the ZIP comment of a v1-signed APK, which gives null here.
     */
    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            // End of central directory: the last record with its signature, holding the central directory offset
            long length = apk.length();
            byte[] tail = new byte[(int) Math.min(length, 0xFFFF + 22)];
            apk.seek(length - tail.length);
            apk.readFully(tail);
            ByteBuffer end = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
            int eocd = -1;
            for (int i = tail.length - 22; i >= 0 && eocd < 0; i--) {
                if (end.getInt(i) == 0x06054b50) {
                    eocd = i;
                }
            }
            if (eocd < 0) {
                return null;
            }
            long centralDirectory = end.getInt(eocd + 16) & 0xFFFFFFFFL;
            // The signing block ends right before the central directory with its size (8 bytes) and magic
            // (16 bytes); it starts with the same size, then the ID-value pairs
            ByteBuffer footer = read(apk, centralDirectory - 24, 24);
            if (!SIGNING_BLOCK_MAGIC.equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
                return null;
            }
            long blockSize = footer.getLong(0);
            ByteBuffer pairs = read(apk, centralDirectory - blockSize - 8, (int) (blockSize - 16));
            pairs.position(8);
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                int id = pairs.getInt();
                int valueLength = (int) pairLength - 4;
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + valueLength);
            }
        } catch (Exception ignored) {
            // no APK or no signing block: no channel
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
