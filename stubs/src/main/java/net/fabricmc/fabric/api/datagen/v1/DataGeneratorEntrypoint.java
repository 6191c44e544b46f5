package net.fabricmc.fabric.api.datagen.v1;

/** Plain stand-in for Fabric API's data generation entry point. */
public interface DataGeneratorEntrypoint {
    void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator);
}
