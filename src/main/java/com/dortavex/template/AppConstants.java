/*
 * Shared static settings: category keys with matching display labels, plus a privacy page URL,
 * privacy notice text and help text.
 */
package com.dortavex.template;

public final class AppConstants {

    /**
     * Each key is used by SplashCanvas.loadCategories both as a record name to count and as the
     * database section its messages are read from; the 25 keys line up index for index with
     * categoryLabels.
     */
    public static  String [] categoryKeys ={ "adult", "birthday", "festive", "friendship", "GoodMorning", "GoodNight", "kiss", "love", "naughty", "Shayari", "sorry","favorites", "anniversery", "christmas", "diwali", "eid", "general", "getwellsoon", "holi", "islamic", "jokes", "missyou", "newyear", "poetry", "ramzaan"};
    /**
     * Same order and length as categoryKeys, so labels[i] belongs to keys[i].
     */
    public static String[] categoryLabels ={ "Adult", "Birthday", "Festive","Friendship", "GoodMorning", "GoodNight", "Kiss", "Love","Naughty", "Shayari", "Sorry","Favorites", "Anniversery", "Christmas", "Diwali", "Eid", "General", "Getwellsoon", "Holi","Islamic", "Jokes", "Missyou", "Newyear", "Poetry", "Ramzaan"};

    public static String privacyUrl = "http://publisher.example/pp/pp.html";

    public static String privacyText = "This application is purely to maintain your privacy.We have "
            + "tried our level best to secure your data but it totally depends on "
            + "your phone condition. 100% phone security is not guaranteed.";

    public static String helpText = "Touch/Press 5 for select categories / option your app.......Press/Tap up and down arrow for traversing "
            + "through the list of categories and list of options .Press 5/Tap option..";
}
