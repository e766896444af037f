// Stand-in for the Bukkit plug-in base.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.configuration2.YAMLConfiguration;
import org.apache.commons.configuration2.io.FileHandler;
import org.apache.commons.io.FileUtils;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    public static final Map<String, String> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));

    private final YAMLConfiguration config = new YAMLConfiguration();

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Logger getLogger() {
        return Logger.getLogger(description.get("name"));
    }

    /**
     * Stays empty until saveDefaultConfig loads it, whereas Bukkit's getConfig loads config.yml
     * itself on first call.
     */
    public YAMLConfiguration getConfig() {
        return config;
    }

    public void saveDefaultConfig() {
        File file = new File("plugins/" + description.get("name") + "/config.yml");
        try {
            if (!file.exists())
                FileUtils.copyInputStreamToFile(getClass().getResourceAsStream("/config.yml"), file);
            new FileHandler(config).load(file);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
