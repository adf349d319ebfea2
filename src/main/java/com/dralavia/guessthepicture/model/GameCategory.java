/*
 * Fixed set of picture categories, each with a lowercase key and a level count. toString returns
 * the key, so CARTOONS_1 prints as cartoons_1.
 */
package com.dralavia.guessthepicture.model;

public enum GameCategory {

    ANIMALS("animals", 40),
    FLAGS("flags", 50),
    CITIES("cities", 30),
    SPORTS("sports", 30),
    PROFESSIONS("professions", 40),
    RETRO("retro", 40),
    CARTOONS_1("cartoons_1", 40),
    CARTOONS_2("cartoons_2", 40);
    ;

    private final String mCategory;
    private final int mLevelsCount;

    GameCategory(String category, int levelsCount) {
        mCategory = category;
        mLevelsCount = levelsCount;
    }

    /**
     * Linear lookup by key that is case-sensitive, so "Flags" returns null, as do unknown keys and
     * null.
     */
    public static GameCategory valueBy(String category) {
        for(GameCategory gameCategory : values()) {
            if (gameCategory.mCategory.equals(category)) {
                return gameCategory;
            }
        }
        return null;
    }

    public String getCategory() {
        return mCategory;
    }

    public int getLevelsCount() {
        return mLevelsCount;
    }

    @Override
    public String toString() {
        return mCategory;
    }
}
