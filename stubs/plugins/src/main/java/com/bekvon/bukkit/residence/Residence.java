package com.bekvon.bukkit.residence;

import com.bekvon.bukkit.residence.protection.ClaimedResidence;
import com.bekvon.bukkit.residence.protection.ResidenceManager;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Residence (stubs/, not the real plug-in): the residences, added by the stand-in
 * server's "res" line; its data folder may hold groups.yml.
 */
public class Residence extends JavaPlugin {
    private static Residence instance;
    private final ResidenceManager residenceManager = new ResidenceManager();

    public static Residence getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
    }

    public ResidenceManager getResidenceManager() {
        return residenceManager;
    }

    public void addResidence(String name, String owner, long totalSize, double blockSellPrice) {
        residenceManager.add(new ClaimedResidence(name, owner, totalSize, blockSellPrice));
    }
}
