package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Plain stand-in for Minecraft's draw context, not a renderer: it records each call as a line of text. */
public class class_332 {
    public final List<String> lines = new ArrayList<>();

    public void method_27534(class_327 textRenderer, class_2561 text, int x, int y, int colour) {
        lines.add(String.format("text \"%s\" centred at %d,%d colour %06X", text.getString(), x, y, colour));
    }

    public void method_51427(class_1799 stack, int x, int y) {
        lines.add(String.format("item %s at %d,%d", class_7923.field_41178.method_10221(stack.method_7909()), x, y));
    }

    /**
     * Records the count even when it is 1, whereas Minecraft draws no count text for a single
     * item.
     */
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        lines.add(String.format("count %d at %d,%d", stack.getCount(), x, y));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int colour) {
        lines.add(String.format("fill %d,%d to %d,%d colour %08X", x1, y1, x2, y2, colour));
    }

    public void method_70845(class_2960 texture, int x1, int y1, int x2, int y2, float u1, float u2, float v1,
            float v2) {
        lines.add(String.format("texture %s at %d,%d to %d,%d uv %.4f,%.4f to %.4f,%.4f", texture, x1, y1, x2, y2,
                u1, v1, u2, v2));
    }
}
