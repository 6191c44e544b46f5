/*
 * Holds one named kit, made of a key code and a map from inventory slot index to the item id and
 * nbt text expected there. The screens and the sorter read and change this map in place, and
 * ProfileManager writes whole profiles to disk.
 */
package de.talsavel.kit_sorter;

import java.util.HashMap;
import java.util.Map;

public class KitProfile {
    /**
     * Keeps the captured item id and nbt strings; sorting compares only itemId.
     */
    public static class SlotRule {
        public final String itemId;
        public final String nbt;

        public SlotRule(String itemId, String nbt) {
            this.itemId = itemId;
            this.nbt = nbt;
        }
    }

    private String name;
    private final Map<Integer, SlotRule> slotRules;
    private int keyCode;

    public KitProfile(String name, int keyCode) {
        this.name = name;
        this.keyCode = keyCode;
        this.slotRules = new HashMap<>();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<Integer, SlotRule> getSlotRules() {
        return slotRules;
    }

    /**
     * A null rule deletes the slot's entry, so an empty slot is absent from the map rather than
     * mapped to null.
     */
    public void setRule(int slot, SlotRule rule) {
        if (rule == null) {
            slotRules.remove(slot);
        } else {
            slotRules.put(slot, rule);
        }
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }
}
