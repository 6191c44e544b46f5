/*
 * Edits kit profiles on a screen laid out around a 176 by 166 area centred in the window. The
 * current inventory is drawn there, with the profile's rules drawn over it as tinted items.
 * Buttons open the profile list, capture the inventory into the profile, toggle rename or create
 * mode and record key codes. The mode flags decide which widgets method_25426 builds, and
 * updateWidgets rebuilds them after each change. Key presses go first to a pending key capture,
 * then to the text field.
 */
package de.talsavel.kit_sorter.client;

import de.talsavel.kit_sorter.KitProfile;

import java.util.Map;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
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
    private static final class_2960 BACKGROUND_TEXTURE = class_2960
            .method_60655("minecraft", "textures/gui/container/inventory.png");
    /**
     * May be null. Then the key button and Done are not built, saving does nothing and no ghost
     * items are drawn.
     */
    private KitProfile profile;
    /**
     * At most one of the two mode flags is true, because each toggle button clears the other.
     */
    private boolean isCreatingProfile = false;
    private boolean isRenamingProfile = false;
    private class_342 inputField;
    private class_4185 keybindButton;
    /**
     * Key for the next created profile. It survives rebuilds because the rebuild reassigns
     * inputField but never this field.
     */
    private int selectedKey = GLFW.GLFW_KEY_F;
    /**
     * Set by the new-key button; the next key press becomes selectedKey instead of reaching the
     * text field.
     */
    private boolean isListeningForKey = false;
    private class_4185 currentProfileKeyButton;
    /**
     * Set by the current-key button; it takes precedence over isListeningForKey in method_25404.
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
        // 88 and 83 are half of 176 and 166, so guiX, guiY is the top left of the area;
        // method_25394 repeats the same sums.
        int guiX = centerX - 88;
        int guiY = centerY - 83;

        // Profile List Selector Button (Top Left)
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Profile: " + (profile != null ? profile.getName() : "None")),
                button -> this.field_22787.method_1507(new ProfileSelectionScreen(this))).method_46434(guiX, guiY - 24, 110, 20).method_46431());

        if (profile != null) {
            // glfwGetKeyName gives null for keys without a printable name, so such keys are
            // labelled with Key followed by the code.
            String keyName = GLFW.glfwGetKeyName(profile.getKeyCode(), 0);
            if (keyName == null || keyName.isEmpty())
                keyName = "Key " + profile.getKeyCode();

            // The label shows a placeholder until method_25404 takes the next key and rebuilds the
            // widgets.
            currentProfileKeyButton = class_4185.method_46430(class_2561.method_43470("Key: " + keyName), button -> {
                isListeningForCurrentKey = true;
                currentProfileKeyButton.method_25355(class_2561.method_43470("> ??? <"));
            }).method_46434(guiX + 112, guiY - 24, 64, 20).method_46431();
            this.method_37063(currentProfileKeyButton);
        }

        // Save Button (Bottom Left) - Snapshot inventory to current profile
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Save Inv to " + (profile != null ? profile.getName() : "...")),
                button -> {
                    if (profile != null) {
                        // Overwrites the rules for every slot from 0 to 40 with what the inventory
                        // holds now.
                        captureInventoryToProfile(profile);
                    }
                }).method_46434(guiX, guiY + 166 + 4, 110, 20).method_46431());

        // Rename Button (Bottom Right)
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Rename"), button -> {
            isRenamingProfile = !isRenamingProfile;
            isCreatingProfile = false;
            updateWidgets();
        }).method_46434(guiX + 112, guiY + 166 + 4, 64, 20).method_46431());

        // Add Profile Toggle Button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Create New Profile"), button -> {
            isCreatingProfile = !isCreatingProfile;
            isRenamingProfile = false;
            updateWidgets();
        }).method_46434(guiX, guiY + 166 + 28, 176, 20).method_46431());

        // Text Field for rename or new profile
        inputField = new class_342(this.field_22793, guiX, guiY + 166 + 52, 176, 20, class_2561.method_43470("Input"));
        // The field is created and added even when hidden, so method_25404 can pass keys to it
        // without a null check.
        inputField.method_47404(class_2561.method_43470(isRenamingProfile ? "New Name..." : "New Profile Name..."));
        inputField.method_1862(isCreatingProfile || isRenamingProfile);
        this.method_37063(inputField);

        if (isCreatingProfile) {
            // Keybind Button
            keybindButton = class_4185.method_46430(class_2561.method_43470("New Key: "
                    + Objects.requireNonNullElse(GLFW.glfwGetKeyName(selectedKey, 0), "Key " + selectedKey)),
                    button -> {
                        isListeningForKey = true;
                        keybindButton.method_25355(class_2561.method_43470("> ??? <"));
                    }).method_46434(guiX, guiY + 166 + 74, 110, 20).method_46431();
            this.method_37063(keybindButton);

            // Confirm Create Button
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Add"), button -> {
                // An empty name leaves create mode open and adds nothing, as in rename.
                if (inputField.method_1882().isEmpty())
                    return;
                // The profile is filled from the inventory before it is added, so its first save
                // already holds the rules; addProfile also makes it the active profile.
                KitProfile newProfile = new KitProfile(inputField.method_1882(), selectedKey);
                captureInventoryToProfile(newProfile);
                ProfileManager.addProfile(newProfile);
                // Switching the screen to the new profile before the rebuild makes the top buttons
                // and the ghost items show it.
                this.profile = newProfile;
                isCreatingProfile = false;
                updateWidgets();
            }).method_46434(guiX + 112, guiY + 166 + 74, 64, 20).method_46431());
        }

        // Done needs a profile to rename, so with none the rename toggle only shows the field.
        if (isRenamingProfile && profile != null) {
            // Confirm Rename Button
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> {
                // An empty name keeps rename mode open; any other text is accepted, including a
                // name already in use.
                if (!inputField.method_1882().isEmpty()) {
                    profile.setName(inputField.method_1882());
                    ProfileManager.saveProfiles();
                    isRenamingProfile = false;
                    updateWidgets();
                }
            }).method_46434(guiX, guiY + 166 + 74, 176, 20).method_46431());
        }
    }

    /**
     * method_41843 recreates every widget from the current flags and profile, so text typed into
     * inputField is lost.
     */
    private void updateWidgets() {
        this.method_41843();
    }

    /**
     * Records the registry id and the text form of method_57353's data for each non-empty slot
     * from 0 to 40. It clears the rule of each empty slot, then writes all profiles to disk. With
     * no player it changes nothing.
     */
    private void captureInventoryToProfile(KitProfile p) {
        if (this.field_22787.field_1724 == null)
            return;
        class_1661 inv = this.field_22787.field_1724.method_31548();
        for (int i = 0; i <= 40; i++) {
            class_1799 stack = inv.method_5438(i);
            if (!stack.method_7960()) {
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

        // The title sits 40 pixels above the area, above the profile buttons at guiY - 24.
        context.method_27534(this.field_22793, this.field_22785, centerX, guiY - 40, 0xFFFFFF);

        renderInventoryItems(context, guiX, guiY);
        // Ghost items are drawn after the real ones, so a rule's tinted item covers whatever the
        // slot holds.
        if (profile != null)
            renderGhostItems(context, guiX, guiY);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Intentionally empty: no background is drawn
    }

    private void renderInventoryItems(class_332 context, int x, int y) {
        if (this.field_22787.field_1724 == null)
            return;
        class_1661 inventory = this.field_22787.field_1724.method_31548();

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

    /**
     * Each rule's item is drawn with a translucent blue box over it: alpha 0x44, blue 0xFF.
     */
    private void renderGhostItems(class_332 context, int x, int y) {
        for (Map.Entry<Integer, KitProfile.SlotRule> entry : profile.getSlotRules().entrySet()) {
            int slot = entry.getKey();
            KitProfile.SlotRule rule = entry.getValue();
            if (rule != null) {
                class_1792 item = class_7923.field_41178.method_63535(
                        class_2960.method_12829(rule.itemId));
                // Rules whose id resolves to the same item as the registry's method_10137 id are
                // skipped and get no ghost.
                if (item != class_7923.field_41178.method_63535(
                        class_7923.field_41178.method_10137())) {
                    int[] pos = getSlotPos(slot, x, y);
                    if (pos != null) {
                        context.method_51427(new class_1799(item), pos[0], pos[1]);
                        context.method_25294(pos[0], pos[1], pos[0] + 16, pos[1] + 16, 0x440000FF);
                    }
                }
            }
        }
    }

    /**
     * Gives the top-left pixel of a slot in the area, or null for indexes outside 0 to 40.
     * Example: slot 27 is row (27 - 9) / 9 = 2, column 0, which gives x + 8, y + 120; hotbar slot
     * 4 gives x + 80, y + 142.
     */
    private int[] getSlotPos(int slot, int x, int y) {
        if (slot >= 0 && slot <= 8)
            return new int[] { x + 8 + slot * 18, y + 142 };
        if (slot >= 9 && slot <= 35)
            return new int[] { x + 8 + ((slot - 9) % 9) * 18, y + 84 + ((slot - 9) / 9) * 18 };
        if (slot == 39)
            return new int[] { x + 8, y + 8 }; // Helmet
        if (slot == 38)
            return new int[] { x + 8, y + 26 }; // Chest
        if (slot == 37)
            return new int[] { x + 8, y + 44 }; // Legs
        if (slot == 36)
            return new int[] { x + 8, y + 62 }; // Feet
        if (slot == 40)
            return new int[] { x + 76, y + 62 }; // Offhand
        return null;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // While a capture is pending, any key is taken as the new key, even one that would
        // otherwise go to the screen's default handling.
        if (isListeningForCurrentKey && profile != null) {
            // The profile's key is saved at once, and the rebuild relabels the button.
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
        // The text field gets keys before the screen's default handling.
        if (inputField.method_25404(keyCode, scanCode, modifiers))
            return true;
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    public void setProfile(KitProfile profile) {
        this.profile = profile;
    }
}
