package me.zalvoto.oreoannouncer.utils;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * config.yml in the plug-in's folder; the bundled default is written there when none exists.
 */
public class ConfigManager {

    private JavaPlugin plugin;

    public ConfigManager(JavaPlugin plugin) {
        this.plugin = plugin;
        // An existing config.yml is kept, so edits survive restarts.
        plugin.saveDefaultConfig();
    }

    public void reloadConfig() {
        // Rereads the file only; announcements stay as loaded until reloadAnnouncement runs.
        plugin.reloadConfig();
    }

    public ConfigurationSection getConfig() {
        return plugin.getConfig();
    }
}
