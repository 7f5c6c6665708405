package app.table;

import java.util.Locale;

/**
 * One air conditioner's remote: its state, its constants and its IR codes. Each code is the
 * R05D frame of the state asked for, as a Pronto hex string: bytes A B C, each followed by its
 * complement, the 48 bits sent twice at 38 kHz.
 *
 * <p>The screens were written at different times and call the same value by different names;
 * each alias reads or writes the same field. A send saves acOn right after its code is read, so
 * reading the power-on or default code turns the remote on and the power-off code turns it off.
 */
public final class Codec {
    /** Temperature bits for 17 to 30 °C; a no-temperature mode sends 0b1110. */
    private static final int[] TEMP_BITS = {
            0b0000, 0b0001, 0b0011, 0b0010, 0b0110, 0b0111, 0b0101,
            0b0100, 0b1100, 0b1101, 0b1001, 0b1000, 0b1010, 0b1011
    };
    /** Mode bits of cool, dry, fan only and heat. */
    private static final int[] MODE_BITS = {0b00, 0b01, 0b01, 0b11};
    /** Fan bits of low, medium, high and auto; a no-fan mode sends 0b000. */
    private static final int[] FAN_BITS = {0b100, 0b010, 0b001, 0b101};

    private static final int MIN_TEMP = 17;
    private static final int MAX_TEMP = 30;
    private static final int DEFAULT_TEMP = 22;
    private static final int DEFAULT_MODE = 0;
    private static final int DEFAULT_FAN = 0;
    private static final int FAN_COUNT = 3;
    private static final int[] NO_TEMP_MODES = {2};
    private static final int[] NO_FAN_MODES = {1};

    private final boolean fourthMode;
    private int acOn;
    private int mode = DEFAULT_MODE;
    private int fan = DEFAULT_FAN;
    private int temp = DEFAULT_TEMP;

    public Codec(boolean fourthMode) {
        this.fourthMode = fourthMode;
    }

    public int getAcOn() { return acOn; }
    public void setAcOn(int acOn) { this.acOn = acOn; }
    public int getPowerState() { return acOn; }
    public void setPowerState(int acOn) { this.acOn = acOn; }

    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public int getModeIndex() { return mode; }
    public void setModeIndex(int mode) { this.mode = mode; }

    public int getFan() { return fan; }
    public void setFan(int fan) { this.fan = fan; }
    public int getFanIndex() { return fan; }
    public void setFanIndex(int fan) { this.fan = fan; }

    public int getTemp() { return temp; }
    public void setTemp(int temp) { this.temp = temp; }
    public int getTemperature() { return temp; }
    public void setTemperature(int temp) { this.temp = temp; }

    public int getMinTemp() { return MIN_TEMP; }
    public int getMaxTemp() { return MAX_TEMP; }

    public int getDefaultTemp() { return DEFAULT_TEMP; }
    public int getDefaultMode() { return DEFAULT_MODE; }
    public int getDefaultFan() { return DEFAULT_FAN; }
    public int getFanCount() { return FAN_COUNT; }

    public int[] getNoTempModes() { return NO_TEMP_MODES; }
    public int[] getNoFanModes() { return NO_FAN_MODES; }

    public boolean hasFourthMode() { return fourthMode; }
    public boolean hasExtraMode() { return fourthMode; }
    public boolean hasFourModes() { return fourthMode; }
    public boolean supportsAllModes() { return fourthMode; }

    public String getIrCode(ConfigKey key) { return frame(key.mode, key.fan, key.temp); }
    public String lookupIrCode(ConfigKey key) { return frame(key.mode, key.fan, key.temp); }
    public String buildIrCode(ConfigKey key) { return frame(key.mode, key.fan, key.temp); }

    /** A state frame turns the unit on: the power-on code is the frame of the default state. */
    public String getPowerOnCode() {
        acOn = 1;
        return frame(DEFAULT_MODE, DEFAULT_FAN, DEFAULT_TEMP);
    }
    public String getPowerCode() { return getPowerOnCode(); }
    public String getActiveIrCode() { return getPowerOnCode(); }
    public String getTurnOnCode() { return getPowerOnCode(); }
    public String getBaseIrCode() { return getPowerOnCode(); }
    public String getDefaultCode() { return getPowerOnCode(); }

    public String getPowerOffCode() {
        acOn = 0;
        return pronto(0x7B, 0xE0);
    }

    private static String frame(int mode, int fan, int temp) {
        int b = (fan < 0 ? 0 : FAN_BITS[fan]) << 5 | 0x1F;
        int c = (temp < 0 ? 0b1110 : TEMP_BITS[temp - MIN_TEMP]) << 4 | MODE_BITS[mode] << 2;
        return pronto(b, c);
    }

    /** Leader, 48 bits (A ~A B ~B C ~C, most significant first), closing mark; twice. */
    private static String pronto(int b, int c) {
        StringBuilder once = new StringBuilder(word(4400)).append(word(4400));
        for (int value : new int[]{0xB2, b, c}) {
            int pair = value << 8 | ~value & 0xFF;
            for (int bit = 15; bit >= 0; bit--) {
                once.append(word(550)).append(word((pair >> bit & 1) == 1 ? 1650 : 550));
            }
        }
        once.append(word(550)).append(word(5220));
        return "0000 006D 0000 0064" + once + once;
    }

    /** A duration in carrier cycles at 38029 Hz, as a space and four hex digits. */
    private static String word(int micros) {
        return String.format(Locale.ROOT, " %04X", Math.round(micros * 38029 / 1_000_000.0));
    }
}
