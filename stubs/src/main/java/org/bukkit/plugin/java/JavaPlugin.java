// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.InputStream;
import java.nio.file.*;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private final Map<String, Object> description = new Yaml().load(resource("plugin.yml"));
    private final Path configFile = Path.of("plugins", getName(), "config.yml");
    private Map<String, Object> config;

    public abstract void onEnable();

    public String getName() {
        return (String) description.get("name");
    }

    public Logger getLogger() {
        return Logger.getLogger(getName());
    }

    public PluginCommand getCommand(String name) {
        return Bukkit.getServer().getPluginCommand(name);
    }

    public void saveDefaultConfig() {
        if (Files.exists(configFile)) return;
        io(() -> Files.copy(resource("config.yml"), Files.createDirectories(configFile.getParent()).resolve("config.yml")));
    }

    /**
     * Loads the file once, without the defaults from the jar's config.yml that Bukkit's getConfig
     * adds; a missing file throws here rather than giving an empty config.
     */
    public ConfigurationSection getConfig() {
        if (config == null) config = new Yaml().load(io(() -> Files.readString(configFile)));
        return new ConfigurationSection(config);
    }

    public void saveConfig() {
        io(() -> Files.writeString(configFile, new Yaml().dump(config)));
    }

    private InputStream resource(String name) {
        return getClass().getResourceAsStream("/" + name);
    }

    private static <T> T io(Callable<T> io) {
        try {
            return io.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
