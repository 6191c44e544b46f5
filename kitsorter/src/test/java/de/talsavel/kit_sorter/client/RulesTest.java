/*
 * Checks the rules the jobs rest on: how inventory indices map to screen slots, the cooldown that
 * drops a repeated sort, that a slot already holding its rule's item keeps it, and which profile
 * stays active after a deletion.
 */
package de.talsavel.kit_sorter.client;

import static de.talsavel.kit_sorter.client.Game.item;
import static de.talsavel.kit_sorter.client.Game.reset;
import static net.minecraft.client.main.Main.command;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.talsavel.kit_sorter.KitProfile;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class RulesTest {
    @Test
    void inventoryIndicesMapToScreenSlots() {
        // Hotbar 0-8 becomes 36-44, main 9-35 keeps its number, armour 36-39 runs backwards to
        // 8-5, off-hand 40 becomes 45, and anything outside 0-40 gives -1.
        int[][] pairs = { { 0, 36 }, { 8, 44 }, { 9, 9 }, { 35, 35 }, { 36, 8 }, { 39, 5 }, { 40, 45 }, { 41, -1 }, { -1, -1 } };
        for (int[] pair : pairs)
            assertEquals(pair[1], InventorySorter.invToScreenSlot(pair[0]), "index " + pair[0]);
    }

    @Test
    void sortWithinCooldownOfTheLastIsDropped() throws Exception {
        class_310 client = reset("PvP 76 0=bow");
        KitProfile pvp = ProfileManager.getActiveProfile();
        command("give 5 minecraft:bow");
        InventorySorter.sortInventory(client, pvp);
        assertEquals("bow", item(client, 0));
        // Emptying slot 0 and re-giving slot 5 sets up a second sort, called at once, which must
        // do nothing.
        command("give 0 minecraft:air");
        command("give 5 minecraft:bow");
        InventorySorter.sortInventory(client, pvp);
        assertEquals("bow", item(client, 5));
        // After 550 ms the cooldown has passed, so it must be shorter than that.
        Thread.sleep(550);
        InventorySorter.sortInventory(client, pvp);
        assertEquals("bow", item(client, 0));
    }

    @Test
    void slotHoldingItsOwnRulesItemIsNotRobbed() throws Exception {
        class_310 client = reset("PvP 76 0=bow 1=bow");
        // With one bow, slot 0 keeps it rather than giving it to slot 1, which stays empty and is
        // reported missing.
        command("give 0 minecraft:bow");
        String out = command("press L");
        assertEquals("bow", item(client, 0));
        assertTrue(client.field_1724.method_31548().method_5438(1).method_7960());
        assertTrue(out.contains("Missing: Bow"));
    }

    @Test
    void deletingTheActiveProfileFallsBackToTheFirstLeftOrNone() throws Exception {
        reset("PvP 76", "Archer 70");
        List<KitProfile> profiles = ProfileManager.getProfiles();
        KitProfile archer = profiles.get(1);
        ProfileManager.setActiveProfile(archer);
        ProfileManager.removeProfile(profiles.get(0));
        // Removing a profile that is not active leaves the active one alone.
        assertEquals(archer, ProfileManager.getActiveProfile());
        ProfileManager.removeProfile(archer);
        // Removing the last profile leaves none active and nothing stored.
        assertNull(ProfileManager.getActiveProfile());
        assertEquals(0, Game.saved().length);
    }
}
