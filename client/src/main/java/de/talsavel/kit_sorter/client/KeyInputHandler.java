/*
 * Watches key presses on every client tick. A registered key binding opens the config screen for
 * the active profile. Each profile's own key is polled straight from GLFW, and pressing it makes
 * that profile active and sorts the inventory by it. Nothing runs without a player, and profile
 * keys are ignored while any screen is open. Edge detection for profile keys uses lastStates,
 * which holds the last polled state of each key code.
 */
package de.talsavel.kit_sorter.client;

import de.talsavel.kit_sorter.KitProfile;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Handler for key input bindings.
 */
@Environment(EnvType.CLIENT)
public class KeyInputHandler {
    private static class_304 configKey;
    /**
     * Keyed by key code, not by profile. If two profiles share a key, only the earlier one in the
     * list fires, because it stores true before the later one is checked.
     */
    private static final Map<Integer, Boolean> lastStates = new HashMap<>();

    /**
     * Registers the binding and the tick listener together, so configKey is set before any tick
     * reads it.
     */
    public static void register() {
        configKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.kit_sorter.config",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_K,
                class_304.class_11900.method_74698(class_2960.method_60655("kit_sorter", "main"))
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null)
                return;

            // Handle config screen
            while (configKey.method_1436()) {
                client.method_1507(new KitSorterConfigScreen(ProfileManager.getActiveProfile()));
            }

            // Handle custom profile keys
            handleProfileKeyPresses(client);
        });
    }

    private static void handleProfileKeyPresses(class_310 client) {
        if (client.field_1755 != null)
            return; // Don't trigger while in any menu

        long windowHandle = client.method_22683().method_4490();
        for (KitProfile profile : ProfileManager.getProfiles()) {
            int keyCode = profile.getKeyCode();
            // GLFW_KEY_UNKNOWN marks a profile with no key bound.
            if (keyCode == GLFW.GLFW_KEY_UNKNOWN)
                continue;

            boolean isPressed = GLFW.glfwGetKey(windowHandle, keyCode) == GLFW.GLFW_PRESS;
            // Fires only on the tick where the key goes from up to down, so holding it sorts once:
            // polled states false, true, true give one sort.
            if (isPressed && !lastStates.getOrDefault(keyCode, false)) {
                // Key just pressed
                ProfileManager.setActiveProfile(profile);
                client.execute(() -> InventorySorter.sortInventory(client, profile));
            }
            lastStates.put(keyCode, isPressed);
        }
    }
}
