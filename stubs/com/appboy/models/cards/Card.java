// Stand-in for the Appboy SDK's content card model (a type the wrappers pass on).
package com.appboy.models.cards;

public class Card { }
