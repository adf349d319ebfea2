/*
 * Global mutable music flag, on by default and shared across the process.
 */
package com.dralavia.guessthepicture.model;

public class Settings {
public static boolean musicEnabled = true;
}
