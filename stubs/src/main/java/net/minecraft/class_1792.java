package net.minecraft;

/** Plain stand-in for Minecraft's item: a maximum stack size and a name made from its id. */
public class class_1792 {
    final int maxCount;

    public class_1792(int maxCount) {
        this.maxCount = maxCount;
    }

    /** minecraft:diamond_sword is named "Diamond Sword". */
    public class_2561 method_63680() {
        StringBuilder name = new StringBuilder();
        for (String word : class_7923.field_41178.method_10221(this).getPath().split("_"))
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0)))
                    .append(word.substring(1));
        return class_2561.method_43470(name.toString());
    }
}
