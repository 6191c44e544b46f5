/*
 * Opens the config screen from a registered key and applies profiles from their own raw keys. A
 * callback at the end of each client tick handles both and skips ticks with no player. Profile
 * keys are read directly from GLFW and compared with the previous tick's state in lastStates, so a
 * held key fires once, when it goes down. The sort is queued with client.execute.
 */
package de.talsavel.kit_sorter.client;

import de.talsavel.kit_sorter.KitProfile;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class KeyInputHandler {
    private static class_304 configKey;
    /**
     * Holds the last seen state per GLFW key code, not per profile. Two profiles on one key share
     * an entry, so on a press only the first in list order fires.
     */
    private static final Map<Integer, Boolean> lastStates = new HashMap<>();

    public static void register() {
        configKey = KeyBindingHelper
                .registerKeyBinding(new class_304("key.kit_sorter.config", class_3675.class_307.field_1668, GLFW.GLFW_KEY_K,
                        "category.kit_sorter.main"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null)
                return;

            while (configKey.method_1436()) {
                client.method_1507(new KitSorterConfigScreen(ProfileManager.getActiveProfile()));
            }

            handleProfileKeyPresses(client);
        });
    }

    private static void handleProfileKeyPresses(class_310 client) {
        // Returning while a screen is open leaves lastStates as it was. A key still recorded as
        // down must be seen released on a later tick before it can fire again.
        if (client.field_1755 != null)
            return;

        long window = client.method_22683().method_4490();
        for (KitProfile profile : ProfileManager.getProfiles()) {
            int key = profile.getKeyCode();
            if (key == GLFW.GLFW_KEY_UNKNOWN)
                continue;

            boolean isPressed = GLFW.glfwGetKey(window, key) == GLFW.GLFW_PRESS;
            if (isPressed && !lastStates.getOrDefault(key, false)) {
                ProfileManager.setActiveProfile(profile);
                client.execute(() -> {
                    InventorySorter.sortInventory(client, profile);
                });
            }
            lastStates.put(key, isPressed);
        }
    }
}
