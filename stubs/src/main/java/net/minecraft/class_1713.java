package net.minecraft;

/** Plain stand-in for Minecraft's slot action types: only pickup. */
public enum class_1713 {
    field_7790
}
