package com.dralavia.guessthepicture.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralavia.guessthepicture.LevelLoader;

import java.util.Arrays;
import java.util.Random;

/**
 * The game of one level of the main list or of a bonus pack, and its progress: the grid of tiles
 * over the picture, the letter buttons, the answer slots and the hints. Progress is saved after each
 * change under the keys LanguageChoiceDialog.clearGameProgress resets, with the pack's name appended
 * for a pack.
 */
public class CountdownRenderer {

    /**
     * 5 by 5 tiles fit in 25 bits of the long kept as the saved tile bitmap.
     */
    public static final int GRID_SIZE = 5;
    public static final int LEVEL_REWARD = 5;
    /**
     * The number of buttons per level, or the answer's length when that is longer.
     */
    public static final int LETTER_COUNT = 12;
    private static final int START_TILES = 5;
    private static final int FULL_ALPHA = 255;

    private static final String PREFS = "com.dralavia.picturetiles.pref_name";
    private static final String PREFIX = "com.dralavia.picturetiles.";
    /**
     * Stands for an empty button or slot in the saved letters string.
     */
    private static final char EMPTY_MARK = '.';

    private final Context context;
    private final GameCategory category;
    private final SharedPreferences prefs;
    private final Language language;
    private final Wallet wallet;
    private final Random random = new Random();

    private int levelNumber;
    private Level currentLevel;
    private char[] answer;
    // the letters the buttons were filled with; a letter typed into a slot stays here, a cleared one is '\0'
    private char[] pool = new char[0];
    // for each answer slot the index of the button its letter came from, or -1 for an empty slot
    private int[] slotSource = new int[0];
    // a cell's moves hold its tile's alpha while it is opened: 255 when opened, down to 0 by setFrame
    private Cell[][] cells;
    private int remainingTiles;
    private boolean firstLetterShown;
    private boolean lettersCleared;
    private boolean finished;
    private boolean busy;
    private boolean soundEnabled = true;

    /**
     * Loads progress and the current level; a null category is the main list in the stored
     * language.
     */
    public CountdownRenderer(Context context, GameCategory category) {
        this.context = context.getApplicationContext();
        this.category = category;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        language = languageOf(prefs.getString("changed_language_tag", "en"));
        wallet = new Wallet(context);
        // Defaults to level 1. A pack keeps its own number under its suffixed key.
        levelNumber = prefs.getInt(key("level_number"), 1);
        // The cells exist even when no level loads.
        createCells();
        currentLevel = LevelLoader.loadLevel(context, levelNumber, language, category);
        if (currentLevel != null) {
            restoreLevel();
        }
    }

    private static Language languageOf(String tag) {
        switch (tag) {
            case "de":
                return Language.GERMAN;
            case "fr":
                return Language.FRENCH;
            case "it":
                return Language.ITALIAN;
            case "es":
                return Language.SPANISH;
            case "pt":
                return Language.PORTUGUESE;
            case "ru":
                return Language.RUSSIAN;
            default:
                // Any other tag plays in English.
                return Language.ENGLISH;
        }
    }

