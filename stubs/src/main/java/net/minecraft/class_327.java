package net.minecraft;

/** Plain stand-in for Minecraft's text renderer; nothing is called on it. */
public class class_327 {
}
