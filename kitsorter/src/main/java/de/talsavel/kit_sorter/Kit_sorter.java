/*
 * Common mod entry point; its initializer performs no setup.
 */
package de.talsavel.kit_sorter;

import net.fabricmc.api.ModInitializer;

public class Kit_sorter implements ModInitializer {

	@Override
	public void onInitialize() {
	}
}
