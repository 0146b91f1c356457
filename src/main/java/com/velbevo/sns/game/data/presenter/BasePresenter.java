package com.velbevo.sns.game.data.presenter;

/**
 * Base of the game presenters: keeps the UI the presenter reports to.
 */
public class BasePresenter<V> {

    protected V ui;

    public BasePresenter(V ui) {
        this.ui = ui;
    }
}
