package net.minecraft;

/** Plain stand-in for Minecraft's input utilities: the key-symbol input type. */
public class class_3675 {
    public enum class_307 {
        field_1668
    }
}
