/*
 * Drives each job of the mod end to end through the stubbed client. Game.reset takes profile specs
 * such as "PvP 76 1=ender_pearl" (name, GLFW key code, then slot=item pairs) and returns the
 * client. Main.command gives items, presses keys, clicks widgets and returns the output, such as
 * chat lines, packets or the drawn screen. Game.saved is checked for what the profile manager
 * stored. The tests share the one profile file and the static active profile, so each profile test
 * begins with reset or, in the first, with Main.start and a deleted file.
 */
package de.talsavel.kit_sorter.client;

import static de.talsavel.kit_sorter.client.Game.item;
import static de.talsavel.kit_sorter.client.Game.profiles;
import static de.talsavel.kit_sorter.client.Game.reset;
import static de.talsavel.kit_sorter.client.Game.saved;
import static net.minecraft.client.main.Main.command;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.talsavel.kit_sorter.KitProfile;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Each job of the mod, driven through the host's typed commands. */
class JobsTest {
    @Test
    void firstStartWritesPvpAndNextStartReadsProfilesBack() throws Exception {
        Main.start();
        // With no file, loading is expected to write one default profile: PvP on L with no rules.
        Files.deleteIfExists(Game.PROFILES);
        ProfileManager.loadProfiles();
        KitProfile[] written = saved();
        assertEquals(1, written.length);
        assertEquals("PvP", written[0].getName());
        assertEquals(GLFW.GLFW_KEY_L, written[0].getKeyCode());
        assertTrue(written[0].getSlotRules().isEmpty());

        // The bare name shield is expected back as minecraft:shield, and the profiles are expected
        // in file order.
        Files.writeString(Game.PROFILES, profiles("Archer 70 0=bow 40=shield", "PvP 76"));
        ProfileManager.loadProfiles();
        List<KitProfile> read = ProfileManager.getProfiles();
        assertEquals("Archer", read.get(0).getName());
        assertEquals(70, read.get(0).getKeyCode());
        assertEquals(Set.of(0, 40), read.get(0).getSlotRules().keySet());
        assertEquals("minecraft:shield", read.get(0).getSlotRules().get(40).itemId);
        assertEquals("PvP", read.get(1).getName());

        // An empty file, unlike a missing one, is expected to load as no profiles rather than the
        // default.
        Files.writeString(Game.PROFILES, "");
        ProfileManager.loadProfiles();
        assertTrue(ProfileManager.getProfiles().isEmpty());

        // Turning every ] into a comma makes the file unreadable; saving after that failed load
        // must first keep the unreadable text in the .bak sibling, so it is not overwritten.
        String unreadable = profiles("Archer 70").replace("]", ",");
        Files.writeString(Game.PROFILES, unreadable);
        ProfileManager.loadProfiles();
        ProfileManager.saveProfiles();
        assertEquals(unreadable, Files.readString(Game.PROFILES.resolveSibling("kitsorter_profiles.json.bak")));
    }

    @Test
    void configKeyOpensScreenThatDrawsInventoryAndGhostsAndEscapeCloses() throws Exception {
        // 76 is GLFW's code for L, so PvP keeps the default key, shown as "Key: l".
        class_310 client = reset("PvP 76 1=ender_pearl");
        command("give 9 minecraft:arrow 32");
        // With no screen open, K reaches the key bindings and opens the config screen.
        command("press K");
        assertInstanceOf(KitSorterConfigScreen.class, client.field_1755);
        String screen = command("screen");
        for (String label : new String[] { "Profile: PvP", "Key: l", "Save Inv to PvP", "Rename", "Create New Profile" })
            assertTrue(screen.contains("button \"" + label + "\""), label);
        // The 176 by 166 panel is centred on 854 by 480: slot 9 at 347,241, slot 1 at 365,299.
        assertTrue(screen.contains("item minecraft:arrow at 347,241"));
        // The panel's corner is at (854-176)/2 = 339, (480-166)/2 = 157, so slot 9 sits at 339+8,
        // 157+84 and hotbar slot 1 at 339+8+18, 157+142; the count is drawn at the same point as
        // its item.
        assertTrue(screen.contains("count 32 at 347,241"));
        assertTrue(screen.contains("item minecraft:ender_pearl at 365,299"));
        // Slot 1 is empty but its rule wants an ender pearl, so the ghost item gets a 16 by 16
        // fill from 365,299 to 381,315.
        assertTrue(screen.contains("fill 365,299 to 381,315 colour 440000FF"));
        // Escape goes to the open screen, which closes itself.
        command("press ESCAPE");
        assertNull(client.field_1755);
    }

    @Test
    void saveInvMakesTheInventoryTheRules() throws Exception {
        // The old rule for slot 5 must vanish: Save is expected to replace all rules with the
        // filled slots, here only 0 and 40.
        reset("PvP 76 5=bow");
        command("give 0 minecraft:diamond_sword");
        command("give 40 minecraft:shield");
        command("press K");
        command("click Save");
        KitProfile pvp = saved()[0];
        assertEquals(Set.of(0, 40), pvp.getSlotRules().keySet());
        assertEquals("minecraft:diamond_sword", pvp.getSlotRules().get(0).itemId);
    }

