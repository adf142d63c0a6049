/*
 * Runs the plug-in on the stub server inside a temporary folder. Each test writes config.yml,
 * starts a fresh server with an admin and a plain player, issues commands and advances the
 * scheduler tick by tick. It then checks the messages each sender collected.
 */
package me.zalvoto.oreoannouncer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OreoAnnouncerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Player admin;
    private Player steve;

    private void write(String announcements) throws Exception {
        File config = new File(folder.getRoot(), "OreoAnnouncer/config.yml");
        config.getParentFile().mkdirs();
        // The argument is appended straight after "Announcement:", so it must open with a newline
        // and a two-space indent, or be " {}" for an empty section. The countdown of 2 matches the
        // 40-tick gaps the tests expect.
        Files.write(config.toPath(), ("Settings:\n  prefix: '> '\n  announcer-countdown: 2\nAnnouncement:" + announcements).getBytes());
    }

    private void start() throws Exception {
        Bukkit.start(folder.getRoot());
        // Only Admin holds oreoannounce.admin, which is why Steve's start and send get "No
        // permission".
        admin = Bukkit.join("Admin", "oreoannounce.admin");
        steve = Bukkit.join("Steve");
    }

    private String run(Player player, String... lines) {
        for (String line : lines) {
            player.performCommand(line);
        }
        // Gives the sender's newest message, so it fails on an empty list.
        return player.messages.get(player.messages.size() - 1);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            Bukkit.getScheduler().tick();
        }
    }

    @Test
    public void enableWritesTheDefaultConfigAndKeepsAnEditedOne() throws Exception {
        start();
        File config = new File(folder.getRoot(), "OreoAnnouncer/config.yml");
        // The first start copies the bundled default (countdown 30). The second start, after
        // write, shows that the edited file is kept.
        assertTrue(new String(Files.readAllBytes(config.toPath())).contains("countdown: 30"));
        write("\n  news:\n  - Hello");
        start();
        admin.performCommand("oan send news Steve");
        assertEquals(asList("Hello"), steve.messages);
    }

    @Test
    public void aboutHelpConsoleUnknownWordAndUsage() throws Exception {
        write(" {}");
        start();
        assertTrue(run(steve, "/oan").startsWith("> Made by"));
        assertTrue(run(steve, "oan HELP").startsWith("> Command list"));
        assertEquals("> Unknown command", run(steve, "oan dance"));
        // The reply has no prefix, which matches the stub sending plugin.yml's usage when the
        // executor returns false.
        assertEquals("/oan [help|start|stop|send|reload]", run(steve, "oan news to all"));
        ArrayList<String> console = new ArrayList<>();
        Bukkit.dispatchCommand(console::add, "oan start");
        assertEquals(asList("> Console command is coming soon!"), console);
    }

    @Test
    public void startAndStopRunTheTaskEveryCountdown() throws Exception {
        write("\n  news:\n  - Hello");
        start();
        run(steve, "oan start");
        assertTrue(run(admin, "oan start", "oan start").contains("already started"));
        tick(40);
        // With delay 0 and a 40-tick period, runs fall on tick 1 and tick 41. So 40 ticks give one
        // "Hello" and one more tick gives the second.
        assertEquals(asList("> No permission", "Hello"), steve.messages);
        tick(1);
        assertEquals(3, steve.messages.size());
        assertTrue(run(admin, "oan stop", "oan stop").contains("already stopped"));
        tick(100);
        assertEquals(3, steve.messages.size());
    }

    @Test
    public void scheduledRunSendsAllLinesSkipsUnloadedKeysAndStopsOnAnEmptySection() throws Exception {
        write("\n  news:\n  - Hello\n  - World");
        start();
        run(admin, "oan start");
        tick(1);
        assertEquals(asList("Hello", "World"), steve.messages);
        write("\n  other:\n  - Bye");
        run(admin, "oan reload config");
        // The map still holds only "news" while the file names "other", so these ticks send Steve
        // nothing.
        tick(40);
        write(" {}");
        run(admin, "oan reload config");
        tick(200);
        assertEquals(2, steve.messages.size());
        // The empty section ends the task with one warning in total, not one per tick, and a later
        // start is accepted.
        assertEquals(1, admin.messages.stream().filter(m -> m.contains("cannot be empty")).count());
        assertTrue(run(admin, "oan start").contains("runnable started"));
    }

    @Test
    public void sendToOnePlayerOrAll() throws Exception {
        write("\n  news:\n  - Hello\n  - World");
        start();
        run(admin, "oan send news Steve", "oan send news all", "oan send nope all", "oan send news Alex", "oan send");
        run(steve, "oan send news all");
        assertEquals(asList("Hello", "World", "Hello", "World", "> No permission"), steve.messages);
        // Admin, being online, also gets both lines from "all". The unknown name, the offline
        // player and a bare "send" each give one admin message.
        assertEquals(asList("Hello", "World", "> Send to all online player!", "> That announcement is not found!",
                "> That player is offline!", "> Usage : /oan send <message on config> <player-name | all>"), admin.messages);
    }

    @Test
    public void reloadConfigAnnouncementAndAll() throws Exception {
        write("\n  news:\n  - Hello");
        start();
        write("\n  other:\n  - Bye");
        // "reload config" re-reads the file but not the map, so "other" is not found. "reload
        // announcement" rebuilds the map, so "news" is gone.
        assertTrue(run(admin, "oan reload config", "oan send other Steve").contains("not found"));
        assertTrue(run(admin, "oan reload announcement", "oan send news Steve").contains("not found"));
        // No start command ran in this test, yet it expects the next tick to send "Bye".
        tick(1);
        assertEquals(asList("Bye"), steve.messages);
        write("\n  third:\n  - Hi");
        run(admin, "oan reload all");
        tick(1);
        assertEquals(asList("Bye", "Hi"), steve.messages);
        assertTrue(run(admin, "oan reload everything").startsWith("> Unknown type"));
        assertTrue(run(admin, "oan reload").startsWith("> Usage : /oan reload"));
    }
}
