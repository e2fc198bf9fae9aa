/*
 * Holds the vanilla effects by lowercase key, built once in the static block.
 */
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): the vanilla potion effects, found by key. */
public final class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_KEY = new LinkedHashMap<>();

    static {
        for (String key : ("speed slowness haste mining_fatigue strength instant_health instant_damage jump_boost "
                + "nausea regeneration resistance fire_resistance water_breathing invisibility blindness night_vision "
                + "hunger weakness poison wither health_boost absorption saturation glowing levitation luck unluck "
                + "slow_falling conduit_power dolphins_grace bad_omen hero_of_the_village darkness trial_omen "
                + "raid_omen wind_charged weaving oozing infested").split(" ")) {
            BY_KEY.put(key, new PotionEffectType(key));
        }
    }

    /**
     * Only four effects get a constant here, unlike Bukkit, which has one for every effect.
     */
    public static final PotionEffectType HASTE = BY_KEY.get("haste");
    public static final PotionEffectType INVISIBILITY = BY_KEY.get("invisibility");
    public static final PotionEffectType LUCK = BY_KEY.get("luck");
    public static final PotionEffectType NIGHT_VISION = BY_KEY.get("night_vision");

    private final String key;

    private PotionEffectType(String key) {
        this.key = key;
    }

    /** Null for a name that is no effect's key. */
    public static PotionEffectType getByName(String name) {
        return BY_KEY.get(name.toLowerCase(Locale.ROOT).replace("minecraft:", ""));
    }

    public String getName() { return key.toUpperCase(Locale.ROOT); }

    @Override
    public String toString() { return getName(); }
}
