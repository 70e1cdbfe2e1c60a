package com.tornerex;

/** Client-side mirror of the server's "is the selection wheel open" state, for rendering. */
public final class RikaClientSelection {
    public static volatile boolean selecting = false;
    /**
     * Indexes the overlay's ICONS and SIZES. Values outside 0..2 highlight no icon.
     */
    public static volatile int choice = 0;

    private RikaClientSelection() {}

    public static void set(boolean selecting, int choice) {
        RikaClientSelection.selecting = selecting;
        RikaClientSelection.choice = choice;
    }
}
