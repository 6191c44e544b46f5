package de.talsavel.kit_sorter.client;

import com.google.gson.Gson;

import de.talsavel.kit_sorter.KitProfile;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.StringJoiner;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;

/** Starts the host once a test JVM and sets the state that each test starts from. */
public final class Game {
    public static final Path PROFILES = FabricLoader.getInstance().getConfigDir().resolve("kitsorter_profiles.json");

    /**
     * Writes the profiles file and loads it, makes the first profile active, closes the screen,
     * empties the inventory, sets survival and lets the last sort be long ago.
     */
    public static class_310 reset(String... kits) throws Exception {
        class_310 client = Main.start();
        Files.writeString(PROFILES, profiles(kits));
        ProfileManager.loadProfiles();
        ProfileManager.setActiveProfile(ProfileManager.getProfiles().get(0));
        client.method_1507(null);
        for (int i = 0; i <= 40; i++)
            client.field_1724.method_31548().method_5447(i, class_1799.field_8037);
        client.field_1761.gameMode = class_1934.field_9215;
        Field lastSortTime = InventorySorter.class.getDeclaredField("lastSortTime");
        lastSortTime.setAccessible(true);
        lastSortTime.setLong(null, 0);
        return client;
    }

    /** Profiles file text from entries "name keyCode slot=item ...", items in minecraft's namespace. */
    public static String profiles(String... kits) {
        StringJoiner all = new StringJoiner(",", "[", "]");
        for (String kit : kits) {
            String[] words = kit.split(" ");
            StringJoiner rules = new StringJoiner(",");
            for (int i = 2; i < words.length; i++) {
                String[] rule = words[i].split("=");
                rules.add("\"" + rule[0] + "\":{\"itemId\":\"minecraft:" + rule[1] + "\",\"nbt\":\"{}\"}");
            }
            all.add("{\"name\":\"" + words[0] + "\",\"keyCode\":" + words[1] + ",\"slotRules\":{" + rules + "}}");
        }
        return all.toString();
    }

    /** The profiles as the file holds them now. */
    public static KitProfile[] saved() throws Exception {
        return new Gson().fromJson(Files.readString(PROFILES), KitProfile[].class);
    }

    /** The item id in an inventory slot. */
    public static String item(class_310 client, int slot) {
        return class_7923.field_41178.method_10221(client.field_1724.method_31548().method_5438(slot).method_7909())
                .getPath();
    }
}
