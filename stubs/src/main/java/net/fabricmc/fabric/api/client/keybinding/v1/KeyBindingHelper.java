package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import net.minecraft.class_310;

/** Plain stand-in for Fabric API's key binding helper: hands the binding to the client. */
public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 binding) {
        class_310.method_1551().keyBindings.add(binding);
        return binding;
    }
}
