package net.minecraft;

/** Plain stand-in for Minecraft's screen handler: the stack held on the cursor. */
public class class_1703 {
    public class_1799 cursor = class_1799.field_8037;

    public class_1799 method_34255() {
        return cursor;
    }
}
