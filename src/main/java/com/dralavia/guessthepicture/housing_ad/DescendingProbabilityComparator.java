/*
 * Orders GameEntry objects by probability, highest first: compare returns rhs minus lhs, so a
 * larger rhs sorts ahead.
 */
package com.dralavia.guessthepicture.housing_ad;

import java.util.Comparator;

class DescendingProbabilityComparator implements Comparator<GameEntry> {
    final MoreGames.GameListLoader parent;

    DescendingProbabilityComparator(MoreGames.GameListLoader parent){
        this.parent = parent;
    }
    @Override
    public int compare(GameEntry lhs, GameEntry rhs) {
        return (rhs.probability - lhs.probability);
    }
}
