package com.velbevo.sns.game.data.listener;

/**
 * 介绍Ui接口
 *
 */

public interface BaseUiInterface {
}