    @Test
    void createNewProfileKeepsTypedNameAndPickedKey() throws Exception {
        reset("PvP 76");
        command("give 0 minecraft:bow");
        command("press K");
        // Create shows a name input and a New Key button; the new profile is expected to take its
        // rules from the current inventory, the bow in slot 0.
        command("click Create");
        command("click Input");
        command("type Archer");
        command("click New Key");
        // While the screen waits for a key, F is taken as the new profile's key code.
        command("press F");
        command("click Add");
        assertTrue(command("screen").contains("\"Profile: Archer\""));
        assertEquals("Archer", ProfileManager.getActiveProfile().getName());
        // The new profile is appended after PvP and becomes active.
        KitProfile archer = saved()[1];
        assertEquals("Archer", archer.getName());
        assertEquals(GLFW.GLFW_KEY_F, archer.getKeyCode());
        assertEquals("minecraft:bow", archer.getSlotRules().get(0).itemId);
    }

    @Test
    void renameSavesTheNameAndIgnoresAnEmptyOne() throws Exception {
        reset("PvP 76");
        command("press K");
        command("click Rename");
        // Done with an empty name must leave the rename open, shown by Done still being drawn, and
        // the name unchanged.
        command("click Done");
        assertTrue(command("screen").contains("\"Done\""));
        assertEquals("PvP", saved()[0].getName());
        command("click Input");
        command("type Melee");
        command("click Done");
        assertEquals("Melee", saved()[0].getName());
        // A valid rename closes the input, so Done is no longer drawn.
        assertFalse(command("screen").contains("\"Done\""));
    }

    @Test
    void keyButtonTakesTheNextKeyWhichThenAppliesTheKit() throws Exception {
        class_310 client = reset("PvP 76 0=bow");
        command("give 5 minecraft:bow");
        command("press K");
        // After Key, the screen takes the next press, F, as PvP's key and saves it at once.
        command("click Key");
        command("press F");
        assertTrue(command("screen").contains("\"Key: f\""));
        assertEquals(GLFW.GLFW_KEY_F, saved()[0].getKeyCode());
        // Only with the screen closed does F reach the kit key; the kit then moves the bow from
        // slot 5 to rule slot 0.
        command("press ESCAPE");
        assertTrue(command("press F").contains("Applying Kit: PvP"));
        assertEquals("bow", item(client, 0));
    }

    @Test
    void profileListPicksDeletesAndGoesBack() throws Exception {
        class_310 client = reset("PvP 76", "Archer 70", "Tank 84");
        command("press K");
        command("click Profile");
        assertInstanceOf(ProfileSelectionScreen.class, client.field_1755);
        // Picking a row is expected to make that profile active and return to the config screen.
        command("click Archer");
        assertTrue(command("screen").contains("\"Profile: Archer\""));
        command("click Profile");
        // "X 1" removes PvP, the first row, leaving two profiles with Archer first and still
        // active.
        command("click X 1");
        assertEquals(2, saved().length);
        assertEquals("Archer", saved()[0].getName());
        assertEquals("Archer", ProfileManager.getActiveProfile().getName());
        command("click Back");
        assertInstanceOf(KitSorterConfigScreen.class, client.field_1755);
    }

    @Test
    void survivalKeyMovesItemsByClicksAndNamesMissingItemsOnce() throws Exception {
        // The inventory lacks golden apples and ender pearls; the sword must come from slot 20,
        // and the helmet and shield swap between 39 and 40.
        class_310 client = reset("PvP 76 0=diamond_sword 39=diamond_helmet 40=shield 1=golden_apple 2=golden_apple 3=ender_pearl");
        command("give 0 minecraft:dirt");
        command("give 20 minecraft:diamond_sword");
        command("give 39 minecraft:shield");
        command("give 40 minecraft:diamond_helmet");
        String out = command("press L");
        assertTrue(out.contains("[chat] Applying Kit: PvP"));
        // Golden Apple is named once although two slots want it, and each name is the item id
        // title-cased word by word.
        assertTrue(out.contains("[chat] Missing: Golden Apple, Ender Pearl\n"), out);
        assertEquals("diamond_sword", item(client, 0));
        // The dirt from slot 0 ends where the sword was, so the moves are swaps.
        assertEquals("dirt", item(client, 20));
        assertEquals("diamond_helmet", item(client, 39));
        assertEquals("shield", item(client, 40));

        reset("PvP 76 0=bow");
        command("give 9 minecraft:bow");
        command("press K");
        // With the config screen open, L goes to the screen rather than the kit key, so nothing is
        // applied.
        assertFalse(command("press L").contains("Applying"));
        command("press ESCAPE");
        assertTrue(command("press L").contains("Applying"));
    }

    @Test
    void creativeKeyFillsSlotsWithNewStacksAndSendsScreenSlots() throws Exception {
        class_310 client = reset("PvP 76 0=cobblestone 40=shield 9=ender_pearl");
        command("mode creative");
        // In creative, each rule slot gets a new stack, sent as a packet with its screen slot
        // number: inventory 0 is 36, off-hand 40 is 45, and main slot 9 stays 9.
        String out = command("press L");
        assertTrue(out.contains("[packet] creative slot 36: 64 minecraft:cobblestone"));
        assertTrue(out.contains("[packet] creative slot 45: 1 minecraft:shield"));
        // The expected counts are each item's maximum stack size: 64 cobblestone, 1 shield, 16
        // ender pearls.
        assertTrue(out.contains("[packet] creative slot 9: 16 minecraft:ender_pearl"));
        assertFalse(out.contains("Missing"));
        // The local inventory is expected to hold the stack as well as the packet.
        assertEquals(64, client.field_1724.method_31548().method_5438(0).getCount());
    }

    @Test
    void datagenMakesOnePackWithNoProviders() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured to check what datagen prints; the finally restores System.out even if
        // datagen throws, so later tests still print.
        System.setOut(new PrintStream(printed, true));
        try {
            Main.datagen();
        } finally {
            System.setOut(out);
        }
        assertEquals("pack 1: 0 providers\n", printed.toString());
    }
}
