package com.velbevo.sns.game.data.listener;

/**
 * 发布接口.
 *

 */

public interface PublishUiInterface extends BaseUiInterface {
}
