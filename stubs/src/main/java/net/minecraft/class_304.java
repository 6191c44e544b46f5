package net.minecraft;

/** Plain stand-in for Minecraft's key binding: a key code and the presses not yet taken. */
public class class_304 {
    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
    }

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
    }

    /** True once for each press not yet taken. */
    public boolean method_1436() {
        if (timesPressed == 0)
            return false;
        timesPressed--;
        return true;
    }

    /** Counts a press of the given key if it is this binding's key. */
    public void press(int key) {
        if (key == code)
            timesPressed++;
    }

    /** Plain stand-in for a key binding category, named by an identifier. */
    public static final class class_11900 {
        private class_11900() {
        }

        public static class_11900 method_74698(class_2960 id) {
            return new class_11900();
        }
    }
}
