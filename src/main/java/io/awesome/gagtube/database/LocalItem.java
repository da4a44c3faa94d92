package io.awesome.gagtube.database;

/**
 * An entry kept in the app's local database, shown by the local lists (BaseLocalListFragment).
 */
public interface LocalItem {
}
