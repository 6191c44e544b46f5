package net.minecraft;

/** Plain stand-in for Minecraft's network handler: the stand-in server prints each packet. */
public class class_634 {
    public void method_52787(Object packet) {
        System.out.println("[packet] " + packet);
    }
}
