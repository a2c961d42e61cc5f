/*
 * Reading and setting a game-initialised flag and an integer game state.
 */
package com.dalnovik.utils;

public interface IMainActivity {
    boolean isGameInit();

    void setGameInit(boolean gameInit);

    int getState();

    void setState(int state);
}
