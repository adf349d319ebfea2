/*
 * Coin balance kept in memory and persisted as one int in a private SharedPreferences file. Each
 * trySpend method checks the balance against a fixed amount and deducts it, or returns false and
 * leaves the balance unchanged when it is short. Changes are written only by saveCoins, so
 * spending or adding without a save is lost when the object goes away.
 */
package com.dralavia.guessthepicture.model;

import android.content.Context;
import android.content.SharedPreferences;

public class Wallet {

    private int coins;

    public Wallet(int coins) {
        this.coins = coins;
    }

    /**
     * Boundary case: a balance of exactly 20 succeeds and leaves 0, while 19 fails.
     */
    public boolean trySpend20() {
        if (coins < 20) {
            return false;
        } else {
            coins -= 20;
            return true;
        }
    }

    public boolean trySpend15() {
        if (coins < 15) {
            return false;
        } else {
            coins -= 15;
            return true;
        }
    }

    public boolean trySpend40() {
        if (coins < 40) {
              return false;
        } else {
            coins -= 40;
            return true;
        }
    }

    public boolean trySpend10() {
        if (coins < 10) {
            return false;
        } else {
            coins -= 10;
            return true;
        }
    }

    public int getCoins() {
        return coins;
    }

    /**
     * Loads the saved balance, which is 0 when nothing has been stored yet.
     */
    public Wallet(Context context) {
    setCoins(context.getSharedPreferences("com.dralavia.picturetiles.pref_name", Context.MODE_PRIVATE).getInt("com.dralavia.picturetiles.wallet_coins", 0));
    }

    public void addCoins(int amount) {
        coins += amount;
     }
     public void setCoins(int amount)
     {
         coins = amount;
     }

    public void loadCoins(Context context)
    {
         setCoins(context.getSharedPreferences("com.dralavia.picturetiles.pref_name", Context.MODE_PRIVATE).getInt("com.dralavia.picturetiles.wallet_coins", 0));
    }

    /**
     * apply writes in the background under the same key that both loaders read.
     */
    public void saveCoins(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.dralavia.picturetiles.pref_name", Context.MODE_PRIVATE).edit();
        editor.putInt("com.dralavia.picturetiles.wallet_coins", getCoins());
        editor.apply();
    }

}
