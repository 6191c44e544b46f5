package net.fabricmc.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Plain stand-in for the Fabric loader's environment annotation; it only marks a class. */
@Retention(RetentionPolicy.CLASS)
public @interface Environment {
    EnvType value();
}
