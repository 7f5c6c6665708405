package app.table;

/**
 * A remote's state as a code is asked for it: fan is -1 in a no-fan mode and temp is -1 in a
 * no-temperature mode.
 */
public final class ConfigKey {
    public final int mode;
    public final int fan;
    public final int temp;

    public ConfigKey(int mode, int fan, int temp) {
        this.mode = mode;
        this.fan = fan;
        this.temp = temp;
    }
}
