/*
 * Lists each profile as a row with a select button and a delete button, plus a Back button that
 * returns to the parent screen. Selecting hands the profile to the parent through setProfile, but
 * only when the parent is a KitSorterConfigScreen. Deleting removes the profile through
 * ProfileManager and rebuilds the list.
 */
package de.talsavel.kit_sorter.client;

import de.talsavel.kit_sorter.KitProfile;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ProfileSelectionScreen extends class_437 {
    /**
     * Screen shown again after a selection or Back.
     */
    private final class_437 parent;

    public ProfileSelectionScreen(class_437 parent) {
        super(class_2561.method_43470("Profile List"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        List<KitProfile> profiles = ProfileManager.getProfiles();
        int centerX = this.field_22789 / 2;
        int startY = 40;

        for (int i = 0; i < profiles.size(); i++) {
            KitProfile profile = profiles.get(i);
            // Rows are 24 pixels apart from y = 40, so the third profile sits at y = 88.
            int y = startY + i * 24;

            this.method_37063(class_4185.method_46430(
                    class_2561.method_43470(profile.getName()),
                    button -> {
                        // With any other parent type, the select button does nothing.
                        if (parent instanceof KitSorterConfigScreen) {
                            ((KitSorterConfigScreen) parent).setProfile(profile);
                            this.field_22787.method_1507(parent);
                        }
                    }).method_46434(centerX - 100, y, 160, 20).method_46431());

            // The X button sits right of the name button: names span centerX - 100 to centerX +
            // 60, and X spans centerX + 64 to centerX + 84.
            this.method_37063(class_4185.method_46430(
                    class_2561.method_43470("X"),
                    button -> {
                        ProfileManager.removeProfile(profile);
                        // Re-runs set-up so the rows are rebuilt from the shortened list.
                        this.method_41843();
                    }).method_46434(centerX + 64, y, 20, 20).method_46431());
        }

        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Back"),
                button -> this.field_22787.method_1507(parent)).method_46434(centerX - 50, this.field_22790 - 30, 100, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Title at y = 20, above the first row at 40.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
    }
}
