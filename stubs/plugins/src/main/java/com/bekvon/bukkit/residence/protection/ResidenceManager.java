package com.bekvon.bukkit.residence.protection;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Residence (stubs/, not the real plug-in): the residences by name. */
public class ResidenceManager {
    private final Map<String, ClaimedResidence> residences = new LinkedHashMap<>();

    public String[] getResidenceList() {
        return residences.keySet().toArray(new String[0]);
    }

    public ClaimedResidence getByName(String name) {
        return residences.get(name);
    }

    public void add(ClaimedResidence residence) {
        residences.put(residence.getName(), residence);
    }
}
