package com.appeaser.deckview.views;

/**
 * Runs when a deck scroll animation has ended.
 */
public interface AnimationEndAction extends Runnable {
}
