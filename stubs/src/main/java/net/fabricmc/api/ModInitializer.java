package net.fabricmc.api;

/** Plain stand-in for the Fabric loader's common entry point. */
public interface ModInitializer {
    void onInitialize();
}
