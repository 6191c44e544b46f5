package net.minecraft;

/** Plain stand-in for Minecraft's key input record: key code, scancode and modifiers. */
public record class_11908(int comp_4795, int scancode, int modifiers) {
}
