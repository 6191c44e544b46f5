/*
 * Client entry point: it loads the saved profiles, then registers the key binding and tick handler
 * that use them.
 */
package de.talsavel.kit_sorter.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class Kit_sorterClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		ProfileManager.loadProfiles();
		KeyInputHandler.register();
	}
}
