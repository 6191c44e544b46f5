package net.minecraft;

/**
 * Plain stand-in for Minecraft's interaction manager: the game mode, and pickup clicks on the
 * player's own inventory screen, which swap the cursor stack with the clicked slot's stack.
 */
public class class_636 {
    public class_1934 gameMode = class_1934.field_9215;

    public class_1934 method_2920() {
        return gameMode;
    }

    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_746 player) {
        int index = screenToInventorySlot(slotId);
        if (index == -1 || action != class_1713.field_7790)
            return;
        class_1661 inventory = player.method_31548();
        class_1799 cursor = player.field_7512.method_34255();
        player.field_7512.cursor = inventory.method_5438(index);
        inventory.method_5447(index, cursor);
    }

    /** Screen slots 36-44 are the hotbar 0-8, 9-35 the main slots, 5-8 armour 39-36, 45 off-hand. */
    private static int screenToInventorySlot(int slotId) {
        if (slotId >= 36 && slotId <= 44)
            return slotId - 36;
        if (slotId >= 9 && slotId <= 35)
            return slotId;
        if (slotId >= 5 && slotId <= 8)
            return 44 - slotId;
        return slotId == 45 ? 40 : -1;
    }
}
