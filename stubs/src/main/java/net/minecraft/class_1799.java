package net.minecraft;

import java.util.Map;

/** Plain stand-in for Minecraft's item stack: an item and a count. */
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_7923.field_41178.method_63535(null), 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** Air and a count of 0 are empty. */
    public boolean method_7960() {
        return count <= 0 || item == class_7923.field_41178.method_63535(null);
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7946() {
        return method_7914() > 1;
    }

    public int method_7914() {
        return item.maxCount;
    }

    public int getCount() {
        return count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    /** The stack's components; only their text is used. */
    public Map<String, Integer> method_57353() {
        return Map.of("minecraft:max_stack_size", item.maxCount);
    }

    @Override
    public String toString() {
        return count + " " + class_7923.field_41178.method_10221(item);
    }
}
