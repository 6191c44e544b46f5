/*
 * Rearranges the player's inventory to match a profile's slot rules. sortInventory walks slots 0
 * to 40 twice. In creative mode it writes a stack for each rule straight into the slot, sending a
 * packet and also setting it locally. Otherwise it looks for a matching item elsewhere with
 * findItemSlot and moves it with the clicks in executeSwap. invToScreenSlot converts inventory
 * indexes into the screen slot numbers that those clicks and packets need. One static timestamp,
 * shared by every call, enforces the cooldown.
 */
package de.talsavel.kit_sorter.client;

import de.talsavel.kit_sorter.KitProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_2873;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class InventorySorter {
    private static long lastSortTime = 0;
    private static final long COOLDOWN = 500; // 500ms cooldown

    public static void sortInventory(class_310 client, KitProfile profile) {
        long currentTime = System.currentTimeMillis();
        // Example: a call at 1000 ms followed by one at 1300 ms gives 300 < 500, so the second is
        // dropped, while one at 1500 ms passes.
        if (currentTime - lastSortTime < COOLDOWN) {
            return;
        }
        // The timestamp is set before the player and profile check, so even a call that then
        // returns early starts a new cooldown.
        lastSortTime = currentTime;

        if (client.field_1724 == null || profile == null)
            return;

        // With field_1761 null, isCreative is false and the swap path is taken.
        boolean isCreative = client.field_1761 != null
                && client.field_1761.method_2920() == class_1934.field_9220;

        class_1661 inventory = client.field_1724.method_31548();
        Map<Integer, KitProfile.SlotRule> rules = profile.getSlotRules();
        List<String> missingItems = new ArrayList<>();

        client.field_1724.method_7353(class_2561.method_43470("\u00a7aApplying Kit: " + profile.getName()), false);

        // Multi-pass for robustness in survival
        for (int pass = 0; pass < 2; pass++) {
            // A swap in the first pass can take an item that a later slot needed, or fill one. The
            // second pass retries each rule against the inventory as it now stands.
            for (int targetSlot = 0; targetSlot <= 40; targetSlot++) {
                KitProfile.SlotRule rule = rules.get(targetSlot);
                if (rule != null) {
                    if (isCreative) {
                        // Direct Creative manipulation
                        class_1792 item = class_7923.field_41178.method_63535(
                                class_2960.method_12829(rule.itemId));
                        // The stack is built from the id alone; the rule's nbt text is not
                        // applied.
                        class_1799 stack = new class_1799(item);
                        if (stack.method_7946()) {
                            stack.method_7939(stack.method_7914());
                        }

                        int packetSlot = invToScreenSlot(targetSlot);
                        if (packetSlot != -1) {
                            // Send packet and local update
                            client.field_1724.field_3944
                                    .method_52787(new class_2873(packetSlot, stack));
                            // Writing the same stack locally keeps the client's inventory in step
                            // with what the packet sent.
                            inventory.method_5447(targetSlot, stack);
                        }

                    } else {
                        class_1799 currentStack = inventory.method_5438(targetSlot);
                        // Only the item id is compared, so a slot that already holds the right
                        // item with other data counts as correct and is left alone.
                        if (!isMatching(currentStack, rule.itemId)) {
                            int sourceSlot = findItemSlot(inventory, rules, rule.itemId, targetSlot);
                            if (sourceSlot != -1) {
                                executeSwap(client, sourceSlot, targetSlot);
                            } else if (pass == 1) { // Only report missing on final check pass
                                // The name is looked up from the id again only to build the
                                // message; contains keeps each name once, even when several slots
                                // want the same item.
                                class_1792 item = class_7923.field_41178
                                        .method_63535(class_2960.method_12829(rule.itemId));
                                String name = item.method_63680().getString();
                                if (!missingItems.contains(name))
                                    missingItems.add(name);
                            }
                        }
                    }
                }
            }
        }

        if (!missingItems.isEmpty() && !isCreative) {
            client.field_1724.method_7353(class_2561
                    .method_43470("\u00a7cMissing: " + String.join(", ", missingItems)), false);
        }
    }

    /**
     * An empty stack never matches. Otherwise the stack's registry id string must equal itemId
     * exactly, in the same form that the config screen stores when it captures the inventory.
     */
    private static boolean isMatching(class_1799 stack, String itemId) {
        if (stack.method_7960())
            return false;
        return class_7923.field_41178.method_10221(stack.method_7909()).toString().equals(itemId);
    }

    /**
     * Returns the lowest index other than targetSlot that holds itemId, or -1. A candidate is
     * passed over when that slot's own rule is already met by the item it holds, so a correctly
     * placed item is never taken. Example: target 0 wants an item; slot 5 holds it and its rule
     * wants it too, so 5 is skipped; slot 12 holds it with no rule, so 12 is returned.
     */
    private static int findItemSlot(class_1661 inventory, Map<Integer, KitProfile.SlotRule> rules, String itemId,
            int targetSlot) {
        for (int i = 0; i <= 40; i++) {
            if (i == targetSlot)
                continue;
            if (isMatching(inventory.method_5438(i), itemId)) {
                // If an item is already in place, don't pick it up
                KitProfile.SlotRule otherRule = rules.get(i);
                if (otherRule != null && isMatching(inventory.method_5438(i), otherRule.itemId)) {
                    continue;
                }
                return i;
            }
        }
        return -1;
    }

    /**
     * Swaps two slots with up to three clicks on the player's own screen. The first click picks up
     * the source. The second clicks the target, placing the source item and taking whatever was
     * there. If something is still held, the third click puts it back into the source. When the
     * target was empty, nothing is held after the second click and the third is skipped.
     */
    private static void executeSwap(class_310 client, int sourceSlot, int targetSlot) {
        if (client.field_1761 == null || client.field_1724 == null)
            return;

        // Slot IDs of the player's own screen handler
        int src = invToScreenSlot(sourceSlot);
        int dest = invToScreenSlot(targetSlot);
        // Both indexes must map; a -1 from invToScreenSlot stops the method before any click, so
        // no stack is left held.
        if (src == -1 || dest == -1)
            return;

        client.field_1761.method_2906(0, src, 0, class_1713.field_7790, client.field_1724);
        client.field_1761.method_2906(0, dest, 0, class_1713.field_7790, client.field_1724);
        if (!client.field_1724.field_7512.method_34255().method_7960()) {
            client.field_1761.method_2906(0, src, 0, class_1713.field_7790, client.field_1724);
        }
    }

    /**
     * Maps inventory indexes to the player screen's slot numbers. Examples: hotbar 3 gives 39 and
     * main 20 stays 20. Indexes 36 to 39 give 8 down to 5 in reverse order, 40 gives 45, and
     * anything else gives -1.
     */
    public static int invToScreenSlot(int invSlot) {
        if (invSlot >= 0 && invSlot <= 8)
            return 36 + invSlot;
        if (invSlot >= 9 && invSlot <= 35)
            return invSlot;
        if (invSlot == 39)
            return 5; // Helmet
        if (invSlot == 38)
            return 6; // Chest
        if (invSlot == 37)
            return 7; // Legs
        if (invSlot == 36)
            return 8; // Feet
        if (invSlot == 40)
            return 45; // Offhand
        return -1;
    }
}
