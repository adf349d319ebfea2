/*
 * Holds the endpoint URL that GameListFetchTask posts its request to.
 */
package com.dralavia.guessthepicture.housing_ad;

public class MoreGamesConfig {
    public static String moreGamesUrl="https://www.games-portal.example/php/more_games_DB.php";
}
