package com.garnovo.zuxtrawish;

/**
 * The app's preference holder. TransitActivity only declares a field of it.
 */
public class AppPreference {
}
