/*
 * Drives the plug-in on the stub server. It seeds a world folder and a missing one, enables the
 * plug-in, then mixes backup commands with stub ticks, checking after each batch which numbered
 * folders sit under backups.
 */
package fg.photon;

import static org.junit.Assert.*;

import java.io.File;
import java.util.*;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.junit.Test;

public class PluginTest {

    /**
     * Runs each task once per tick, then joins the sorted backup folder names, so folders 3 to 7
     * give "34567".
     */
    static void tick(int ticks, String backups) {
        for (int i = 0; i < ticks; i++)
            Bukkit.tasks.forEach(Runnable::run);
        assertEquals(backups, String.join("", new TreeSet<>(List.of(new File("backups").list()))));
    }

    @Test
    public void backsUpWorlds() throws Exception {
        FileUtils.deleteDirectory(new File("backups"));
        FileUtils.deleteDirectory(new File("plugins"));
        FileUtils.touch(new File("target/world/level.dat"));
        FileUtils.touch(new File("target/world/session.lock"));
        Bukkit.worlds.add(() -> new File("target/world"));
        Bukkit.worlds.add(() -> new File("target/missing"));
        Plugin plugin = new Plugin();
        plugin.onEnable();
        Bukkit.commands.get("backup").accept(null, null);
        Bukkit.worlds.remove(1);
        tick(5998, "");
        tick(1, "0");
        for (int i = 0; i < 6; i++)
            Bukkit.commands.get("backup").accept(null, null);
        // The copy leaves session.lock out.
        assertArrayEquals(new String[] {"level.dat"}, new File("backups/6/world").list());
        Bukkit.players.add("Steve");
        tick(36000, "34567");
        plugin.onDisable();
        // Zero ticks only rechecks the folders after disabling.
        tick(0, "45678");
    }
}
