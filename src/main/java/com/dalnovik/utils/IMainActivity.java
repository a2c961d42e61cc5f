package com.dalnovik.utils;

public interface IMainActivity {
    boolean isGameInit();

    void setGameInit(boolean b);

    int getState();

    void setState(int i);
}
