// Part of the small replacement for the card stack library: the way a card left the stack.
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left, Right
}
