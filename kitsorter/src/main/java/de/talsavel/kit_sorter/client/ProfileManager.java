/*
 * Keeps the process-wide list of kit profiles and the active one in static fields, and stores the
 * list as pretty-printed JSON in the loader's config directory. Each change made through this
 * class ends in saveProfiles, which rewrites the whole file. Until loadProfiles runs the list is
 * empty; Kit_sorterClient calls it at start.
 */
package de.talsavel.kit_sorter.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.talsavel.kit_sorter.KitProfile;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ProfileManager {
    private static List<KitProfile> profiles = new ArrayList<>();
    private static KitProfile activeProfile = null;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = FabricLoader.getInstance().getConfigDir()
            .resolve("kitsorter_profiles.json").toFile();

    public static void addProfile(KitProfile profile) {
        // KitProfile does not override equals, so this only stops the same object from being added
        // twice; two profiles with one name both stay.
        if (!profiles.contains(profile)) {
            profiles.add(profile);
        }
        activeProfile = profile;
        saveProfiles();
    }

    /**
     * The live list is returned, so callers see, and can change, the stored profiles directly.
     */
    public static List<KitProfile> getProfiles() {
        return profiles;
    }

    public static void setActiveProfile(KitProfile profile) {
        // Only the list is written. The active choice is not in the file, so after a restart the
        // first profile is active again.
        activeProfile = profile;
        saveProfiles();
    }

    public static KitProfile getActiveProfile() {
        // Falls back to the first profile when none is set; it returns null only when the list is
        // empty.
        if (activeProfile == null && !profiles.isEmpty()) {
            activeProfile = profiles.get(0);
        }
        return activeProfile;
    }

    public static void saveProfiles() {
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(profiles, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void loadProfiles() {
        // A first run creates and saves a single PvP profile bound to L with no rules.
        if (!CONFIG_FILE.exists()) {
            profiles = new ArrayList<>();
            // Default profile with 'L' key
            KitProfile pvp = new KitProfile("PvP", GLFW.GLFW_KEY_L);
            profiles.add(pvp);
            activeProfile = pvp;
            saveProfiles();
            return;
        }
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            Type listType = new TypeToken<List<KitProfile>>() {
            }.getType();
            // If reading throws, profiles keeps the list it held before. An empty file holds none.
            profiles = GSON.fromJson(reader, listType);
            if (profiles == null)
                profiles = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            // Moved aside, so the next save cannot overwrite the profiles that could not be read.
            CONFIG_FILE.renameTo(new File(CONFIG_FILE.getPath() + ".bak"));
        }
        // An active profile kept from before a reload stays; otherwise the first one is picked.
        if (activeProfile == null && !profiles.isEmpty()) {
            activeProfile = profiles.get(0);
        }
    }

    public static void removeProfile(KitProfile profile) {
        profiles.remove(profile);
        // This is an identity comparison: only the same object counts as active.
        if (activeProfile == profile) {
            activeProfile = profiles.isEmpty() ? null : profiles.get(0);
        }
        saveProfiles();
    }
}
