package standin.companion;

import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the companion plug-ins FishingPlus, SpeedRun, SpeedRunPlus, Archery and
 * StreamerPack (stubs/, not the real plug-ins). getAPI() gives the core's interface named by the
 * plugin.yml key "api", built through the shared class loader so that no build cycle arises;
 * getPlX() answers the plugin.yml key x, reloadFishing() reloads the config.
 */
public class CompanionPlugin extends JavaPlugin {
    private YamlConfiguration info;

    @Override
    public void onEnable() {
        info = YamlConfiguration.loadConfiguration(new InputStreamReader(getResource("plugin.yml"), StandardCharsets.UTF_8));
    }

    public Object getAPI() throws ClassNotFoundException {
        Class<?> api = Class.forName(info.getString("api"), true, getClass().getClassLoader());
        return Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            if (method.getName().equals("reloadFishing")) {
                reloadConfig();
                getLogger().info(getName() + " config reloaded");
                return null;
            }
            return info.getString(method.getName().substring("getPl".length()).toLowerCase());
        });
    }
}
