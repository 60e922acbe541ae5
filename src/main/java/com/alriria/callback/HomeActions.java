package com.alriria.callback;

/** What the home screen's tiles ask of HomePage. */
public interface HomeActions {
    void openSection(int section);

    void startAeps();
}
