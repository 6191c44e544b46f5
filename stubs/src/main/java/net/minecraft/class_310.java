package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.lwjgl.glfw.GLFW;

/**
 * Plain stand-in for Minecraft's client, not the game: it holds the player, the interaction
 * manager, the open screen and the real GLFW window, and hands key input to the key bindings or
 * the open screen.
 */
public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_636 field_1761;
    public class_437 field_1755;
    /** Bindings handed over by KeyBindingHelper; they take key presses while no screen is open. */
    public final List<class_304> keyBindings = new ArrayList<>();
    private final class_1041 window;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310(class_1041 window) {
        this.window = window;
        instance = this;
        GLFW.glfwSetKeyCallback(window.method_4490(), (handle, key, scancode, action, modifiers) -> {
            if (action == GLFW.GLFW_RELEASE)
                return;
            if (field_1755 != null) {
                field_1755.method_25404(new class_11908(key, scancode, modifiers));
            } else if (action == GLFW.GLFW_PRESS) {
                for (class_304 binding : keyBindings)
                    binding.press(key);
            }
        });
        GLFW.glfwSetCharCallback(window.method_4490(), (handle, codePoint) -> {
            if (field_1755 != null)
                field_1755.charTyped((char) codePoint);
        });
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Opens a screen at the window's size with GUI scale 1; null closes the open one. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null)
            screen.init(this, window.width, window.height);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks, as the start of a client tick does. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null;)
            task.run();
    }
}
