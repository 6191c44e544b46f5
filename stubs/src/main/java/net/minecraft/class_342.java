package net.minecraft;

import org.lwjgl.glfw.GLFW;

/** Plain stand-in for Minecraft's text field: takes typed characters and Backspace while focused. */
public class class_342 extends class_339 {
    private String text = "";
    private class_2561 placeholder = class_2561.method_43470("");

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public class_2561 getPlaceholder() {
        return placeholder;
    }

    public void method_1862(boolean visible) {
        this.visible = visible;
    }

    public String method_1882() {
        return text;
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!focused || !visible || keyCode != GLFW.GLFW_KEY_BACKSPACE)
            return false;
        if (!text.isEmpty())
            text = text.substring(0, text.length() - 1);
        return true;
    }

    public boolean method_25404(class_11908 keyInput) {
        return method_25404(keyInput.comp_4795(), keyInput.scancode(), keyInput.modifiers());
    }

    public boolean charTyped(char chr) {
        if (!focused || !visible)
            return false;
        // Adds any character with no length limit, whereas Minecraft's text field drops disallowed
        // characters and stops at 32 by default.
        text += chr;
        return true;
    }

    @Override
    public void onClick() {
    }

    @Override
    public void render(class_332 context) {
        context.method_27534(null, class_2561.method_43470(text.isEmpty() ? placeholder.getString() : text),
                x + width / 2, y + (height - 8) / 2, 0xE0E0E0);
    }
}