    private static String alphabet(Language language) {
        switch (language) {
            case GERMAN:
                return "ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÜ";
            case SPANISH:
                return "ABCDEFGHIJKLMNOPQRSTUVWXYZÑ";
            case PORTUGUESE:
                return "ABCDEFGHIJKLMNOPQRSTUVWXYZÇ";
            case RUSSIAN:
                return "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ";
            // French and Italian also use the plain 26 letters.
            default:
                return "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        }
    }

    private String key(String name) {
        // For example, level_number becomes com.dralavia.picturetiles.level_number, followed by
        // the pack's name for a pack.
        return PREFIX + name + (category == null ? "" : category.getCategory());
    }

    private void restoreLevel() {
        answer = currentLevel.getAnswer().toCharArray();
        for (int i = 0; i < answer.length; i++) {
            // Upper case, as the buttons and the comparison in typeLetter expect.
            answer[i] = Character.toUpperCase(answer[i]);
        }
        // There is at least one button per answer letter.
        pool = new char[Math.max(LETTER_COUNT, answer.length)];
        String letters = prefs.getString(key("level_letters"), null);
        // Saved letters of another length, or none after finishLevel, start the level over. 12
        // buttons and a 5-letter answer need 17 characters.
        if (letters == null || letters.length() != pool.length + answer.length) {
            startLevel();
            return;
        }
        slotSource = new int[answer.length];
        for (int i = 0; i < pool.length; i++) {
            char c = letters.charAt(i);
            pool[i] = c == EMPTY_MARK ? '\0' : c;
        }
        for (int i = 0; i < answer.length; i++) {
            char c = letters.charAt(pool.length + i);
            // Each slot is one base-36 digit, so a source index fits in one character only up to
            // 35.
            slotSource[i] = c == EMPTY_MARK ? -1 : Character.digit(c, Character.MAX_RADIX);
        }
        long bitmap = prefs.getLong(key("tiles_bitmap"), 0);
        createCells();
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                // Cell (x, y) is bit x * 5 + y, so cell (2, 3) is bit 13. Restored cells keep
                // alpha 0 and show open with no fade.
                cells[x][y].setOpened((bitmap & (1L << (x * GRID_SIZE + y))) != 0);
            }
        }
        remainingTiles = prefs.getInt(key("remaining_tiles"), START_TILES);
        firstLetterShown = prefs.getBoolean(key("first_letter"), false);
        lettersCleared = prefs.getBoolean(key("clear_letters"), false);
        finished = false;
    }

    /**
     * A fresh level: the buttons get the answer's letters and random others of the language,
     * shuffled, and the level's free-opened count of tiles is opened at once.
     */
    private void startLevel() {
        String letters = alphabet(language);
        for (int i = 0; i < pool.length; i++) {
            // The answer's letters fill the first buttons and random letters of the language fill
            // the rest, before the shuffle mixes them.
            pool[i] = i < answer.length ? answer[i] : letters.charAt(random.nextInt(letters.length()));
        }
        // Swaps each position with a random one at or below it, so every order is equally likely.
        for (int i = pool.length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            char c = pool[i];
            pool[i] = pool[j];
            pool[j] = c;
        }
        slotSource = new int[answer.length];
        Arrays.fill(slotSource, -1);
        createCells();
        // Capped at 25 so the loop ends, since it stops only after opening that many closed cells.
        // Zero or fewer points open none.
        int free = Math.min(currentLevel.getPoints(), GRID_SIZE * GRID_SIZE);
        while (free > 0) {
            Cell cell = cells[random.nextInt(GRID_SIZE)][random.nextInt(GRID_SIZE)];
            if (!cell.isOpened()) {
                cell.setOpened(true);
                free--;
            }
        }
        remainingTiles = START_TILES;
        firstLetterShown = false;
        lettersCleared = false;
        finished = false;
        save();
    }

    private void createCells() {
        cells = new Cell[GRID_SIZE][GRID_SIZE];
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                cells[x][y] = new Cell(false, 0);
                cells[x][y].setRow(x);
                cells[x][y].setColumn(y);
            }
        }
    }

    /**
     * Called after every change, so the level resumes where it stopped.
     */
    private void save() {
        long bitmap = 0;
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                if (cells[x][y].isOpened()) {
                    bitmap |= 1L << (x * GRID_SIZE + y);
                }
            }
        }
        StringBuilder letters = new StringBuilder();
        for (char c : pool) {
            letters.append(c == '\0' ? EMPTY_MARK : c);
        }
        for (int source : slotSource) {
            letters.append(source < 0 ? EMPTY_MARK : Character.forDigit(source, Character.MAX_RADIX));
        }
        // Written in one apply. opened_tiles is the bitmap's bit count, so 7 open tiles store 7.
        prefs.edit().putInt(key("level_number"), levelNumber)
                .putLong(key("tiles_bitmap"), bitmap)
                .putBoolean(key("first_letter"), firstLetterShown)
                .putBoolean(key("clear_letters"), lettersCleared)
                .putInt(key("remaining_tiles"), remainingTiles)
                .putString(key("level_letters"), letters.toString())
                .putInt(key("opened_tiles"), Long.bitCount(bitmap))
                .apply();
    }

    /**
     * Ends the level: the next level number is stored and the level's own progress dropped, so
     * the next one starts fresh; a pack with no next level file is stored COMPLETED.
     */
    private void finishLevel(boolean reward) {
        // From here isPlaying is false, so every move and hint is refused.
        finished = true;
        if (reward) {
            wallet.addCoins(LEVEL_REWARD);
            wallet.saveCoins(context);
        }
        // The stored number moves ahead now, but levelNumber moves only in loadNextLevel. Dropping
        // the letters makes restoreLevel start the next level fresh.
        SharedPreferences.Editor editor = prefs.edit().putInt(key("level_number"), levelNumber + 1)
                .remove(key("level_letters"));
        if (category != null && LevelLoader.loadLevel(context, levelNumber + 1, language, category) == null) {
            // Stored under the pack's bare name, not under a prefixed key.
            editor.putString(category.getCategory(), LevelState.COMPLETED.name());
        }
        editor.apply();
    }

    /**
     * After a finished level: loads the next one; false at the end of the list.
     */
    public boolean loadNextLevel() {
        levelNumber++;
        currentLevel = LevelLoader.loadLevel(context, levelNumber, language, category);
        if (currentLevel == null) {
            return false;
        }
        restoreLevel();
        return true;
    }

    private boolean isPlaying() {
        return currentLevel != null && !finished;
    }

    private boolean inRange(int x, int y) {
        return x >= 0 && y >= 0 && x < GRID_SIZE && y < GRID_SIZE;
    }

    public CellOpenResult openTile(int x, int y) {
        if (!inRange(x, y)) {
            return CellOpenResult.OUT_OF_RANGE;
        }
        if (cells[x][y].isOpened()) {
            return CellOpenResult.CELL_ALREADY_OPENED;
        }
        if (remainingTiles <= 0) {
            return CellOpenResult.NO_MORE_MOVES_AVAILABLE;
        }
        cells[x][y].setOpened(true);
        // Full alpha starts the fade that setFrame counts down.
        cells[x][y].setMoves(FULL_ALPHA);
        remainingTiles--;
        save();
        return CellOpenResult.SUCCESS;
    }

    public boolean isTileAnimating(int x, int y) {
        return inRange(x, y) && cells[x][y].isOpened();
    }

    public int getTileAlpha(int x, int y) {
        return cells[x][y].getMoves();
    }

    /**
     * One frame of an opened tile's fade; the alpha only goes down, so an opened tile stays at 0.
     */
    public void setFrame(int row, int column, int value) {
        // Cells out of range or closed ignore frames, and a negative value is held at 0.
        if (isTileAnimating(row, column) && value < cells[row][column].getMoves()) {
            cells[row][column].setMoves(Math.max(value, 0));
        }
    }

    private int closedTiles() {
        int count = 0;
        for (Cell[] column : cells) {
            for (Cell cell : column) {
                if (!cell.isOpened()) {
                    count++;
                }
            }
        }
        return count;
    }

    public char[] getLetters() {
        // A letter in a slot blanks its button. The pool keeps the letter so the slot can show it.
        char[] letters = pool.clone();
        for (int source : slotSource) {
            if (source >= 0) {
                letters[source] = '\0';
            }
        }
        return letters;
    }

    public char[] getAnswerLetters() {
        char[] letters = new char[slotSource.length];
        for (int i = 0; i < slotSource.length; i++) {
            letters[i] = slotSource[i] < 0 ? '\0' : pool[slotSource[i]];
        }
        return letters;
    }

    /**
     * Moves the button's letter into the first free answer slot; a full answer is then either the
     * word guessed or a wrong word.
     */
    public TypeResult typeLetter(int letterIndex) {
        // A blank button is used or cleared.
        if (!isPlaying() || letterIndex < 0 || letterIndex >= pool.length
                || getLetters()[letterIndex] == '\0') {
            return TypeResult.TYPE_ERROR;
        }
        int slot = freeSlot();
        if (slot < 0) {
            return TypeResult.NO_SPACE;
        }
        slotSource[slot] = letterIndex;
        save();
        if (freeSlot() >= 0) {
            return TypeResult.TYPE_OK;
        }
        // Compared only once every slot is filled. A wrong word stays in the slots for the player
        // to take back.
        if (!String.valueOf(getAnswerLetters()).equals(String.valueOf(answer))) {
            return TypeResult.WRONG_WORD;
        }
        // A guess pays LEVEL_REWARD, 5 coins.
        finishLevel(true);
        return TypeResult.WORD_GUESSED;
    }

    private int freeSlot() {
        for (int i = 0; i < slotSource.length; i++) {
            if (slotSource[i] < 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gives the slot's letter back to its button; an empty slot and the revealed first letter
     * cannot be taken back.
     */
    public ActionResult removeLetter(int slotIndex) {
        // The revealed first letter stays fixed in slot 0.
        if (!isPlaying() || slotIndex < 0 || slotIndex >= slotSource.length || slotSource[slotIndex] < 0
                || (slotIndex == 0 && firstLetterShown)) {
            return ActionResult.UNAVAILABLE;
        }
        // A full answer here was wrong, because a right one ends play.
        boolean wasFull = freeSlot() < 0;
        slotSource[slotIndex] = -1;
        save();
        return wasFull ? ActionResult.REMOVED_FROM_WRONG_ANSWER : ActionResult.OK;
    }

    /**
     * Puts the letter into the slot from a free button, taking it out of another slot if no free
     * button holds it.
     */
    private void place(int slot, char letter) {
        char[] letters = getLetters();
        for (int i = 0; i < letters.length; i++) {
            if (letters[i] == letter) {
                slotSource[slot] = i;
                return;
            }
        }
        // When no free button holds the letter, it is taken from another slot. If neither has it,
        // the slot is left as it was.
        for (int i = 0; i < slotSource.length; i++) {
            if (i != slot && slotSource[i] >= 0 && pool[slotSource[i]] == letter) {
                slotSource[slot] = slotSource[i];
                slotSource[i] = -1;
                return;
            }
        }
    }

    public boolean canGetTile() {
        // Moves never outnumber closed tiles: with 3 closed tiles and 3 moves, no more can be
        // bought.
        return isPlaying() && wallet.getCoins() >= 10 && remainingTiles < closedTiles();
    }

    public boolean canShowFirstLetter() {
        return isPlaying() && !firstLetterShown && wallet.getCoins() >= 15;
    }

    public boolean isFirstLetterShown() {
        return firstLetterShown;
    }

    public boolean canClearLetters() {
        return isPlaying() && !lettersCleared && wallet.getCoins() >= 20;
    }

    public boolean areLettersCleared() {
        return lettersCleared;
    }

    public boolean canSkipLevel() {
        return isPlaying() && wallet.getCoins() >= 40;
    }

    /**
     * One more move, for 10 coins.
     */
    public boolean addTile() {
        // The coins are saved only after they were spent.
        if (!canGetTile() || !wallet.trySpend10()) {
            return false;
        }
        wallet.saveCoins(context);
        return addMove();
    }

    /**
     * One more move with no coins spent: the rewarded video's tile.
     */
    public boolean addMove() {
        if (!isPlaying() || remainingTiles >= closedTiles()) {
            return false;
        }
        remainingTiles++;
        save();
        return true;
    }

    /**
     * Fixes the answer's first letter in the first slot, for 15 coins.
     */
    public boolean revealFirstLetter() {
        if (!canShowFirstLetter() || !wallet.trySpend15()) {
            return false;
        }
        wallet.saveCoins(context);
        // Empties slot 0 first, so its letter returns to the buttons and the search can find it.
        slotSource[0] = -1;
        place(0, answer[0]);
        firstLetterShown = true;
        save();
        return true;
    }

    /**
     * Removes every letter, on the buttons or in the slots, that the answer does not need, for 20
     * coins.
     */
    public boolean clearLetters() {
        if (!canClearLetters() || !wallet.trySpend20()) {
            return false;
        }
        wallet.saveCoins(context);
        // Counts the answer's letters with repeats. For APPLE, a second P is needed but a third is
        // not.
        StringBuilder needed = new StringBuilder(String.valueOf(answer));
        for (int i = 0; i < slotSource.length; i++) {
            // Slots go first, so letters already placed keep their claim. A letter freed here
            // returns to its button, and the second pass removes it if unneeded.
            if (slotSource[i] >= 0 && !take(needed, pool[slotSource[i]])) {
                slotSource[i] = -1;
            }
        }
        char[] letters = getLetters();
        for (int i = 0; i < letters.length; i++) {
            if (letters[i] != '\0' && !take(needed, letters[i])) {
                // A cleared button stays blank for the rest of the level.
                pool[i] = '\0';
            }
        }
        lettersCleared = true;
        save();
        return true;
    }

    private static boolean take(StringBuilder needed, char letter) {
        int index = needed.indexOf(String.valueOf(letter));
        if (index < 0) {
            return false;
        }
        needed.deleteCharAt(index);
        return true;
    }

    /**
     * Solves the level for 40 coins: the slots hold the answer; no reward is given.
     */
    public boolean skipLevel() {
        if (!canSkipLevel() || !wallet.trySpend40()) {
            return false;
        }
        wallet.saveCoins(context);
        for (int i = 0; i < slotSource.length; i++) {
            // Wrong slots are emptied before filling, so place can take their letters back.
            if (slotSource[i] >= 0 && pool[slotSource[i]] != answer[i]) {
                slotSource[i] = -1;
            }
        }
        for (int i = 0; i < slotSource.length; i++) {
            if (slotSource[i] < 0) {
                place(i, answer[i]);
            }
        }
        // Skipping gives no reward.
        finishLevel(false);
        return true;
    }

    public Level getCurrentLevel() {
        return currentLevel;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public String getPackId() {
        return category == null ? "main" : category.getCategory();
    }

    public GameCategory getCategory() {
        return category;
    }

    public Language getLanguage() {
        return language;
    }

    public Wallet getWallet() {
        return wallet;
    }

    public int getRemainingTiles() {
        return remainingTiles;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * True while the level is changing or an opened tile is still fading.
     */
    public boolean isBusy() {
        if (busy) {
            return true;
        }
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                // Tiles opened at start or on restore have alpha 0, so only a tile opened by a
                // move keeps the game busy.
                if (isTileAnimating(x, y) && cells[x][y].getMoves() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }
}
