package com.weldazo.mideaacremotecontrol;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's IR emitter for the tests: Robolectric publishes no consumer_ir service, so this
 * shadow builds the manager without one, reports an emitter (unless a test takes it away) and
 * records what is transmitted.
 */
@Implements(ConsumerIrManager.class)
public class ShadowIrEmitter {
    static boolean present;
    static final List<Integer> frequencies = new ArrayList<>();
    static final List<int[]> patterns = new ArrayList<>();

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return present;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        frequencies.add(carrierFrequency);
        patterns.add(pattern);
    }
}
