package net.minecraft;

/** Plain stand-in for Minecraft's creative inventory action packet. */
public class class_2873 {
    private final int slot;
    private final class_1799 stack;

    public class_2873(int slot, class_1799 stack) {
        this.slot = slot;
        this.stack = stack;
    }

    @Override
    public String toString() {
        return "creative slot " + slot + ": " + stack;
    }
}
