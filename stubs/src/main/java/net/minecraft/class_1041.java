package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;

/**
 * Plain stand-in for Minecraft's window: a real GLFW window with no client API, so nothing is
 * rendered into it, but GLFW's key state and key names answer for real.
 */
public class class_1041 {
    public final int width;
    public final int height;
    private final long handle;

    public class_1041(int width, int height, String title) {
        this.width = width;
        this.height = height;
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit())
            throw new IllegalStateException("GLFW cannot start: is there a display?");
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(width, height, title, 0, 0);
        if (handle == 0)
            throw new IllegalStateException("GLFW cannot open a window");
        GLFW.glfwFocusWindow(handle);
    }

    public long method_4490() {
        return handle;
    }
}
