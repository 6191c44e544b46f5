package net.minecraft;

/**
 * Plain stand-in for Minecraft's client player: an inventory, a cursor stack, a network handler,
 * and chat messages printed as lines.
 */
public class class_746 {
    public final class_634 field_3944 = new class_634();
    public final class_1703 field_7512 = new class_1703();
    private final class_1661 inventory = new class_1661();

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[chat] " + message.getString().replaceAll("\u00a7.", ""));
    }
}
