/*
 * Keeps numeric statistic lines in item lore, each shaped "Label: number". AddLore finds or
 * appends one such line on a single, unstackable item and increments it, taking the label text,
 * its colours and an on/off switch from the config node that GetConfigNodeForLoreType maps the
 * label to. MergeLore sums two lore lists line by line on matching labels, using the "text" values
 * that GetTextConfigProperties reads from config.yml to decide which labels are recognized and to
 * restore their configured colours.
 */
package quaralin.quaralin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

import quaralin.quaralin.Share.Chat.HexColor;
import quaralin.quaralin.Share.Utilities.YamlItem;
import quaralin.quaralin.Share.Utilities.YamlParser;

public class LoreHelper {

    /**
     * Shorthand for the five-argument form with loreType taken as a display label such as
     * "Catches", not as a config path.
     */
    public static void AddLore(FileConfiguration config, String loreType, ItemStack item, int incrementAmount) {
        AddLore(config, loreType, item, incrementAmount, false);
    }

    /**
     * Adds incrementAmount to the item's line for loreType, or appends "label: incrementAmount"
     * when no line matches. With loreTypeIsNode, loreType is a config path such as
     * "tracking.fishcaught" and the label comes only from that node's text value. Exceptions are
     * caught and printed, so the calling event goes on; the item changes only if setItemMeta is
     * reached.
     */
    public static void AddLore(FileConfiguration config, String loreType, ItemStack item, int incrementAmount, boolean loreTypeIsNode) {
        try {
            String configNode = "";
            // With a node path the label starts empty; if the node has no text value it stays
            // empty and the check below adds nothing.
            if (loreTypeIsNode)
            {
                configNode = loreType;
                loreType = "";
            }
            else
            {
                configNode = GetConfigNodeForLoreType(config, loreType);
            }

            boolean enabled = true;
            boolean allowHexColors = false;
            // An empty node means the label is not a mapped type, so it is used as given, with
            // tracking enabled and hex colours off.
            if (!configNode.isEmpty())
            {
                enabled = config.getBoolean(configNode + ".enabled", true);
                allowHexColors = config.getBoolean("lore.allowHexColors", false);
                if (enabled)
                {
                    // A configured text replaces the label, with hex codes or & codes translated,
                    // so the label written to lore carries the configured colours.
                    if (config.contains(configNode + ".text")) {
                        if (allowHexColors)
                            loreType = HexColor.TranslateStringWithHexColors(config.getString(configNode + ".text", loreType));
                        else
                            loreType = ChatColor.translateAlternateColorCodes('&', config.getString(configNode + ".text", loreType));
                    }
                }
            }

            // For example a single fishing rod passes, while a single stick does not, because
            // sticks stack to 64.
            if (enabled && (!loreType.isEmpty()) && (item.getAmount() == 1) && (item.getType().getMaxStackSize() == 1)) // only single, unstackable items are tracked
            {
                ItemMeta itemMeta = item.getItemMeta();
                if (itemMeta != null) {
                    List<String> lore = itemMeta.getLore();
                    boolean found = false;
                    if (lore != null) // Loop through lore text
                    {
                        // The colon is part of the search, so a label counts only when followed by
                        // ":", as "Catches:" inside "§7Catches: 12".
                        String loreSearch = loreType + ":";
                        for (int i = 0; i < lore.size(); i++) {
                            boolean itemContainsLore = false;
                            if (allowHexColors)
                            {
                                if (HexColor.HexStringContains(lore.get(i), loreSearch))
                                    itemContainsLore = true;
                            }
                            else
                            {
                                if (lore.get(i).contains(loreSearch))
                                    itemContainsLore = true;
                            }

                            if (itemContainsLore)
                            {

                                // Splits at the first ": " only, so the value part keeps the rest
                                // of the line; a matched line without ": " is skipped and the
                                // search goes on.
                                String[] loreParts = lore.get(i).split(": ", 2);
                                if (loreParts.length >= 2) {
                                    String trailingText = "";
                                    // Colour codes after the number are cut off and kept as
                                    // trailingText so they are written back unchanged: "12§r"
                                    // gives value "12" and trailing "§r".
                                    if (loreParts[1].contains("§")) {
                                        String[] colorParts = loreParts[1].split("§", 2);
                                        loreParts[1] = colorParts[0];
                                        trailingText = "§" + colorParts[1];
                                    }

                                    // Commas from earlier formatting are removed first, so "1,234"
                                    // reads as 1234; a value that is not all digits leaves the
                                    // line alone and the search continues.
                                    loreParts[1] = loreParts[1].replace(",", "");
                                    if (NumberUtils.isDigits(loreParts[1])) {
                                        int amount = Integer.parseInt(loreParts[1]);
                                        amount += incrementAmount;
                                        String amountString;
                                        // Commas are added only above 1000 and only when
                                        // lore.numberFormattedWithCommas is true: 1234 + 1 gives
                                        // "1,235", while 999 + 1 gives "1000".
                                        if ((amount > 1000) && (config.getBoolean("lore.numberFormattedWithCommas", false))) {
                                            amountString = String.format("%,d", amount);
                                        } else
                                            amountString = Integer.toString(amount);
                                        // The text before ": " is kept as it was, colour codes
                                        // included, and only the number is replaced.
                                        lore.set(i, loreParts[0] + ": " + amountString + trailingText);
                                        found = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // No line matched, or every matching line held a non-numeric value, so a new
                    // line starts the count at incrementAmount.
                    if (!found)
                    {
                        if (lore == null)
                            lore = new ArrayList<String>();

                        lore.add(loreType + ": " + incrementAmount);
                    }

                    // getItemMeta hands back a copy in Bukkit, so the changed lore reaches the
                    // item only through setItemMeta.
                    itemMeta.setLore(lore);
                    item.setItemMeta(itemMeta);
                }
            }
        }
        catch (Exception ex)
        {
            System.out.println("QuaraLin: Add lore Exception - " + ex.getMessage());
        }
    }

    /**
     * Returns, in order, the lore lines whose text after the first ": " is a whole number once any
     * § colour suffix and commas are dropped: "§7Catches: 1,204§r" is kept, "Enchanted: yes" is
     * not. An item without meta or lore gives an empty list.
     */
    public static List<String> GetAllToolStatLore(ItemStack item)
    {
        ArrayList<String> toolStatLoreLines = new ArrayList<String>();
        ItemMeta itemMeta = item.getItemMeta();
        if (itemMeta != null) {
            List<String> lore = itemMeta.getLore();
            if (lore != null) // Loop through lore text
            {
                for (int i = 0; i < lore.size(); i++) {
                    String[] loreParts = lore.get(i).split(": ", 2);
                    if (loreParts.length >= 2) {
                        if (loreParts[1].contains("§")) {
                            String[] colorParts = loreParts[1].split("§", 2);
                            loreParts[1] = colorParts[0];
                        }
                        if(NumberUtils.isDigits(loreParts[1].replace(",", "")))
                            toolStatLoreLines.add(lore.get(i));
                    }
                }
            }
        }

        return toolStatLoreLines;
    }

    /**
     * Merges into mainLore and returns that same list, so the caller's mainLore is changed in
     * place; mergeLore is changed too. Only "label: number" lines take part: other lines of
     * mainLore stay, other lines of mergeLore are not copied.
     */
    public static List<String> MergeLore(QuaraLin plugin, List<String> mainLore, List<String> mergeLore)
    {
        List<String> newLore = mainLore;
        boolean useHex = plugin.getConfig().getBoolean("lore.allowHexColors", false);
        boolean stripUnrecognized = plugin.getConfig().getBoolean("anvil.stat.combining.stripUnrecognizedLore", true);
        // Reads and translates the config text values once, so every label check below compares
        // against the same list.
        List<YamlItem> userDefinedConfig = GetTextConfigProperties(plugin, useHex);

        // Check merging lore for unrecognized and update to stripped
        for (int i = mergeLore.size() - 1; i >= 0; i--) {
            // The loop runs backwards because lines may be removed. Colour is removed in three
            // passes (§ pairs, HexColor, Bukkit's stripColor) so the label can be compared with
            // the stripped configured text.
            String cleanLine = ChatColor.stripColor(HexColor.RemoveHexAndUnencodedHex(StripOldToolStatsLoreText(mergeLore.get(i))));
            String[] splitCheck = cleanLine.split(": ", 2);
            if (splitCheck.length == 2 && StringUtils.isNumeric(splitCheck[1].replace(",", ""))) {
                if (IsStringInConfig(plugin, userDefinedConfig, useHex, splitCheck[0])) {
                    mergeLore.set(i, cleanLine);
                } else if (stripUnrecognized) {
                    // With anvil.stat.combining.stripUnrecognizedLore, true by default, a stat
                    // line whose label matches no configured text is dropped from mergeLore.
                    mergeLore.remove(i);
                }
            }
        }

        // Check new lore for unrecognized and update to stripped
        for (int i = 0; i < newLore.size(); i++) {
            // Recognized stat lines of the main lore are reduced to plain text as well, so both
            // lists share one label form; unrecognized lines here are never removed.
            String cleanLine = ChatColor.stripColor(HexColor.RemoveHexAndUnencodedHex(StripOldToolStatsLoreText(newLore.get(i))));
            String[] splitCheck = cleanLine.split(": ", 2);
            if (splitCheck.length == 2 && StringUtils.isNumeric(splitCheck[1].replace(",", ""))) {
                if (IsStringInConfig(plugin, userDefinedConfig, useHex, splitCheck[0])) {
                    newLore.set(i, cleanLine);
                }
            }
        }

        // Each merged stat line is added into the first main line whose label matches after
        // trimming and lower-casing, so "Catches: 5" and "catches: 7" give "Catches: 12"; with no
        // match it is appended.
        for (int i = 0; i < mergeLore.size(); i++) {
            String[] mergeSplit = mergeLore.get(i).split(": ", 2);
            if (mergeSplit.length == 2 && StringUtils.isNumeric(mergeSplit[1].replace(",", ""))) {
                boolean found = false;
                for (int k = 0; k < newLore.size(); k++) {
                    String[] mainSplit = newLore.get(k).split(": ", 2);
                    if (mainSplit.length == 2 && StringUtils.isNumeric(mainSplit[1].replace(",", ""))) {
                        if (mergeSplit[0].trim().toLowerCase().equals(mainSplit[0].trim().toLowerCase())) {
                            int amount = Integer.parseInt(mergeSplit[1].trim().replace(",", "")) + Integer.parseInt(mainSplit[1].trim().replace(",", ""));
                            String amountString;
                            if ((amount > 1000) && (plugin.getConfig().getBoolean("lore.numberFormattedWithCommas", false))) {
                                amountString = String.format("%,d", amount);
                            } else
                                amountString = Integer.toString(amount);
                            // The main line keeps its own label spelling, and the comma rule is
                            // the same as AddLore's.
                            newLore.set(k, mainSplit[0] + ": " + amountString);
                            found = true;
                            break;
                        }
                    }
                }

                if (!found) {
                    newLore.add(mergeLore.get(i));
                }
            }
        }

        //Now combine any remaining duplicates in new and merged lore - i.e. - something in both old lore and new lore
        for (int i = newLore.size() - 1; i > 0; i--)
        {
            // Folds repeated labels now in one list, for example "Catches: 2" and "Catches: 3"
            // into "Catches: 5". Going downwards keeps lower indices valid after a removal, and
            // index 0 needs no outer pass since a later i finds it as k.
            String[] outerSplit = newLore.get(i).split(": ", 2);
            if (outerSplit.length == 2 && StringUtils.isNumeric(outerSplit[1].replace(",", ""))) {
                for (int k = 0; k < newLore.size(); k++) {
                    if (i != k) {
                        String[] innerSplit = newLore.get(k).split(": ", 2);
                        if (innerSplit.length == 2 && StringUtils.isNumeric(innerSplit[1].replace(",", ""))) {
                            if (outerSplit[0].trim().toLowerCase().equals(innerSplit[0].trim().toLowerCase()))
                            {
                                int amount = Integer.parseInt(outerSplit[1].replace(",", "").trim()) + Integer.parseInt(innerSplit[1].replace(",", "").trim());
                                String amountString;
                                if ((amount > 1000) && (plugin.getConfig().getBoolean("lore.numberFormattedWithCommas", false))) {
                                    amountString = String.format("%,d", amount);
                                } else
                                    amountString = Integer.toString(amount);
                                // The sum goes to k and line i is removed; break is needed since
                                // line i no longer exists.
                                newLore.set(k, innerSplit[0] + ": " + amountString);
                                newLore.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Format for users custom config text
        for (int i = 0; i < newLore.size(); i++)
        {
            // Restores configured colours: a stat line whose label equals a text value's stripped
            // form gets that value's coloured text as its label, keeping the number part
            // unchanged.
            String[] loreSplit = newLore.get(i).split(": ", 2);
            if (loreSplit.length == 2 && StringUtils.isNumeric(loreSplit[1].replace(",", ""))) {
                for (int k = 0; k < userDefinedConfig.size(); k++) {
                    if (userDefinedConfig.get(k).IsValue && userDefinedConfig.get(k).Node.trim().toLowerCase().equals("text")) {
                        if (loreSplit[0].equals(userDefinedConfig.get(k).TranslatedStrippedText)) {
                            newLore.set(i, userDefinedConfig.get(k).TranslatedText + ": " + loreSplit[1]);
                        }
                    }
                }
            }
        }

        return newLore;
    }

    /**
     * Drops every § with the character after it, so "§aCatches: §f3" becomes "Catches: 3"; a § at
     * the very end is dropped alone as the loop then ends.
     */
    public static String StripOldToolStatsLoreText(String lore)
    {
        char[] chars = lore.toCharArray();
        String newLore = "";
        for (int i = 0; i < chars.length; i++)
        {
            if (chars[i] == '§') // skip the colour marker and its code character
            {
                i++;
            }
            else
            {
                newLore += chars[i];
            }
        }
        return newLore;
    }

    /**
     * True when a value node named text has stripped translated text exactly equal to loreLine;
     * the match is case-sensitive, and items must come from GetTextConfigProperties, which fills
     * TranslatedStrippedText.
     */
    public static boolean IsStringInConfig(Plugin plugin, List<YamlItem> items, boolean useHex, String loreLine)
    {
        for (int k = 0; k < items.size(); k++) {
            if (items.get(k).IsValue && items.get(k).Node.trim().toLowerCase().equals("text")) {
                if (items.get(k).TranslatedStrippedText.equals(loreLine))
                    return true;
            }
        }

        return false;
    }

    /**
     * Maps the fixed English labels used by the event handlers to their config nodes, as "Catches"
     * to "tracking.fishcaught"; the match is exact and case-sensitive, and any other label gives
     * an empty string.
     */
    public static String GetConfigNodeForLoreType(FileConfiguration config, String loreType)
    {
        String configNode = "";
        switch (loreType)
        {
            case "Destroyed blocks":
                configNode = "tracking.blockbreak";
                break;
            case "Harvested blocks":
                configNode = "tracking.harvest";
                break;
            case "Destroyed webs":
                configNode = "tracking.webbreak";
                break;
            case "Tilled blocks":
                configNode = "tracking.till";
                break;
            case "Created paths":
                configNode = "tracking.pathcreate";
                break;
            case "Stripped logs":
                configNode = "tracking.logstripped";
                break;
            case "Catches":
                configNode = "tracking.fishcaught";
                break;
            case "Blocked attacks":
                configNode = "tracking.shieldblocks";
                break;
            case "Shot arrows":
                configNode = "tracking.arrowshot";
                break;
            case "Sheared animals":
                configNode = "tracking.shear.animal";
                break;
            case "Sheared blocks":
                configNode = "tracking.shear.block";
                break;
            case "Killed mobs":
                configNode = "tracking.mob.hostile";
                break;
            case "Killed friendly mobs":
                configNode = "tracking.mob.friendly";
                break;
            case "Killed villagers":
                configNode = "tracking.mob.villager";
                break;
            case "Killed players":
                configNode = "tracking.mob.player";
                break;
            case "Killed bosses":
                configNode = "tracking.mob.boss";
                break;
        }
        return configNode;
    }

    /**
     * Same as the three-argument form, without setting the colour flags.
     */
    public static List<YamlItem> GetTextConfigProperties(QuaraLin plugin, boolean useHex)
    {
        return GetTextConfigProperties(plugin, useHex, false);
    }

    /**
     * Parses config.yml from the data folder with YamlParser on every call, and for each value
     * node keyed "text" fills TranslatedText with the colour-translated string and
     * TranslatedStrippedText with all colour removed. Other nodes are returned as parsed.
     */
    public static List<YamlItem> GetTextConfigProperties(QuaraLin plugin, boolean useHex, boolean evaluateColors)
    {
        YamlParser parser = new YamlParser(plugin.configUpdater.readFile(new File(plugin.getDataFolder(), "config.yml")));
        List<YamlItem> items = parser.getAllNodes();

        for (int k = 0; k < items.size(); k++) {
            if (items.get(k).IsValue && items.get(k).Node.trim().toLowerCase().equals("text")) {
                // The value comes from the loaded configuration by the node's full path, and a
                // missing value becomes an empty string.
                String rawText = plugin.getConfig().getString(items.get(k).FullNodeTree);
                if (rawText == null)
                    rawText = "";
                items.get(k).TranslatedText = rawText;

                if (useHex) {
                    if (evaluateColors) // More processing time for messages that do not need to be processed
                    {
                        String chatColorTranslated = ChatColor.translateAlternateColorCodes('&', items.get(k).TranslatedText);
                        String hexTranslated = HexColor.TranslateStringWithHexColors(items.get(k).TranslatedText);
                        // A flag is set only when translation changed the string, so raw text with
                        // no codes leaves both flags false.
                        if (!rawText.equals(chatColorTranslated))
                            items.get(k).HasColorCodes = true;
                        if (!rawText.equals(hexTranslated))
                            items.get(k).HasHexColor = true;
                    }
                    items.get(k).TranslatedText = HexColor.TranslateStringWithHexColors(items.get(k).TranslatedText);
                } else {
                    items.get(k).TranslatedText = ChatColor.translateAlternateColorCodes('&', items.get(k).TranslatedText);
                    if (evaluateColors && !rawText.equals(items.get(k).TranslatedText))
                        items.get(k).HasColorCodes = true;
                }

                // MergeLore and IsStringInConfig compare lore labels against this stripped form.
                items.get(k).TranslatedStrippedText = ChatColor.stripColor(HexColor.RemoveHexAndUnencodedHex(items.get(k).TranslatedText));
            }
        }

        return items;
    }
}
