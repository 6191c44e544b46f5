package net.minecraft;

/** Plain stand-in for Minecraft's clickable widget: a labelled box that can be shown or hidden. */
public abstract class class_339 {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public boolean visible = true;
    public boolean focused;
    protected class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /**
     * Checks only the box here; Minecraft's widget also needs to be active and visible.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public abstract void onClick();

    public abstract void render(class_332 context);
}
