/*
 * Declares an empty class TitleView that has no fields or methods.
 */
package com.mirono.playerlib.view.standard;

public class TitleView {
}
