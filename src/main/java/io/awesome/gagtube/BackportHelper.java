/*
 * Declares an empty final utility class with no members or behavior.
 */
package io.awesome.gagtube;

public final class BackportHelper {
}
