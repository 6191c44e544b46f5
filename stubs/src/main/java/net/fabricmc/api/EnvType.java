package net.fabricmc.api;

/** Plain stand-in for the Fabric loader's environment types. */
public enum EnvType {
    CLIENT
}
