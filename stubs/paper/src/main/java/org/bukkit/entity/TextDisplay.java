package org.bukkit.entity;

/** Stand-in for the Paper/Bukkit 1.21 API (stubs/, not the real server): an entity that shows text, as holograms use. */
public class TextDisplay extends Entity {
    private String text = "";

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
