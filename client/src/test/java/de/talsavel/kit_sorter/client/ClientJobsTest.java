/*
 * Drives the client through text commands, such as pressing keys, clicking buttons by label and
 * dumping the screen, and checks both what KitSorterConfigScreen draws and what ends up in the
 * saved profiles file. Each test begins with reset, which builds profiles from strings of the form
 * "name keyCode slot=item".
 */
package de.talsavel.kit_sorter.client;

import static de.talsavel.kit_sorter.client.Game.item;
import static de.talsavel.kit_sorter.client.Game.reset;
import static de.talsavel.kit_sorter.client.Game.saved;
import static net.minecraft.client.main.Main.command;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.talsavel.kit_sorter.KitProfile;

import java.util.Set;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The jobs that run through this part's own key handler and screens. */
class ClientJobsTest {
    @Test
    void configKeyOpensScreenOverTheInventoryTextureAndEscapeCloses() throws Exception {
        class_310 client = reset("PvP 76 1=ender_pearl");
        command("give 9 minecraft:arrow 32");
        command("press K");
        String screen = command("screen");
        // Key code 76 is GLFW's L, which glfwGetKeyName reports as "l".
        for (String label : new String[] { "Profile: PvP", "Key: l", "Save Inv to PvP", "Rename", "Create New Profile" })
            assertTrue(screen.contains("button \"" + label + "\""), label);
        // The panel spans 176 by 166 pixels, so its left edge of 339 implies a centre of 427 minus
        // 88.
        assertTrue(screen.contains("texture minecraft:textures/gui/container/inventory.png at 339,157 to 515,323"));
        // Slot 9 is the first main-inventory cell, drawn at guiX+8 and guiY+84, which gives 347
        // and 241.
        assertTrue(screen.contains("count 32 at 347,241"));
        // Slot 1 of the hotbar is drawn at 339+8+18 and 157+142.
        assertTrue(screen.contains("item minecraft:ender_pearl at 365,299"));
        assertTrue(screen.contains("fill 365,299 to 381,315 colour 44FFFFFF"));
        // No key listener is armed, so Escape reaches super and closes the screen.
        command("press ESCAPE");
        assertNull(client.field_1755);
    }

    @Test
    void saveInvMakesTheInventoryTheRules() throws Exception {
        reset("PvP 76 5=bow");
        command("give 40 minecraft:shield");
        command("press K");
        command("click Save");
        // Capturing the inventory replaced the whole layout, so slot 5's earlier bow rule is no
        // longer saved.
        assertEquals(Set.of(40), saved()[0].getSlotRules().keySet());
    }

    @Test
    void createNewProfileKeepsTypedNameAndPickedKey() throws Exception {
        reset("PvP 76");
        command("give 0 minecraft:bow");
        command("press K");
        command("click Create");
        command("click Input");
        command("type Archer");
        command("click New Key");
        // F is taken as the new key, and the button is relabelled in place, so the typed name
        // survives.
        command("press F");
        command("click Add");
        assertTrue(command("screen").contains("\"Profile: Archer\""));
        KitProfile archer = saved()[1];
        assertEquals("Archer", archer.getName());
        assertEquals(GLFW.GLFW_KEY_F, archer.getKeyCode());
        // Add captured the inventory before saving, so the bow in slot 0 became the new profile's
        // rule.
        assertEquals("minecraft:bow", archer.getSlotRules().get(0).itemId);
    }

    @Test
    void renameSavesTheNameAndIgnoresAnEmptyOne() throws Exception {
        reset("PvP 76");
        command("press K");
        command("click Rename");
        command("click Done");
        // An empty name leaves rename mode open.
        assertTrue(command("screen").contains("\"Done\""));
        command("click Input");
        command("type Melee");
        // Keys go to the text field when no key listener is armed, so Melee becomes Mele.
        command("press BACK_SPACE");
        command("click Done");
        assertEquals("Mele", saved()[0].getName());
    }

    @Test
    void keyButtonTakesTheNextKeyWhichThenAppliesTheKitOnlyWithNoScreen() throws Exception {
        class_310 client = reset("PvP 76 0=bow");
        command("give 5 minecraft:bow");
        command("press K");
        command("click Key");
        command("press F");
        // The new key is saved as soon as it is pressed, without any further confirmation.
        assertEquals(GLFW.GLFW_KEY_F, saved()[0].getKeyCode());
        assertFalse(command("press F").contains("Applying"));
        command("press ESCAPE");
        assertTrue(command("press F").contains("Applying Kit: PvP"));
        // The rule 0=bow moved the bow from slot 5 into slot 0.
        assertEquals("bow", item(client, 0));
    }

    @Test
    void profileListPicksDeletesAndGoesBack() throws Exception {
        class_310 client = reset("PvP 76", "Archer 70");
        command("press K");
        command("click Profile");
        command("click Archer");
        assertTrue(command("screen").contains("\"Profile: Archer\""));
        command("click Profile");
        command("click X 1");
        // PvP is removed, which leaves Archer first in the file.
        assertEquals("Archer", saved()[0].getName());
        assertEquals("Archer", ProfileManager.getActiveProfile().getName());
        command("click Back");
        // The selection screen was opened with the config screen as its parent, so Back returns to
        // it.
        assertInstanceOf(KitSorterConfigScreen.class, client.field_1755);
    }
}
