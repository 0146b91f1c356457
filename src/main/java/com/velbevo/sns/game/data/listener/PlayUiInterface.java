package com.velbevo.sns.game.data.listener;

import java.util.List;

/**
 * Ui接口.
 *
 */

public interface PlayUiInterface extends BaseUiInterface  {

    /** The room's game history (newest first) that PlayerPresenter fetched. */
    void showGameHistory(List<String> history);
}
