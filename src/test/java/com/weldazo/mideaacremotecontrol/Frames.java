package com.weldazo.mideaacremotecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

/**
 * Reads an R05D frame back from its durations (leader, 48 bits, closing mark; twice): checks
 * each byte's complement and the repeat, and returns bytes A, B and C.
 */
final class Frames {
    static int[] decode(int[] durations) {
        assertEquals(200, durations.length);
        int[] first = half(Arrays.copyOfRange(durations, 0, 100));
        assertArrayEquals("the frame is sent twice", first, half(Arrays.copyOfRange(durations, 100, 200)));
        return first;
    }

    private static int[] half(int[] d) {
        int mark = d[2];
        int[] bytes = new int[6];
        for (int bit = 0; bit < 48; bit++) {
            bytes[bit / 8] = bytes[bit / 8] << 1 | (d[3 + 2 * bit] > 2 * mark ? 1 : 0);
        }
        for (int i = 0; i < 6; i += 2) {
            assertEquals("complement of byte " + i / 2, bytes[i] ^ 0xFF, bytes[i + 1]);
        }
        return new int[]{bytes[0], bytes[2], bytes[4]};
    }

    static int[] decode(String pronto) {
        String[] words = pronto.split(" ");
        int[] durations = new int[words.length - 4];
        for (int i = 4; i < words.length; i++) {
            durations[i - 4] = Integer.parseInt(words[i], 16);
        }
        return decode(durations);
    }
}
