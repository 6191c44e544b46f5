package net.minecraft;

/** Plain stand-in for Minecraft's game modes: survival and creative. */
public enum class_1934 {
    field_9215,
    field_9220
}
