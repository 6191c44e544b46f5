package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_1041;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_636;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

/**
 * Stands in for the game and the Fabric loader; it is not the real game. It calls the entry points
 * named by each fabric.mod.json on the classpath, opens a real GLFW window, joins a survival player
 * and runs typed commands, one a line, with client ticks as they need them.
 */
public class Main {
    private static class_310 client;
    private static Robot robot;

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("datagen")) {
            datagen();
            return;
        }
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The real client main parses launcher options and runs the game loop until the window
        // closes; here the loop reads console lines until end of input or quit, and ticks happen
        // only inside commands.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");)
            command(line);
        GLFW.glfwDestroyWindow(client.method_22683().method_4490());
        GLFW.glfwTerminate();
        System.exit(0);
    }

    /** Calls each fabric-datagen entry point and prints the packs it made. */
    public static void datagen() throws Exception {
        for (Object entrypoint : entrypoints("fabric-datagen")) {
            FabricDataGenerator generator = new FabricDataGenerator();
            ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
            // Only the provider count of each pack is printed; the real Fabric data generator runs
            // the providers and writes their output files.
            for (int i = 0; i < generator.packs.size(); i++)
                System.out.println("pack " + (i + 1) + ": " + generator.packs.get(i).providers.size() + " providers");
        }
    }

    /** Opens the window, calls the main and client entry points, and joins a survival player, once. */
    public static synchronized class_310 start() throws Exception {
        if (client != null)
            return client;
        client = new class_310(new class_1041(854, 480, "Kit Sorter host"));
        for (Object entrypoint : entrypoints("main"))
            ((ModInitializer) entrypoint).onInitialize();
        for (Object entrypoint : entrypoints("client"))
            ((ClientModInitializer) entrypoint).onInitializeClient();
        client.field_1761 = new class_636();
        client.field_1724 = new class_746();
        robot = new Robot();
        return client;
    }

    private static List<Object> entrypoints(String kind) throws Exception {
        List<Object> created = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(reader).getAsJsonObject();
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(kind))
                continue;
            // Each entry must be a plain class-name string with a no-argument constructor; the
            // real Fabric loader also accepts entry objects with an adapter and value, and method
            // or field references.
            for (JsonElement name : entrypoints.getAsJsonArray(kind))
                created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
        }
        return created;
    }

    /** One client tick: GLFW events, the queued tasks, then the end-of-tick event. */
    public static void tick() {
        // Unlike the real client tick, only events, queued tasks and the end event run, and the
        // start-of-tick event is never fired.
        GLFW.glfwPollEvents();
        client.runTasks();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    private static void ticks(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            // Ticks here are 20 ms apart, while the real game ticks every 50 ms.
            Thread.sleep(20);
            tick();
        }
    }

    /** Runs one command, printing as it goes, and returns what it printed. */
    public static String command(String line) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                printed.write(b);
            }
        }, true, StandardCharsets.UTF_8));
        try {
            run(line.trim().split("\\s+", 2));
        } catch (Exception e) {
            System.out.println("error: " + e.getMessage());
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    private static void run(String[] words) throws Exception {
        String rest = words.length > 1 ? words[1] : "";
        class_437 screen = client.field_1755;
        switch (words[0]) {
            case "give" -> give(rest.split("\\s+"));
            case "mode" -> client.field_1761.gameMode = switch (rest) {
                case "survival" -> class_1934.field_9215;
                case "creative" -> class_1934.field_9220;
                default -> throw new IllegalArgumentException("mode is survival or creative");
            };
            case "press" -> {
                int key = KeyEvent.class.getField("VK_" + rest.toUpperCase()).getInt(null);
                robot.keyPress(key);
                ticks(5);
                robot.keyRelease(key);
                ticks(5);
            }
            case "type" -> {
                if (screen == null)
                    throw new IllegalStateException("no screen is open");
                for (char chr : rest.toCharArray())
                    screen.charTyped(chr);
            }
            case "click" -> click(screen, rest);
            case "inv" -> {
                class_1661 inventory = client.field_1724.method_31548();
                for (int i = 0; i <= 40; i++) {
                    if (!inventory.method_5438(i).method_7960())
                        System.out.println(i + " " + inventory.method_5438(i));
                }
            }
            case "screen" -> printScreen(screen);
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        }
    }

    private static void give(String[] args) {
        int slot = Integer.parseInt(args[0]);
        if (slot < 0 || slot > 40)
            throw new IllegalArgumentException("slot is 0 to 40");
        class_2960 id = class_2960.method_12829(args[1]);
        class_1792 item = class_7923.field_41178.method_63535(id);
        if (!class_7923.field_41178.method_10221(item).equals(id))
            throw new IllegalArgumentException("unknown item " + args[1]);
        int count = args.length > 2 ? Integer.parseInt(args[2]) : 1;
        client.field_1724.method_31548().method_5447(slot, new class_1799(item, count));
    }

    /** Clicks the n-th shown widget whose label starts with the given text, at its centre. */
    private static void click(class_437 screen, String rest) throws InterruptedException {
        if (screen == null)
            throw new IllegalStateException("no screen is open");
        int space = rest.lastIndexOf(' ');
        int n = 1;
        if (space > 0 && rest.substring(space + 1).matches("\\d+")) {
            n = Integer.parseInt(rest.substring(space + 1));
            rest = rest.substring(0, space);
        }
        int seen = 0;
        for (class_339 widget : screen.getWidgets()) {
            if (widget.visible && widget.method_25369().getString().startsWith(rest) && ++seen == n) {
                screen.method_25402(widget.x + widget.width / 2.0, widget.y + widget.height / 2.0, 0);
                ticks(1);
                return;
            }
        }
        throw new IllegalArgumentException("no widget " + rest);
    }

    private static void printScreen(class_437 screen) {
        if (screen == null) {
            System.out.println("no screen");
            return;
        }
        System.out.println(screen.getClass().getSimpleName() + " \"" + screen.field_22785.getString() + "\"");
        for (class_339 widget : screen.getWidgets()) {
            String label = widget instanceof class_342 field
                    ? "field \"" + field.method_1882() + "\" placeholder \"" + field.getPlaceholder().getString() + "\""
                    : "button \"" + widget.method_25369().getString() + "\"";
            System.out.println("  " + label + " at " + widget.x + "," + widget.y + " size " + widget.width + "x"
                    + widget.height + (widget.visible ? " shown" : " hidden"));
        }
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0);
        for (String drawn : context.lines)
            System.out.println("  draws " + drawn);
    }
}
