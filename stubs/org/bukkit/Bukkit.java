// Stand-in for the Bukkit server: runs plugin.yml's plug-in on a console.
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.function.BiConsumer;

import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {

    public static List<World> worlds = new ArrayList<>();
    public static Set<String> players = new HashSet<>();
    public static List<Runnable> tasks = new ArrayList<>();
    public static Map<String, BiConsumer<Object, String[]>> commands = new HashMap<>();

    /**
     * Does nothing here, whereas Bukkit's savePlayers writes the online players' data to disk.
     */
    public static void savePlayers() {
    }

    public static List<World> getWorlds() {
        return worlds;
    }

    /**
     * Gives player names as strings here, where Bukkit gives Player objects.
     */
    public static Set<String> getOnlinePlayers() {
        return players;
    }

    public static void main(String[] args) throws Exception {
        for (String arg : args)
            worlds.add(() -> new File(arg));
        JavaPlugin plugin = (JavaPlugin) Class.forName(JavaPlugin.description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
        commands.put("join", (sender, names) -> players.addAll(List.of(names)));
        commands.put("quit", (sender, names) -> players.removeAll(List.of(names)));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String[] words = {""}; !words[0].equals("stop"); Thread.sleep(50)) {
            tasks.forEach(Runnable::run);
            if (!console.ready())
                continue;
            words = console.readLine().trim().split(" +");
            commands.getOrDefault(words[0], (sender, arguments) -> {}).accept(null, Arrays.copyOfRange(words, 1, words.length));
        }
        plugin.onDisable();
    }
}
