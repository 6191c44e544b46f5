/*
 * Keeps ids and values in two maps; misses fall back to the default id.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Plain stand-in for Minecraft's defaulted registry: unknown or null ids give the default entry. */
public class class_7922<T> {
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public class_7922(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    void register(class_2960 id, T value) {
        byId.put(id, value);
        ids.put(value, id);
    }

    public T method_63535(class_2960 id) {
        T value = id == null ? null : byId.get(id);
        return value != null ? value : byId.get(defaultId);
    }

    public class_2960 method_10221(T value) {
        return ids.getOrDefault(value, defaultId);
    }

    public class_2960 method_10137() {
        return defaultId;
    }
}
