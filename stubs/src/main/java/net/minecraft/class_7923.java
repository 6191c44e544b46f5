package net.minecraft;

/** Plain stand-in for Minecraft's registries: a small table of vanilla items and their stack sizes. */
public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_2960.method_60655("minecraft", "air"));

    static {
        // Any other vanilla item id gives air here; the real item registry holds every vanilla
        // item.
        register(1, "diamond_sword iron_sword netherite_sword diamond_axe diamond_pickaxe bow crossbow shield "
                + "trident fishing_rod water_bucket lava_bucket totem_of_undying elytra diamond_helmet "
                + "diamond_chestplate diamond_leggings diamond_boots netherite_helmet netherite_chestplate "
                + "netherite_leggings netherite_boots");
        register(16, "ender_pearl snowball egg bucket");
        register(64, "air stone cobblestone dirt oak_planks oak_log obsidian arrow golden_apple cooked_beef bread "
                + "torch tnt cobweb experience_bottle end_crystal");
    }

    private static void register(int maxCount, String paths) {
        for (String path : paths.split(" "))
            field_41178.register(class_2960.method_60655("minecraft", path), new class_1792(maxCount));
    }
}
