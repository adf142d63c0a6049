/* Stand-in for the Bukkit server API: the server's online players, commands and scheduler, and its start. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

    private static final CommandSender CONSOLE = message -> System.out.println("[console] " + message);
    private static Map<String, Player> players;
    private static Map<String, Command> commands;
    private static BukkitScheduler scheduler;

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public static Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static Command getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Starts a fresh server with the plug-in of plugin.yml in folder/<name>. */
    public static void start(File folder) throws Exception {
        // The real Bukkit class has no such method. Here it resets players, commands and
        // scheduler, creates plugin.yml's main class, registers its commands with their usage and
        // calls onEnable, so every call gives a fresh plug-in.
        players = new LinkedHashMap<>();
        commands = new HashMap<>();
        scheduler = new BukkitScheduler();
        ConfigurationSection yml = new ConfigurationSection(new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml")));
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, yml.getString("name")));
        for (String name : yml.getConfigurationSection("commands").getKeys(false)) {
            commands.put(name, new Command(yml.getString("commands." + name + ".usage")));
        }
        plugin.onEnable();
    }

    /**
     * Also absent from Bukkit. The player holds only the listed permissions, and rejoining with
     * the same name, in any case, replaces the earlier player.
     */
    public static Player join(String name, String... permissions) {
        Player player = new Player(name, permissions);
        players.put(name.toLowerCase(), player);
        return player;
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static void main(String[] args) throws Exception {
        start(new File("plugins"));
        for (String arg : args) {
            String[] parts = arg.split("[:,]");
            join(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add));
        reader.setDaemon(true);
        reader.start();
        while (reader.isAlive() || !lines.isEmpty()) {
            for (String line; (line = lines.poll()) != null;) {
                String[] parts = line.trim().split(" +", 2);
                CommandSender sender = parts[0].equalsIgnoreCase("console") ? CONSOLE : getPlayerExact(parts[0]);
                if (sender == null || parts.length < 2) {
                    System.out.println("Type: <player|console> /oan");
                } else {
                    dispatchCommand(sender, parts[1]);
                }
            }
            scheduler.tick();
            Thread.sleep(50);
        }
    }
}
