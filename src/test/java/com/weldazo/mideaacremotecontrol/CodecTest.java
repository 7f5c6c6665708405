/*
 * Checks Codec's frame building without any activity, decoding each result through Frames to bytes
 * A, B and C. JUnit makes a new instance per test method, so each test gets a fresh Codec(true),
 * the heat-capable kind.
 */
package com.weldazo.mideaacremotecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.table.Codec;
import app.table.ConfigKey;

import org.junit.Test;

public class CodecTest {
    private final Codec codec = new Codec(true);

    @Test
    public void eachStateIsItsOwnFrameInProntoAt38kHz() {
        String code = codec.getIrCode(new ConfigKey(3, 2, 30));
        // Frames.decode skips these four header words, so the asserts here are the only check on
        // them and on the closing pair.
        assertTrue(code.startsWith("0000 006D 0000 0064 00A7 00A7 0015 003F 0015 0015"));
        assertTrue(code.endsWith(" 0015 00C7"));
        // heat, high fan, 30 °C
        assertArrayEquals(new int[]{0xB2, 0x3F, 0xBC}, Frames.decode(code));
        // cool, auto fan, 17 °C
        assertArrayEquals(new int[]{0xB2, 0xBF, 0x00}, Frames.decode(codec.buildIrCode(new ConfigKey(0, 3, 17))));
    }

    @Test
    public void aNoFanModeSendsTheFixedFanAndANoTemperatureModeItsOwnBits() {
        // dry (fan -1), 25 °C
        assertArrayEquals(new int[]{0xB2, 0x1F, 0xC4}, Frames.decode(codec.lookupIrCode(new ConfigKey(1, -1, 25))));
        // fan only (temperature -1), medium fan
        assertArrayEquals(new int[]{0xB2, 0x5F, 0xE4}, Frames.decode(codec.getIrCode(new ConfigKey(2, 1, -1))));
    }

    /**
     * These getters change state, so the order of calls matters: acOn is 1 after the turn-on read
     * and the power state is 0 after the power-off read.
     */
    @Test
    public void readingThePowerCodesTurnsTheRemoteOnAndOff() {
        assertArrayEquals(new int[]{0xB2, 0x9F, 0x70}, Frames.decode(codec.getTurnOnCode()));
        assertEquals(1, codec.getAcOn());
        assertArrayEquals(new int[]{0xB2, 0x7B, 0xE0}, Frames.decode(codec.getPowerOffCode()));
        assertEquals(0, codec.getPowerState());
        // Reading the default code gives the same string and leaves acOn at 1.
        assertEquals(codec.getTurnOnCode(), codec.getDefaultCode());
        assertEquals(1, codec.getAcOn());
    }
}
