// Stand-in for the Bukkit world: its folder, on disk only.
package org.bukkit;

import java.io.File;

public interface World {

    File getWorldFolder();

    default String getName() {
        return getWorldFolder().getName();
    }

    default void save() {
    }
}
