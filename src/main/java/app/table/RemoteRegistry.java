package app.table;

/**
 * The seven remotes: index i is the close-up screen i + 1 and the carousel's picture i. They
 * share one frame; some have the heat mode and some do not.
 */
public final class RemoteRegistry {
    public static final Codec[] remotes = {
            new Codec(true), new Codec(false), new Codec(true), new Codec(true),
            new Codec(false), new Codec(true), new Codec(false)
    };
}
