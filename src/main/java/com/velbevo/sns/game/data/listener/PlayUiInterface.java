package com.velbevo.sns.game.data.listener;

/**
 * Ui接口.
 *
 */

public interface PlayUiInterface extends BaseUiInterface  {
}
