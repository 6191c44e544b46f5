package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

/**
 * Plain stand-in for Minecraft's screen: a title and widgets, clicks and typed characters handed
 * to them, and Escape closing the screen.
 */
public class class_437 {
    public final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
    private final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called when the client opens the screen. */
    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = new class_327();
        method_41843();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void method_41843() {
        widgets.clear();
        method_25426();
    }

    public List<class_339> getWidgets() {
        return widgets;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_339 widget : widgets) {
            if (widget.visible)
                widget.render(context);
        }
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode != GLFW.GLFW_KEY_ESCAPE)
            return false;
        field_22787.method_1507(null);
        return true;
    }

    public boolean method_25404(class_11908 keyInput) {
        return method_25404(keyInput.comp_4795(), keyInput.scancode(), keyInput.modifiers());
    }

    /** A typed character goes to the focused text field. */
    public boolean charTyped(char chr) {
        for (class_339 widget : widgets) {
            if (widget instanceof class_342 field && field.charTyped(chr))
                return true;
        }
        return false;
    }

    /** The shown widget under the point takes focus and its click. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Ignores the mouse button, and among overlapping widgets the last one listed wins;
        // Minecraft's screen gives the click to the first child that takes it, and its widgets
        // take only the left button by default.
        class_339 hit = null;
        for (class_339 widget : widgets) {
            widget.focused = false;
            if (widget.visible && widget.isMouseOver(mouseX, mouseY))
                hit = widget;
        }
        if (hit == null)
            return false;
        hit.focused = true;
        hit.onClick();
        return true;
    }
}
