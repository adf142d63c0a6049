/* Stand-in for the Bukkit server API: an online player with the permissions given when joining. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    /** Every message this player was sent, kept for tests to read. */
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final List<String> permissions;

    public Player(String name, String... permissions) {
        this.name = name;
        this.permissions = Arrays.asList(permissions);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public boolean performCommand(String command) {
        return Bukkit.dispatchCommand(this, command);
    }
}
