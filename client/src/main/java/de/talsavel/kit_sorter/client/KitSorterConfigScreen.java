/*
 * Shows the player's inventory inside the vanilla inventory panel and overlays the active
 * profile's slot rules as faded ghost items. Buttons pick a profile, rebind its key, save the
 * current inventory into it, rename it or create a new one. The two mode flags decide which
 * widgets method_25426 builds, and every mode change goes through updateWidgets so the layout is
 * rebuilt from them. method_25404 routes key presses: a pending capture for the current profile's
 * key comes first, then one for the new profile's key, then the text field. Edits are persisted
 * through ProfileManager.saveProfiles.
 */
package de.talsavel.kit_sorter.client;

import de.talsavel.kit_sorter.KitProfile;

import java.util.Map;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class KitSorterConfigScreen extends class_437 {
    /**
     * Only the top-left 176 by 166 pixel region of this sheet is drawn, in method_25420.
     */
    private static final class_2960 BACKGROUND_TEXTURE = class_2960.method_60655("minecraft",
            "textures/gui/container/inventory.png");

    private KitProfile profile;
    /**
     * Creating and renaming exclude each other: each toggle button clears the other flag.
     */
    private boolean isCreatingProfile = false;
    private boolean isRenamingProfile = false;
    private class_342 inputField;
    private class_4185 keybindButton;

    /**
     * Key given to a profile made with Add; it stays F until the player picks another.
     */
    private int selectedKey = GLFW.GLFW_KEY_F;
    /**
     * Set by the New Key button; the next key press goes to selectedKey instead of the text field.
     */
    private boolean isListeningForKey = false;
    private class_4185 currentProfileKeyButton;
    /**
     * Set by the Key button; the next key press becomes the current profile's key and is saved at
     * once.
     */
    private boolean isListeningForCurrentKey = false;

    protected KitSorterConfigScreen(KitProfile profile) {
        super(class_2561.method_43470("Kit Sorter"));
        this.profile = profile;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        // Centres the 176 by 166 panel: on a 400 by 300 screen guiX is 200 - 88 = 112 and guiY is
        // 150 - 83 = 67. The same sums are repeated in both render methods.
        int guiX = centerX - 88;
        int guiY = centerY - 83;

        // Profile selector at the top
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Profile: " + (profile != null ? profile.getName() : "None")),
                button -> this.field_22787.method_1507(new ProfileSelectionScreen(this))).method_46434(guiX, guiY - 24,
                        110, 20).method_46431());

        // With no profile, neither the key button nor the rename Done button is built, and Save
        // Inv does nothing.
        if (profile != null) {
            String keyName = GLFW.glfwGetKeyName(profile.getKeyCode(), 0);
            // glfwGetKeyName gives null for keys without a printable name, so those keys show
            // their raw code, such as "Key 290".
            if (keyName == null || keyName.isEmpty()) keyName = "Key " + profile.getKeyCode();
            
            currentProfileKeyButton = class_4185.method_46430(
                    class_2561.method_43470("Key: " + keyName),
                    button -> {
                        isListeningForCurrentKey = true;
                        currentProfileKeyButton.method_25355(class_2561.method_43470("> ??? <"));
                    }).method_46434(guiX + 112, guiY - 24, 64, 20).method_46431();
            this.method_37063(currentProfileKeyButton);
        }

        // Helper buttons at the bottom
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Save Inv to " + (profile != null ? profile.getName() : "...")), button -> {
                    if (profile != null) {
                        captureInventoryToProfile(profile);
                    }
                }).method_46434(guiX, guiY + 166 + 4, 110, 20).method_46431());

        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Rename"), button -> {
                    isRenamingProfile = !isRenamingProfile;
                    isCreatingProfile = false;
                    updateWidgets();
                }).method_46434(guiX + 112, guiY + 166 + 4, 64, 20).method_46431());

        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Create New Profile"), button -> {
                    isCreatingProfile = !isCreatingProfile;
                    isRenamingProfile = false;
                    updateWidgets();
                }).method_46434(guiX, guiY + 166 + 28, 176, 20).method_46431());

        // The field is created anew on every set-up, so its text does not survive a mode change.
        // It is shown only while creating or renaming.
        this.inputField = new class_342(this.field_22793, guiX, guiY + 166 + 52, 176, 20, class_2561.method_43470("Input"));
        this.inputField.method_47404(class_2561.method_43470(isRenamingProfile ? "New Name..." : "New Profile Name..."));
        this.inputField.method_1862(isCreatingProfile || isRenamingProfile);
        this.method_37063(this.inputField);

        if (isCreatingProfile) {
            // Unlike the current-key label, only null falls back to the code here; an empty name
            // would show as "New Key: ".
            keybindButton = class_4185.method_46430(class_2561.method_43470("New Key: "
                    + Objects.requireNonNullElse(GLFW.glfwGetKeyName(selectedKey, 0), "Key " + selectedKey)),
                    button -> {
                        isListeningForKey = true;
                        keybindButton.method_25355(class_2561.method_43470("> ??? <"));
                    }).method_46434(guiX, guiY + 166 + 74, 110, 20).method_46431();
            this.method_37063(keybindButton);

            this.method_37063(class_4185.method_46430(class_2561.method_43470("Add"), button -> {
                // An empty name leaves create mode open and adds nothing, as in rename.
                if (this.inputField.method_1882().isEmpty())
                    return;
                // The new profile takes the current inventory as its rules before it is added and
                // becomes the shown profile.
                KitProfile newProfile = new KitProfile(this.inputField.method_1882(), selectedKey);
                captureInventoryToProfile(newProfile);
                ProfileManager.addProfile(newProfile);
                this.profile = newProfile;
                this.isCreatingProfile = false;
                updateWidgets();
            }).method_46434(guiX + 112, guiY + 166 + 74, 64, 20).method_46431());
        }

        if (isRenamingProfile && profile != null) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> {
                // Empty input is ignored and rename mode stays open.
                if (!this.inputField.method_1882().isEmpty()) {
                    profile.setName(this.inputField.method_1882());
                    ProfileManager.saveProfiles();
                    isRenamingProfile = false;
                    updateWidgets();
                }
            }).method_46434(guiX, guiY + 166 + 74, 176, 20).method_46431());
        }
    }

    private void updateWidgets() {
        this.method_41843(); // Re-init screen
    }

    /**
     * Writes one rule for each slot 0 to 40 from the live inventory and clears the rule for empty
     * slots, so the profile mirrors the inventory, then saves all profiles. Returns without change
     * when there is no player.
     */
    private void captureInventoryToProfile(KitProfile p) {
        if (this.field_22787.field_1724 == null)
            return;
        class_1661 inv = this.field_22787.field_1724.method_31548();

        for (int i = 0; i <= 40; i++) {
            class_1799 stack = inv.method_5438(i);
            if (!stack.method_7960()) {
                // Each rule keeps the item's registry id as text and the string form of the
                // stack's method_57353 value.
                p.setRule(i, new KitProfile.SlotRule(
                        class_7923.field_41178.method_10221(stack.method_7909()).toString(),
                        stack.method_57353().toString()));
            } else {
                p.setRule(i, null);
            }
        }
        ProfileManager.saveProfiles();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        int guiX = centerX - 88;
        int guiY = centerY - 83;

        // Title is centred above the profile selector row.
        context.method_27534(this.field_22793, this.field_22785, centerX, guiY - 40, 0xFFFFFF);

        // Real items are drawn first, so the ghost items and their tint land on top of them.
        renderInventoryItems(context, guiX, guiY);
        if (profile != null) {
            renderGhostItems(context, guiX, guiY);
        }
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        int guiX = centerX - 88;
        int guiY = centerY - 83;
        // UVs are fractions of the 256-pixel sheet: 176/256 = 0.6875 and 166/256 ≈ 0.648, matching
        // the panel size.
        context.method_70845(BACKGROUND_TEXTURE, guiX, guiY, guiX + 176, guiY + 166, 0.0f, 176f / 256f,
                0.0f, 166f / 256f);
    }

    private void renderInventoryItems(class_332 context, int x, int y) {
        if (this.field_22787.field_1724 == null)
            return;
        class_1661 inventory = this.field_22787.field_1724.method_31548();

        // Render hotbar, main inventory, armor and off-hand (0-40)
        for (int i = 0; i <= 40; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960()) {
                int[] pos = getSlotPos(i, x, y);
                if (pos != null) {
                    context.method_51427(stack, pos[0], pos[1]);
                    context.method_51431(this.field_22793, stack, pos[0], pos[1]);
                }
            }
        }
    }

    private void renderGhostItems(class_332 context, int x, int y) {
        for (var entry : profile.getSlotRules().entrySet()) {
            int slot = entry.getKey();
            KitProfile.SlotRule rule = entry.getValue();
            // Null rules mark slots saved as empty and draw nothing.
            if (rule == null)
                continue;

            class_1792 item = class_7923.field_41178.method_63535(class_2960.method_12829(rule.itemId));
            // Ids that resolve to the same item as the registry's method_10137 id are skipped, so
            // those rules draw no ghost.
            if (item != class_7923.field_41178.method_63535(class_7923.field_41178.method_10137())) {
                int[] pos = getSlotPos(slot, x, y);
                if (pos != null) {
                    context.method_51427(new class_1799(item), pos[0], pos[1]);
                    // Translucent white square, alpha 0x44 out of 0xFF, laid over the 16 by 16
                    // item.
                    context.method_25294(pos[0], pos[1], pos[0] + 16, pos[1] + 16, 0x44FFFFFF);
                }
            }
        }
    }

    /**
     * Maps an inventory index to pixel coordinates from the panel origin; armour runs from 39 at
     * the top to 36 at the bottom. Example: slot 20 is 11 after the offset, so column 2 and row 1,
     * giving x + 44 and y + 102. Indexes outside 0 to 40 get null, and callers skip them.
     */
    private int[] getSlotPos(int slot, int x, int y) {
        if (slot >= 0 && slot <= 8)
            return new int[] { x + 8 + slot * 18, y + 142 }; // Hotbar
        if (slot >= 9 && slot <= 35)
            return new int[] { x + 8 + ((slot - 9) % 9) * 18, y + 84 + ((slot - 9) / 9) * 18 }; // Main
        if (slot == 39)
            return new int[] { x + 8, y + 8 }; // Head
        if (slot == 38)
            return new int[] { x + 8, y + 26 }; // Chest
        if (slot == 37)
            return new int[] { x + 8, y + 44 }; // Legs
        if (slot == 36)
            return new int[] { x + 8, y + 62 }; // Feet
        if (slot == 40)
            return new int[] { x + 76, y + 62 }; // Off-hand
        return null;
    }

    @Override
    public boolean method_25404(class_11908 keyInput) {
        int keyCode = keyInput.comp_4795();

        // This capture wins over the others, and any key, Escape included, is taken as the
        // profile's new key.
        if (isListeningForCurrentKey && profile != null) {
            profile.setKeyCode(keyCode);
            ProfileManager.saveProfiles();
            isListeningForCurrentKey = false;
            updateWidgets();
            return true;
        }

        if (isListeningForKey) {
            selectedKey = keyCode;
            isListeningForKey = false;
            // Relabelled in place: setting up again would rebuild the field and lose the typed name.
            keybindButton.method_25355(class_2561.method_43470(
                    "New Key: " + Objects.requireNonNullElse(GLFW.glfwGetKeyName(selectedKey, 0), "Key " + selectedKey)));
            return true;
        }
        // The text field gets the key only when no capture is pending; keys it does not use fall
        // through to the default handling.
        if (inputField.method_25404(keyInput))
            return true;
        return super.method_25404(keyInput);
    }

    /**
     * Called by ProfileSelectionScreen before it returns to this screen.
     */
    public void setProfile(KitProfile profile) {
        this.profile = profile;
    }
}
