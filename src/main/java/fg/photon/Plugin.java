/*
 * Backs up every loaded world into numbered folders under a configured directory, on the backup
 * command, on shutdown if enabled, and from a per-tick timer that shares elapsed with backup().
 */
package fg.photon;

import fg.fpc.Callable;
import fg.fpc.command.CommandManager;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Plugin extends JavaPlugin {

    private File folder;
    private boolean stop;
    private int count, min, max;

    private int elapsed; // ticks counted since the last backup, 0 - nothing to back up yet

    public void onEnable() {
        saveDefaultConfig();
        folder = new File(getConfig().getString("path"));
        count = getConfig().getInt("backups-count");
        stop = getConfig().getBoolean("backup-on-stop");
        // Minutes become ticks at 20 a second, so a time.min of 5 gives 6000.
        min = getConfig().getInt("time.min") * 20 * 60;
        max = getConfig().getInt("time.max") * 20 * 60;
        CommandManager.manage("backup").setExecutor((sender, args) -> backup());
        new Tick().runTaskTimer(this, 0, 1);
    }

    public void onDisable() {
        if (stop)
            backup();
    }

    private void backup() {
        getLogger().info("Backupping the world...");
        Callable.call("FACC");
        folder.mkdir();
        // Only all-digit names count as backups, and they are sorted by number so 10 follows 9;
        // the new folder is the highest number plus one, or 0 when there are none.
        File[] files = folder.listFiles((file, name) -> Pattern.compile("\\d++").matcher(name).matches());
        Arrays.sort(files, Comparator.comparingInt(a -> Integer.parseInt(a.getName())));
        String backup = String.format("%s" + File.separator + "%s" + File.separator, folder.getPath(), files.length != 0 ? Integer.parseInt(files[files.length - 1].getName()) + 1 : 0);
        try {
            Bukkit.savePlayers();
            for (World world : Bukkit.getWorlds()) {
                world.save();
                FileUtils.copyDirectory(world.getWorldFolder(), new File(backup + world.getName()), file -> !file.getName().equals("session.lock"));
            }
        } catch (IOException e) {
            getLogger().log(Level.WARNING, "Failed to backup the world!", e);
            // Setting 1 rather than 0 keeps the timer counting even with nobody online, so another
            // attempt follows after min ticks.
            elapsed = 1;
            FileUtils.deleteQuietly(new File(backup));
            return;
        }
        elapsed = 0;
        if (count > 0) {
            if (files.length >= count)
                getLogger().info("Deleting old backups...");
            // Deletes the oldest files.length - count + 1 folders so that, with the new one, count
            // remain: count 3 with folders 0, 1 and 2 deletes only 0.
            for (int i = 0; i <= files.length - count; i++)
                FileUtils.deleteQuietly(files[i]);
        }
        getLogger().info("The world successfully backupped to " + backup);
    }

    private class Tick extends BukkitRunnable {

        @Override
        public void run() {
            // Counting starts once a player is online and continues until a backup resets it,
            // firing at max ticks, or at min when the server is empty.
            if (elapsed != 0 || Bukkit.getOnlinePlayers().size() != 0) {
                if (++elapsed >= max || elapsed >= min && Bukkit.getOnlinePlayers().size() == 0)
                    backup();
            }
        }
    }
}
