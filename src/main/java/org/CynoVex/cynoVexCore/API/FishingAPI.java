package org.CynoVex.cynoVexCore.API;

/**
 * API for Fishing plugin
 */
public interface FishingAPI {

    /**
     * Metadata accessors only, and every value is returned as a plain string.
     */
    String getPlName();
    String getPlAuthor();
    String getPlVersion();
    String getPlBuild();
    String getPlAlpha();
    String getPlCreated();
    String getPlSupport();
    String getPlPrefix();
    String getPlWebsite();
    String getPlDescription();

    /**
     * Reloads the Fishing plugin's configuration.
     */
    void reloadFishing();
}
