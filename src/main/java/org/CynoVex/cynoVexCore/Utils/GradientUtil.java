/*
 * Turns text into Minecraft chat strings in which each character gets its own hex colour, blended
 * evenly across two or more colour stops. gradient and gradientFormatted colour whole strings.
 * parseGradients and parseAdvancedGradients find <gradient:...>text</gradient> tags in a message,
 * colour each tag's text through the shared applyGradient routine, and then translate any
 * remaining & codes.
 */
package org.CynoVex.cynoVexCore.Utils;

import java.awt.Color;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.CynoVex.cynoVexCore.CynoVexCore;

public class GradientUtil {

    private final CynoVexCore plugin;

    public GradientUtil(CynoVexCore plugin) {
        this.plugin = plugin;
    }

    private static final Pattern GRADIENT_PATTERN = Pattern.compile(
            "<gradient:((?:#[A-Fa-f0-9]{6}:?)+)>(.*?)</gradient>",
            Pattern.CASE_INSENSITIVE
    );

    /**
     * Like GRADIENT_PATTERN, but with an optional group of & style codes after the colours, for
     * example <gradient:#FF0000:#0000FF:&l>; the colour group backtracks to give up its last
     * colon.
     */
    private static final Pattern ADVANCED_GRADIENT_PATTERN = Pattern.compile(
            "<gradient:((?:#[A-Fa-f0-9]{6}:?)+)(:[&A-FK-ORa-fk-or0-9]+)?>(.*?)</gradient>",
            Pattern.CASE_INSENSITIVE
    );

    public static String gradient(String text, String... hexColors) {
        if (text == null || text.isEmpty()) return "";
        return applyGradient(text, "", hexColors);
    }

    public static String gradientFormatted(String text, String format, String... hexColors) {
        if (text == null || text.isEmpty()) return "";
        return applyGradient(text, format, hexColors);
    }

    private static String applyGradient(String text, String format, String... hexColors) {
        // With fewer than two colours the text is returned uncoloured.
        if (hexColors == null || hexColors.length < 2) return text;

        StringBuilder result = new StringBuilder();
        int length = text.length();

        // The translated format codes are appended after every colour code, because a hex colour
        // resets bold and similar styles in chat.
        String mcFormat = "";
        if (format != null && !format.isEmpty()) {
            mcFormat = ChatColor.translateAlternateColorCodes('&', format);
        }

        for (int i = 0; i < length; i++) {
            // ratio runs from 0 at the first character to 1 at the last; a one-character string
            // uses 0 and gets the first colour.
            float ratio = (length == 1) ? 0f : (float) i / (length - 1);
            // Example with 4 characters and 3 colours: i=1 scales to 0.67, giving segment 0 at
            // 67%; i=2 scales to 1.33, giving segment 1 at 33%; i=3 scales to 2.0, which the min
            // clamps to segment 1 with segmentRatio 1.0, so the last character is exactly the
            // final colour and segment + 1 stays in bounds.
            int segment = Math.min((int) (ratio * (hexColors.length - 1)), hexColors.length - 2);
            float segmentRatio = ratio * (hexColors.length - 1) - segment;

            Color start = safeDecode(hexColors[segment]);
            Color end = safeDecode(hexColors[segment + 1]);

            // Each channel is interpolated linearly and truncated toward zero.
            int r = (int) (start.getRed() + segmentRatio * (end.getRed() - start.getRed()));
            int g = (int) (start.getGreen() + segmentRatio * (end.getGreen() - start.getGreen()));
            int b = (int) (start.getBlue() + segmentRatio * (end.getBlue() - start.getBlue()));

            String hex = String.format("#%02X%02X%02X", r, g, b);
            result.append(ChatColor.of(hex))
                    .append(mcFormat)
                    .append(text.charAt(i));
        }

        return result.toString();
    }

    /**
     * Any colour string that cannot be parsed is drawn as white instead of aborting the whole
     * gradient.
     */
    private static Color safeDecode(String hex) {
        try {
            return Color.decode(hex);
        } catch (Exception e) {
            return Color.WHITE; // fallback
        }
    }

    public static String parseGradients(String input) {
        if (input == null || input.isEmpty()) return "";
        Matcher matcher = GRADIENT_PATTERN.matcher(input);
        StringBuffer output = new StringBuffer();

        while (matcher.find()) {
            // Stops are split on ':', so <gradient:#FF0000:#00FF00>Hi</gradient> yields two
            // colours; a trailing colon adds no empty entry because split drops trailing empty
            // strings.
            String[] colors = matcher.group(1).split(":");
            String text = matcher.group(2);
            String replacement = gradient(text, colors);
            // quoteReplacement is needed because the coloured text may contain $ or \, which
            // appendReplacement would otherwise read as group references or escapes.
            matcher.appendReplacement(output, Matcher.quoteReplacement(replacement));
        }

        // & codes are translated after all tags are replaced, so codes outside tags also take
        // effect.
        matcher.appendTail(output);
        return ChatColor.translateAlternateColorCodes('&', output.toString());
    }

    public static String parseAdvancedGradients(String input) {
        if (input == null || input.isEmpty()) return "";
        Matcher matcher = ADVANCED_GRADIENT_PATTERN.matcher(input);
        StringBuffer output = new StringBuffer();

        while (matcher.find()) {
            String[] colors = matcher.group(1).split(":");
            // Group 2 keeps its leading colon, as in :&l, and that colon is dropped before the
            // codes are passed as the format.
            String format = matcher.group(2);
            if (format == null) format = "";
            else format = format.substring(1); // remove leading ':'
            String text = matcher.group(3);

            String replacement = gradientFormatted(text, format, colors);
            matcher.appendReplacement(output, Matcher.quoteReplacement(replacement));
        }

        matcher.appendTail(output);
        return ChatColor.translateAlternateColorCodes('&', output.toString());
    }
}
