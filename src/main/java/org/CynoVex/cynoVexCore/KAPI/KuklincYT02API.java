/*
 * Declares string getters for a plugin's name, author, version, build, website, description and
 * related metadata.
 */
package org.CynoVex.cynoVexCore.KAPI;

public interface KuklincYT02API {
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


}
