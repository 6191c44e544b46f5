package net.fabricmc.api;

/** Plain stand-in for the Fabric loader's client entry point. */
public interface ClientModInitializer {
    void onInitializeClient();
}
