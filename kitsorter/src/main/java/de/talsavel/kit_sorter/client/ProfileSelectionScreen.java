/*
 * Lists every profile as a row with a select button and a remove button, plus a Back button to the
 * screen it was opened from. Selecting hands the profile to the parent config screen and shows
 * that screen again. Removing deletes the profile through ProfileManager and rebuilds the list.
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
            // Rows are 24 pixels apart starting at y = 40, so the third profile sits at y = 88.
            int y = startY + i * 24;
            this.method_37063(class_4185.method_46430(class_2561.method_43470(profile.getName()), button -> {
                // Only a config screen parent takes the choice; with any other parent the button
                // does nothing. The choice is not made the active profile in ProfileManager.
                if (parent instanceof KitSorterConfigScreen) {
                    ((KitSorterConfigScreen) parent).setProfile(profile);
                    this.field_22787.method_1507(parent);
                }
            }).method_46434(centerX - 100, y, 160, 20).method_46431());

            this.method_37063(class_4185.method_46430(class_2561.method_43470("X"), button -> {
                // Removing can also change ProfileManager's active profile, and the change is
                // saved straight away.
                ProfileManager.removeProfile(profile);
                this.method_41843();
            }).method_46434(centerX + 64, y, 20, 20).method_46431());
        }

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), button -> this.field_22787.method_1507(parent))
                .method_46434(centerX - 50, this.field_22790 - 30, 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
    }
}
