package com.bekvon.bukkit.residence.protection;

/** Stand-in for Residence (stubs/, not the real plug-in): one residence and its sell price per block. */
public class ClaimedResidence {
    private final String name;
    private final String owner;
    private final long totalSize;
    private final double blockSellPrice;

    public ClaimedResidence(String name, String owner, long totalSize, double blockSellPrice) {
        this.name = name;
        this.owner = owner;
        this.totalSize = totalSize;
        this.blockSellPrice = blockSellPrice;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public double getBlockSellPrice() {
        return blockSellPrice;
    }
}
