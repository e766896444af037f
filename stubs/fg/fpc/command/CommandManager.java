// Stand-in for fg.fpc's command manager.
package fg.fpc.command;

import java.util.function.BiConsumer;

import org.bukkit.Bukkit;

public interface CommandManager {

    void setExecutor(BiConsumer<Object, String[]> executor);

    static CommandManager manage(String name, Group... groups) {
        return executor -> Bukkit.commands.put(name, executor);
    }
}
