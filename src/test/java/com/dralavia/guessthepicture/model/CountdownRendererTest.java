/*
 * Exercises CountdownRenderer against the level files read through LevelLoader and the shared
 * preferences under KEY. It is built with the application and either null, for the main level
 * list, or a GameCategory, for a pack. Helpers turn the current answer into upper-case letters,
 * type those letters through the letter buttons by index, and collect the cells not yet animating.
 * A second renderer built over the same preferences shows what the first one stored: level
 * numbers, opened tiles, typed letters, hints and coins. Robolectric starts each test with empty
 * preferences, so a renderer begins at level 1 with an empty wallet unless a test writes
 * otherwise.
 */
package com.dralavia.guessthepicture.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.dralavia.guessthepicture.LevelLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountdownRendererTest {

    private static final String KEY = "com.dralavia.picturetiles.";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(KEY + "pref_name", 0);

    /**
     * Upper-cased because typeWord searches the buttons for these exact chars; an answer of cat
     * becomes C, A, T.
     */
    private static char[] answer(CountdownRenderer game) {
        char[] answer = game.getCurrentLevel().getAnswer().toCharArray();
        for (int i = 0; i < answer.length; i++) {
            answer[i] = Character.toUpperCase(answer[i]);
        }
        return answer;
    }

    private static TypeResult typeWord(CountdownRenderer game, char[] word) {
        TypeResult result = null;
        for (int i = 0; i < word.length; i++) {
            // Every letter but the last must answer TYPE_OK; only the final letter's result is
            // returned.
            assertTrue(i == 0 || result == TypeResult.TYPE_OK);
            // indexOf finds the first button holding that letter, and that button's index is what
            // typeLetter takes.
            result = game.typeLetter(String.valueOf(game.getLetters()).indexOf(word[i]));
        }
        return result;
    }

    /** The letters on the buttons and in the slots, sorted. */
    private static String allLetters(CountdownRenderer game) {
        // Empty buttons and slots hold '\0', which is stripped so the sorted string lists only the
        // letters in play.
        char[] letters = (String.valueOf(game.getLetters()) + String.valueOf(game.getAnswerLetters()))
                .replace("\0", "").toCharArray();
        Arrays.sort(letters);
        return String.valueOf(letters);
    }

    private int lastLevel(GameCategory category) {
        // Probes level n + 1 until loadLevel returns null. The result is the last existing level,
        // never less than 1.
        int n = 1;
        while (LevelLoader.loadLevel(app, n + 1, Language.ENGLISH, category) != null) {
            n++;
        }
        return n;
    }

    /** The first bonus pack that has level files. */
    private GameCategory pack() {
        // Returns null if no pack has a first level; the pack tests then fail with a
        // NullPointerException.
        for (GameCategory category : GameCategory.values()) {
            if (LevelLoader.loadLevel(app, 1, Language.ENGLISH, category) != null) {
                return category;
            }
        }
        return null;
    }

    private List<int[]> closedCells(CountdownRenderer game) {
        List<int[]> closed = new ArrayList<>();
        // Walks the full GRID_SIZE square, not the level's own grid size.
        for (int x = 0; x < CountdownRenderer.GRID_SIZE; x++) {
            for (int y = 0; y < CountdownRenderer.GRID_SIZE; y++) {
                // A cell counts as closed while it is not animating.
                if (!game.isTileAnimating(x, y)) {
                    closed.add(new int[]{x, y});
                }
            }
        }
        return closed;
    }

    @Test
    public void tilesOpenAndFadeUntilNoMovesAreLeft() {
        CountdownRenderer game = new CountdownRenderer(app, null);
        int size = game.getCurrentLevel().getGridSize();
        List<int[]> closed = closedCells(game);
        // At the start, the level's points already count as open cells, so the closed cells number
        // the grid area minus the points.
        assertEquals(size * size - game.getCurrentLevel().getPoints(), closed.size());
        // A negative coordinate and a coordinate equal to the size are both out of range.
        assertEquals(CellOpenResult.OUT_OF_RANGE, game.openTile(-1, 0));
        assertEquals(CellOpenResult.OUT_OF_RANGE, game.openTile(0, size));

        int[] first = closed.get(0);
        assertEquals(CellOpenResult.SUCCESS, game.openTile(first[0], first[1]));
        // A freshly opened tile starts fully opaque at 255 and keeps the game busy.
        assertEquals(255, game.getTileAlpha(first[0], first[1]));
        assertTrue(game.isBusy());
        // setFrame sets the alpha directly. At 0 the animation is over and the game is no longer
        // busy.
        game.setFrame(first[0], first[1], 100);
        assertEquals(100, game.getTileAlpha(first[0], first[1]));
        game.setFrame(first[0], first[1], 0);
        assertEquals(0, game.getTileAlpha(first[0], first[1]));
        assertFalse(game.isBusy());
        assertEquals(CellOpenResult.CELL_ALREADY_OPENED, game.openTile(first[0], first[1]));

        // Four more openings use up the five moves a level starts with, as getRemainingTiles then
        // shows.
        for (int i = 1; i < 5; i++) {
            assertEquals(CellOpenResult.SUCCESS, game.openTile(closed.get(i)[0], closed.get(i)[1]));
        }
        assertEquals(0, game.getRemainingTiles());
        // A sixth opening is refused and leaves the cell closed.
        assertEquals(CellOpenResult.NO_MORE_MOVES_AVAILABLE, game.openTile(closed.get(5)[0], closed.get(5)[1]));
        assertFalse(game.isTileAnimating(closed.get(5)[0], closed.get(5)[1]));
    }

    @Test
    public void typingTheAnswerRewardsAndMovesToTheNextLevel() {
        CountdownRenderer game = new CountdownRenderer(app, null);
        // One correct word pays LEVEL_REWARD into the empty wallet and stores level 2, which a new
        // renderer then loads.
        assertEquals(TypeResult.WORD_GUESSED, typeWord(game, answer(game)));
        assertTrue(game.isFinished());
        assertEquals(CountdownRenderer.LEVEL_REWARD, new Wallet(app).getCoins());
        assertEquals(2, prefs.getInt(KEY + "level_number", 0));
        assertEquals(2, new CountdownRenderer(app, null).getLevelNumber());
    }

    @Test
    public void aWrongFullAnswerIsTakenBackLetterByLetter() {
        CountdownRenderer game = new CountdownRenderer(app, null);
        char[] letters = game.getLetters();
        // Finds a button whose letter differs from the answer's first letter, so the typed word is
        // certain to be wrong.
        int wrong = 0;
        while (letters[wrong] == answer(game)[0]) {
            wrong++;
        }
        TypeResult result = game.typeLetter(wrong);
        // Types the buttons in index order. A TYPE_ERROR tap does not stop the loop; it ends at
        // the first other result, WRONG_WORD once every slot is full.
        for (int i = 0; result == TypeResult.TYPE_OK || result == TypeResult.TYPE_ERROR; i++) {
            result = game.typeLetter(i);
        }
        assertEquals(TypeResult.WRONG_WORD, result);
        assertFalse(game.isFinished());
        String left = String.valueOf(game.getLetters());
        // Any further letter finds no free slot.
        assertEquals(TypeResult.NO_SPACE, game.typeLetter(left.indexOf(left.replace("\0", "").charAt(0))));

        // Removing a letter from the full wrong word puts it back on the very button it came from
        // and empties slot 0.
        assertEquals(ActionResult.REMOVED_FROM_WRONG_ANSWER, game.removeLetter(0));
        assertEquals(letters[wrong], game.getLetters()[wrong]);
        assertEquals('\0', game.getAnswerLetters()[0]);
        // An empty slot has nothing to remove.
        assertEquals(ActionResult.UNAVAILABLE, game.removeLetter(0));
        // Typing the same button again refills slot 0, and the full word is judged wrong again.
        assertEquals(TypeResult.WRONG_WORD, game.typeLetter(wrong));
    }

    @Test
    public void buttonsHoldTheAnswerAndOtherLettersOfTheLanguage() {
        // The stored tag ru selects Russian, and every button, filler letters included, then shows
        // Cyrillic.
        prefs.edit().putString("changed_language_tag", "ru").commit();
        CountdownRenderer game = new CountdownRenderer(app, null);
        assertEquals(Language.RUSSIAN, game.getLanguage());
        for (char c : game.getLetters()) {
            assertEquals(Character.UnicodeBlock.CYRILLIC, Character.UnicodeBlock.of(c));
        }
        assertEquals(TypeResult.WORD_GUESSED, typeWord(game, answer(game)));
    }

    @Test
    public void hintsCostCoinsAndAreGivenOncePerLevel() {
        // Nine coins are too few for any hint. Since each call returns false, all four are tried,
        // and none takes coins.
        prefs.edit().putInt(KEY + "wallet_coins", 9).commit();
        CountdownRenderer game = new CountdownRenderer(app, null);
        assertFalse(game.addTile() || game.revealFirstLetter() || game.clearLetters() || game.skipLevel());
        assertEquals(9, game.getWallet().getCoins());
        // A level starts with five tile openings.
        assertEquals(5, game.getRemainingTiles());
        assertFalse(game.isFirstLetterShown() || game.areLettersCleared() || game.isFinished());

        game.getWallet().setCoins(100);
        char[] answer = answer(game);
        // Hint costs traced from 100 coins: an extra tile costs 10 (to 90), the first letter 15
        // (to 75), and clearing 20 (to 55).
        assertTrue(game.addTile());
        assertEquals(6, game.getRemainingTiles());
        assertEquals(90, new Wallet(app).getCoins());

        assertTrue(game.revealFirstLetter());
        assertEquals(answer[0], game.getAnswerLetters()[0]);
        // A revealed first letter is locked in its slot.
        assertEquals(ActionResult.UNAVAILABLE, game.removeLetter(0));
        assertFalse(game.canShowFirstLetter() || game.revealFirstLetter());
        assertEquals(75, game.getWallet().getCoins());

        assertTrue(game.clearLetters());
        char[] sorted = answer.clone();
        Arrays.sort(sorted);
        // After clearing, the buttons and slots together hold exactly the answer's letters.
        assertEquals(String.valueOf(sorted), allLetters(game));
        assertFalse(game.canClearLetters() || game.clearLetters());
        assertEquals(55, game.getWallet().getCoins());
        // Slot 0 already holds the first letter, so typing the rest completes the word.
        assertEquals(TypeResult.WORD_GUESSED, typeWord(game, Arrays.copyOfRange(answer, 1, answer.length)));
    }

    @Test
    public void progressIsReadBackWhenTheGameOpensAgain() {
        prefs.edit().putInt(KEY + "wallet_coins", 100).commit();
        CountdownRenderer game = new CountdownRenderer(app, null);
        int[] cell = closedCells(game).get(0);
        game.openTile(cell[0], cell[1]);
        game.revealFirstLetter();
        // State to read back: one opened tile, the revealed first letter (100 − 15 = 85 coins),
        // and the answer's last letter typed into a slot.
        game.typeLetter(String.valueOf(game.getLetters()).indexOf(answer(game)[answer(game).length - 1]));

        CountdownRenderer again = new CountdownRenderer(app, null);
        // An opened tile comes back already faded, at alpha 0, and leaves the game idle.
        assertTrue(again.isTileAnimating(cell[0], cell[1]));
        assertEquals(0, again.getTileAlpha(cell[0], cell[1]));
        assertFalse(again.isBusy());
        assertEquals(closedCells(game).size(), closedCells(again).size());
        // One of the five openings was used, so 4 remain.
        assertEquals(4, again.getRemainingTiles());
        assertTrue(again.isFirstLetterShown());
        assertArrayEquals(game.getLetters(), again.getLetters());
        assertArrayEquals(game.getAnswerLetters(), again.getAnswerLetters());
        assertEquals(85, again.getWallet().getCoins());

        GameCategory pack = pack();
        // A pack keeps its own level number and hint state, so it starts at level 1 with no letter
        // shown.
        assertEquals(1, new CountdownRenderer(app, pack).getLevelNumber());
        assertFalse(new CountdownRenderer(app, pack).isFirstLetterShown());
    }

    @Test
    public void theLastLevelOfAPackStoresItCompleted() {
        GameCategory pack = pack();
        int last = lastLevel(pack);
        // Starts one level before the last, or at 1 if the pack has a single level, so the loop
        // runs past the end.
        prefs.edit().putInt(KEY + "level_number" + pack.getCategory(), Math.max(1, last - 1)).commit();
        CountdownRenderer game = new CountdownRenderer(app, pack);
        do {
            // The pack stays unmarked until its last level is solved.
            assertNull(prefs.getString(pack.getCategory(), null));
            assertEquals(TypeResult.WORD_GUESSED, typeWord(game, answer(game)));
        } while (game.loadNextLevel());
        // After the last level, loadNextLevel returns false and the pack is stored COMPLETED. The
        // level number is one past the last, and there is no current level.
        assertEquals(LevelState.COMPLETED.name(), prefs.getString(pack.getCategory(), null));
        assertEquals(last + 1, game.getLevelNumber());
        assertNull(game.getCurrentLevel());
    }

    @Test
    public void skippingTheLastLevelReachesTheEndOfTheList() {
        int last = lastLevel(null);
        // 40 coins is exactly the price of a skip, as the empty wallet afterwards shows.
        prefs.edit().putInt(KEY + "level_number", last).putInt(KEY + "wallet_coins", 40).commit();
        CountdownRenderer game = new CountdownRenderer(app, null);
        assertTrue(game.skipLevel());
        // Skipping fills the slots with the answer and finishes the level.
        assertArrayEquals(answer(game), game.getAnswerLetters());
        assertTrue(game.isFinished());
        // A finished level cannot be skipped again.
        assertFalse(game.skipLevel());
        assertEquals(0, new Wallet(app).getCoins());

        assertFalse(game.loadNextLevel());
        assertNull(game.getCurrentLevel());
        assertNull(new CountdownRenderer(app, null).getCurrentLevel());
        // The stored level moves past the last one, so a new renderer also finds no level.
        assertEquals(last + 1, prefs.getInt(KEY + "level_number", 0));
    }
}
