/*
 * Declares an empty client-only class with no fields or methods.
 */
package de.talsavel.kit_sorter.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class TestKeyInput {

}
