/*
 * Holds integer constants that name game phases and countdown or animation durations used by the
 * game flow.
 */
package com.velbevo.sns.game.data.bean;

/**
 * 存放配置。
 */
public final class Config {
  /**
   *  重新开始
   */
  public static final int GAME_RESTART = 0;

  /**
   * 第一个动画时间。
   */
  public static final int GAME_BET_PRERARE = 2;
  /**
   * Marked deprecated; new code should avoid it.
   */
  @Deprecated
  public static final int GAME_BET = 20;
  /**
   * 准备倒计时
   */
  public static final int GAME_PARARE = 5;
  /**
   * 主播赢倒计时
   */
  public static final int GAME_WIN = 5;


  /**
   * 开牌动画时间
   */
  public static final int GAME_SHOW_CARD_PRERARE = 2;

  /**
   * 开牌倒计时
   */
  public static final int GAME_SHOW_CARD = 5;


}
